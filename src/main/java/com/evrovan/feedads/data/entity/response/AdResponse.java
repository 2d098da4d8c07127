/*
 * Parses the DSP reply into a status and an AdInfo, which stays null when adinfo is absent. The
 * no-argument constructor leaves status at -1, which reads as no ad.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/** The DSP's answer: status 0 with an ad, any other status for no ad. */
public class AdResponse {
    private int status = -1;
    private AdInfo adInfo;

    public AdResponse() {
    }

    public AdResponse(JSONObject json) throws JSONException {
        // status is required; getInt throws when it is missing.
        status = json.getInt("status");
        JSONObject ad = json.optJSONObject("adinfo");
        if (ad != null) {
            adInfo = new AdInfo(ad);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}

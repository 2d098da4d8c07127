/*
 * Holds one ad request and turns it into the JSON body. toJson reads the screen size, the model
 * and the package name at call time. If setPvid has not been called, pvid is null and
 * JSONObject.put drops that key, so call setPvid before toJson.
 */
package com.evrovan.feedads.data.entity.request;

import android.content.Context;
import android.os.Build;

import com.evrovan.feedads.util.AdLog;
import com.evrovan.feedads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/** What the host asks the DSP for: its source id and the template ids it can render. */
public class AdRequest {
    private Context context;
    private String dspsrc;
    private List<Integer> templates;
    private String pvid;

    public AdRequest(Context context, String dspsrc, List<Integer> templates) {
        // Only the application context is kept, so a request that outlives an activity does not
        // hold on to it.
        this.context = context.getApplicationContext();
        this.dspsrc = dspsrc;
        this.templates = templates;
    }

    /** a fresh page-view id for each load */
    public static String buildPvid() {
        // Gives 32 hex characters: a random UUID with its four dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getDspsrc() {
        return dspsrc;
    }

    public List<Integer> getTemplates() {
        return templates;
    }

    public boolean isUseHttps() {
        return false;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pvid", pvid).put("dspsrc", dspsrc).put("templates", new JSONArray(templates))
                    .put("device", new JSONObject().put("os", "android").put("sw", DeviceInfo.getScreenWidth(context))
                            .put("sh", DeviceInfo.getScreenHeight(context)).put("model", Build.MODEL))
                    .put("app", new JSONObject().put("pkg", context.getPackageName()));
        } catch (JSONException e) {
            // On a JSON error, the object built so far is still returned, possibly without some
            // keys.
            AdLog.log(e.getMessage());
        }
        return json;
    }
}

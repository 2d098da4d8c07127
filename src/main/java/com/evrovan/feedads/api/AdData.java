package com.evrovan.feedads.api;

import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.stats.AdStatsListener;

/** An ad handed to the host: what it renders, and the stats listener to attach to the ad view. */
public class AdData {
    private AdInfo adInfo;
    private AdStatsListener adListener;

    public AdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }

    public String getClient() {
        return adInfo.getClient();
    }

    public String[] getImageUrls() {
        return adInfo.getImglist();
    }

    public int getTemplateId() {
        return adInfo.getTemplateid();
    }

    public String getLink() {
        return adInfo.getLink();
    }

    public AdStatsListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdStatsListener adListener) {
        this.adListener = adListener;
    }
}

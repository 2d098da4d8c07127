package com.evrovan.feedads.api;

import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.stats.AdStatsListener;

/** An ad handed to the host: what it renders, and the stats listener to attach to the ad view. */
public class AdData {
    private AdInfo adInfo;
    private AdStatsListener adListener;

    /**
     * The stats listener is not set here; it stays null until setAdListener is called.
     */
    public AdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }


    /**
     * Empty rather than null when the DSP sent no imglist, because AdInfo always builds an array.
     */
    public String[] getImageUrls() {
        return adInfo.getImglist();
    }



    public AdStatsListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdStatsListener adListener) {
        this.adListener = adListener;
    }
}

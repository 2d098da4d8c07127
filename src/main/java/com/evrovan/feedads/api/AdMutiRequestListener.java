package com.evrovan.feedads.api;

import java.util.List;

/** Result of AdRequester.getAd for several ads: onComplete once all answered, then all/part success or onFail. */
public interface AdMutiRequestListener {
    /**
     * Called before the success or failure callback, with every ad that came back.
     */
    void onComplete(List<AdData> adList);
    void onAllSuccess(List<AdData> adList);
    void onPartSuccess(List<AdData> adList);
    void onFail();
}

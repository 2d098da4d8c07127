package com.evrovan.feedads.api;

/** Result of AdRequester.getAd for one ad. */
public interface AdRequestListener {
    void onSuccess(AdData adData);
    /**
     * Carries no cause and no data; the caller only learns that no ad arrived.
     */
    void onFailed();
}

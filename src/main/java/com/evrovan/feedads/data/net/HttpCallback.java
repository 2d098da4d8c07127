package com.evrovan.feedads.data.net;

/** Result of an HttpUtils call, delivered on the thread that made the call. */
public interface HttpCallback {
    void onGetSuccess();
    void onGetFailure();
    /**
     * Only POST hands back a body; the GET callbacks carry nothing.
     */
    void onPostSuccess(String body);
    void onPostFailure();
}

package com.evrovan.feedads.lifecycle;

/** Host lifecycle events that AdRequestRegistry passes on. */
public interface AdRequestLifecycle {
    /**
     * After onDestroy the registry clears its list, so the item gets no further calls from it.
     */
    void onDestroy();
    void onPause();
    void onResume();
}

package com.evrovan.feedads.data.net.netstatelistener;

/** Connectivity changes reported by NetStateMonitor. */
public interface NetStateCallback {
    /**
     * NetStateMonitor calls exactly one of these for each listener on each connectivity broadcast.
     */
    void onWifiState();
    void onDataNetState();
    void onNoNetworkState();
}

package com.evrovan.feedads.lifecycle;

import com.evrovan.feedads.data.net.netstatelistener.NetStateCallback;

/** A NetStateMonitor listener that also hears when it is to be destroyed. */
public interface NetworkStateListener extends NetStateCallback {
    void onDestroy();
}

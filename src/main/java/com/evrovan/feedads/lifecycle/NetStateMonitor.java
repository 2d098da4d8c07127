/*
 * A process-wide receiver: the first getInstance call creates and registers it. Each connectivity
 * broadcast then becomes one of three callbacks, sent to every added listener. This class has no
 * way to remove a listener or unregister the receiver.
 */
package com.evrovan.feedads.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Watches connectivity (CONNECTIVITY_ACTION, registered on the application context) and tells its listeners. */
public class NetStateMonitor extends BroadcastReceiver {
    private static NetStateMonitor instance;
    private final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

    /** the first call registers the receiver */
    public static synchronized NetStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetStateMonitor();
            // Registering on the application context does not tie the receiver to, or keep, the
            // caller's activity.
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        for (NetworkStateListener listener : listeners) {
            // No active network, or one not yet connected, counts as no network; any connected
            // type other than Wi-Fi, such as mobile, counts as data.
            if (info == null || !info.isConnected()) {
                listener.onNoNetworkState();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onWifiState();
            } else {
                listener.onDataNetState();
            }
        }
    }
}

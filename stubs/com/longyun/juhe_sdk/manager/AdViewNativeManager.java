// Stand-in for longyun's com.longyun.juhe_sdk.manager.AdViewNativeManager (ad SDK, plain): every request answers
// "no ad" on the main looper.
package com.longyun.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.longyun.juhe_sdk.interfaces.AdViewNativeListener;

public class AdViewNativeManager {
    private static final AdViewNativeManager instance = new AdViewNativeManager();

    public static AdViewNativeManager getInstance(Context context) {
        return instance;
    }

    public void requestAd(Context context, String placeId, int count, AdViewNativeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }
}

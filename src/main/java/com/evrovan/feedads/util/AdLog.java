package com.evrovan.feedads.util;

import android.util.Log;

/** The SDK's debug log. */
public class AdLog {
    public static void log(String msg) {
        // String.valueOf turns a null message, such as one from an exception without a message,
        // into "null" before it reaches Log.d.
        Log.d("FeedAdsTag", String.valueOf(msg));
    }
}

// Stand-in for TuiA's com.db.ta.sdk.TMAwView (ad SDK, plain): every load answers "no ad" on the main looper.
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class TMAwView extends View {
    private TmListener listener;

    public TMAwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailedToReceiveAd();
        });
    }

    public void destroy() {
        listener = null;
    }
}

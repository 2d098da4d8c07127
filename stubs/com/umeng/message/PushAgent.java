// Stand-in for Umeng push (com.umeng.message.PushAgent): no push server; receive(UMessage) plays the server and
// hands the message to the registered handler on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context.getApplicationContext());
        return instance;
    }

    /**
     * Empty here; Umeng's onAppStart reports the app start.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void receive(final UMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (messageHandler != null) messageHandler.dealWithCustomMessage(context, msg);
        });
    }
}

package com.zaldelor.duanhuangye.utils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/** Turns SMSSDK's verification result into SmsVerifyListener.onCodeVerified() while a code is pending. */
public class SmsHelper {
    /**
     * One instance, so only one handler is ever registered with SMSSDK.
     */
    private static SmsHelper instance;
    private SmsVerifyListener listener;
    private boolean sending;

    /** Called once the submitted code is verified. */
    public interface SmsVerifyListener {
        void onCodeVerified();
    }

    private SmsHelper() {
        // Registered for the life of the process and never unregistered.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only successful code submissions while a code is pending reach the listener;
                // every other event is dropped.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE
                        && sending && listener != null) {
                    listener.onCodeVerified();
                }
            }
        });
    }

    public static synchronized SmsHelper getInstance() {
        if (instance == null) {
            instance = new SmsHelper();
        }
        return instance;
    }

    /**
     * One listener at a time: a new one replaces the old, and null silences callbacks.
     */
    public void setListener(SmsVerifyListener listener) {
        this.listener = listener;
    }

    /** A code has been requested. */
    public void startSending() {
        sending = true;
    }

    /** The pending code is used up. */
    public void stopSending() {
        sending = false;
    }
}

package com.evrovan.feedads.stats;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener for the ad view: records how the ad was touched, for the click tracking parameters. */
public class AdStatsListener implements View.OnTouchListener {
    public final TrackingInfo trackingInfo = new TrackingInfo();

    public static class TrackingInfo {
        /** 1 once the ad was clicked by a touch */
        public int clickType;
        /** when the last touch ended, ms since the epoch */
        public long clickTime;
        /** how long the last touch was held, ms */
        public long pressTime;
        public int downX, downY, upX, upY;
        public int touchCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the view and truncated to whole pixels.
                trackingInfo.downX = (int) event.getX();
                trackingInfo.downY = (int) event.getY();
                // This counts every touch start, including gestures that end in ACTION_CANCEL and
                // never reach ACTION_UP.
                trackingInfo.touchCount++;
                break;
            case MotionEvent.ACTION_UP:
                trackingInfo.upX = (int) event.getX();
                trackingInfo.upY = (int) event.getY();
                // Both values come from the same uptime clock, so their difference is the hold
                // length: down at 1000 and up at 1120 gives 120 ms.
                trackingInfo.pressTime = event.getEventTime() - event.getDownTime();
                // This is wall-clock time, unlike the event times, so it is comparable with epoch
                // timestamps.
                trackingInfo.clickTime = System.currentTimeMillis();
                trackingInfo.clickType = 1;
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}

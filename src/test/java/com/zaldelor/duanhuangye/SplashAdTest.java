package com.zaldelor.duanhuangye;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zaldelor.duanhuangye.ui.activity.SplashScreenActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;
import com.zaldelor.duanhuangye.utils.SpUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up ad on a later launch; a failed device login on a first one. */
public class SplashAdTest extends AppTest {

    // tapping the ad opens its page and is counted; skip on a later launch goes straight to the main screen
    @Test
    public void adTapOpensItsPageAndSkipGoesStraightToTheMainScreen() {
        // istwoRead marks a later launch, the one that shows the ad. A first launch leaves it
        // false (see skipToTheMainScreen).
        SpUtils.putBoolean("istwoRead", true);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        View skip = splash.findViewById(R.id.bt_tiaoguo);
        // The skip button appears along with the ad.
        waitFor("the ad", () -> skip.getVisibility() == View.VISIBLE);
        // The counts are copied before the tap, since other tests may already have clicked.
        Map<String, Integer> before = new HashMap<>(server.adClicks);
        splash.findViewById(R.id.iv_kaiping).performClick();
        WebActivity page = follow(splash, WebActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Several start ads may exist; the shown one is found by the URL it opened.
        JsonObject ad = server.startAds.stream().filter(a -> a.get("url").getAsString().equals(url)).findFirst().get();
        String said = ad.get("said").getAsString();
        // The shown ad's count rises by exactly one.
        waitFor("the click count", () -> server.adClicks.getOrDefault(said, 0) == before.getOrDefault(said, 0) + 1);
        assertEquals("广告\n", text(page.findViewById(R.id.tv_title)));

        skip.performClick();
        opened(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    // on a first launch a device login that fails (backend down) or is refused still leads to the main screen
    @Test
    public void failedDeviceLoginStillOpensTheMainScreen() {
        // First the backend is down, then it is up but refuses the device.
        offline(this::skipToTheMainScreen);
        server.refuseDevices = true;
        try {
            skipToTheMainScreen();
        } finally {
            // Reset even on failure, so later tests get devices accepted.
            server.refuseDevices = false;
        }
    }

    private void skipToTheMainScreen() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        View skip = splash.findViewById(R.id.bt_tiaoguo);
        waitFor("the skip button", () -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        waitFor("the main screen", splash::isFinishing);
        opened(splash, MainActivity.class);
        // A failed device login leaves the next launch still counted as a first one.
        assertFalse(SpUtils.getBoolean("istwoRead", false));
    }
}

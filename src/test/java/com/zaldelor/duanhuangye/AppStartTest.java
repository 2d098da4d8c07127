/*
 * Runs the first start of the app. It waits for the splash screen's skip button, records the
 * screen, skips, and waits until the device login sets the istwoRead preference. It then follows
 * to MainActivity and checks the home feed, the tab labels, and that the backend recorded a
 * device. Native graphics mode lets snapshot draw real pixels.
 */
package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.view.View;

import com.zaldelor.duanhuangye.ui.activity.SplashScreenActivity;
import com.zaldelor.duanhuangye.utils.SpUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The start command: splash (start-up ad, skip), device login on the first launch, then the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void firstLaunchLogsTheDeviceInAndShowsTheMainScreen() throws Exception {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        View skip = splash.findViewById(R.id.bt_tiaoguo);
        waitFor("the skip button", () -> skip.getVisibility() == View.VISIBLE);
        show(splash, "1-SplashScreenActivity");
        skip.performClick();
        // The preference marks the end of the device login, so MainActivity is followed only after
        // it is set.
        waitFor("the device login", () -> SpUtils.getBoolean("istwoRead", false));
        MainActivity main = follow(splash, MainActivity.class);
        waitFor("the home feed", () -> text(main.getWindow().getDecorView()).contains("精华"));
        show(main, "2-MainActivity");
        String shown = text(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("首页") && shown.contains("视频") && shown.contains("我的"));
        assertTrue(server.devices.size() > 0);
    }

    /**
     * Prints the window's visible text and saves a PNG under the given name in target/screens, so
     * each screen can be inspected after a run.
     */
    private static void show(Activity a, String name) throws Exception {
        System.out.println("== " + name + " ==\n" + text(a.getWindow().getDecorView()));
        snapshot(a, name);
    }
}

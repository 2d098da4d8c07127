/*
 * Exercises the settings screen reached from 我的: logout, font size, the update download, clearing
 * the cache, the about page and video mode. Tests either go through MainActivity with tapMine and
 * follow, or launch SettingActivity directly, and compare what is shown with the backend's data.
 * signedIn counts one uid's backend sessions under the server's monitor, so logout can be checked
 * as removing exactly one. sp converts scaled pixels with the app's display metrics so text sizes
 * can be compared to 14, 16 and 19 sp.
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.google.gson.JsonObject;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.activity.DownloadActivity;
import com.zaldelor.duanhuangye.ui.activity.SetFontActivity;
import com.zaldelor.duanhuangye.ui.activity.SettingActivity;
import com.zaldelor.duanhuangye.utils.SpUtils;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置. */
public class SettingsTest extends MineEntryTest {

    // logout ends the backend session and puts 我的 back to the login prompt
    @Test
    public void logoutEndsTheSessionAndMineAsksToLogIn() {
        // This phone number logs in as user "2", as the nickname check below confirms.
        login("13800000002");
        MainActivity main = tapMine(R.id.ll_mine_setting);
        assertEquals(server.user("2", null).nickname, text(main.findViewById(R.id.tv_mine_name)).trim());
        SettingActivity settings = follow(main, SettingActivity.class);
        // Counted before the click so a drop of exactly one can be checked.
        long sessions = signedIn("2");
        settings.findViewById(R.id.tv_logout).performClick();
        // The app-wide user becoming null marks the logout as finished.
        waitFor("the logout", () -> MyApp.getInstance().getUser() == null);
        assertEquals(sessions - 1, signedIn("2"));
        // The still-open settings screen hides its own logout entry.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        // MainActivity, still alive behind settings, switches its name line to the login prompt
        // and shows the register entry.
        assertEquals(app.getString(R.string.intime_login), text(main.findViewById(R.id.tv_mine_name)).trim());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_regist).getVisibility());
    }

    // 字体大小 → 大 relabels the setting and resizes the open screen's body text
    @Test
    public void bigFontResizesTheOpenScreen() {
        SettingActivity settings = launch(SettingActivity.class, null);
        TextView body = (TextView) settings.findViewById(R.id.tv_option2);
        // 16 sp is the body size before any font change.
        assertEquals(sp(16), body.getTextSize(), 0.01);
        settings.findViewById(R.id.rl_front).performClick();
        // Pressing 大 must update the settings screen that is already open, not only screens
        // started later.
        follow(settings, SetFontActivity.class).findViewById(R.id.btn_big).performClick();
        assertEquals(app.getString(R.string.big), text(settings.findViewById(R.id.tv_front_size)).trim());
        // Big means 19 sp.
        assertEquals(sp(19), body.getTextSize(), 0.01);
    }

    // BaseActivity's theme by the saved font size code: 3 small, 5 big, anything else middle
    @Test
    public void fontSizeCodesPickTheTheme() {
        // Each pair is a saved code and its expected sp: 3 gives 14, 5 gives 19, and both 6 and 4
        // fall back to 16, so a code between the two named ones is also middle.
        for (int[] code : new int[][]{{3, 14}, {5, 19}, {6, 16}, {4, 16}}) {
            ThemeHelper.putInt("fontSize", code[0]);
            // A fresh SettingActivity is launched for each code so it starts with the code just
            // saved.
            TextView body = (TextView) launch(SettingActivity.class, null).findViewById(R.id.tv_option2);
            assertEquals("code " + code[0], sp(code[1]), body.getTextSize(), 0.01);
        }
    }

    // the backend's newer version is downloaded and handed to the installer
    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        SettingActivity settings = launch(SettingActivity.class, null);
        settings.findViewById(R.id.rl_update).performClick();
        // The update check answers asynchronously; the offer is up once an activity start has been
        // queued.
        waitFor("the update offer", () -> shadowOf(settings).peekNextStartedActivity() != null);
        DownloadActivity download = follow(settings, DownloadActivity.class);
        // The first entry of server.versions is the version whose name and notes the offer must
        // show.
        JsonObject version = server.versions.get(0);
        String shown = text(download.getWindow().getDecorView());
        assertTrue(shown, shown.contains(version.get("versionName").getAsString()) && shown.contains(version.get("updateContent").getAsString()));
        download.findViewById(R.id.btn_download).performClick();
        TextView progress = (TextView) download.findViewById(R.id.tv_xiazai);
        // The progress text reaching 100% marks the download as finished.
        waitFor("the download", () -> "100%".equals(progress.getText().toString()));
        Intent install = shadowOf(download).getNextStartedActivity();
        // The installer is handed the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = BackendServer.class.getResourceAsStream("app.apk")) {
            // The downloaded file must match the backend's app.apk byte for byte.
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    // clear cache, about, video mode
    @Test
    public void clearCacheAboutAndVideoMode() throws Exception {
        // 5000 zero bytes give the cache a nonzero size to show before clearing.
        Files.write(new File(app.getCacheDir(), "old").toPath(), new byte[5000]);
        SettingActivity settings = launch(SettingActivity.class, null);
        TextView cache = (TextView) settings.findViewById(R.id.tv_cache);
        String before = text(cache);
        settings.findViewById(R.id.rl_cache).performClick();
        // Clearing must change the shown size and leave the cache folder empty.
        assertNotEquals(before, text(cache));
        assertEquals(0, app.getCacheDir().list().length);
        idle();

        settings.findViewById(R.id.rl_about).performClick();
        // The about entry opens a web page with this URL, titled by R.string.about.
        assertWebPage(settings, "http://web.example/gywm/index.html?1.0", app.getString(R.string.about));

        // the download folder can't be listed (as without the storage permission): turning the mode off still works
        Files.write(new File(Environment.getExternalStorageDirectory(), "today_download").toPath(), new byte[1]);
        // The first pass turns video mode on and the second turns it off; the getBoolean default
        // is the opposite of the expected value, so a missing key fails the check.
        for (boolean on : new boolean[]{true, false}) {
            idle();
            settings.findViewById(R.id.rl_mode).performClick();
            assertEquals(on, SpUtils.getBoolean("isVideoOpen", !on));
            // iv_oval3 shown together with iv_oval4 gone means on; off is the reverse.
            assertEquals(on, settings.findViewById(R.id.iv_oval3).getVisibility() == View.VISIBLE);
            assertEquals(on, settings.findViewById(R.id.iv_oval4).getVisibility() == View.GONE);
        }
    }

    private long signedIn(String uid) {
        synchronized (server) {
            // Counts are read under the server's monitor, the same lock the other tests take
            // around server data.
            return server.sessions.values().stream().filter(s -> uid.equals(s.uid)).count();
        }
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }
}

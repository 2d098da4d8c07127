package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.webkit.WebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the screens 我的 leads to. */
public abstract class MineEntryTest extends AppTest {

    /** Launches the main screen, opens 我的 and taps the entry with the given id. */
    protected static MainActivity tapMine(int id) {
        MainActivity main = launch(MainActivity.class, null);
        // The entries sit on the 我的 tab, so it is opened before the tap.
        tap(main.findViewById(R.id.tv_tab_mine));
        main.findViewById(id).performClick();
        return main;
    }

    /** WebActivity, started last from the given screen, shows the page under the title. */
    protected static void assertWebPage(Activity from, String url, String title) {
        Activity web = follow(from, com.zaldelor.duanhuangye.ui.activity.WebActivity.class);
        assertEquals(title, text(web.findViewById(R.id.tv_title)).trim());
        // The shadow records the last URL loaded into the WebView.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

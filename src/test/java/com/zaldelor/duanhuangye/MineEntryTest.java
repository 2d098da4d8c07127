package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the screens 我的 leads to. */
public abstract class MineEntryTest extends AppTest {

    /** ButterKnife takes no click until the main looper runs after the last one; a test ending on a click leaves it shut. */
    @Before
    public void openButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Launches the main screen, opens 我的 and taps the entry with the given id. */
    protected static MainActivity tapMine(int id) {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return main;
    }

    /** Row i of a list once the activity's window is laid out. */
    protected static View row(Activity a, RecyclerView list, int i) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Hands the result the callee set back to the caller that started it for a result. */
    protected static void returnResult(Activity caller, Activity callee) {
        waitFor(callee.getClass().getSimpleName() + " to finish", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** WebActivity, started last from the given screen, shows the page under the title. */
    protected static void assertWebPage(Activity from, String url, String title) {
        Activity web = follow(from, com.zaldelor.duanhuangye.ui.activity.WebActivity.class);
        assertEquals(title, text(web.findViewById(R.id.tv_title)).trim());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

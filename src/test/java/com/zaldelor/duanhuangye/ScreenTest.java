package com.zaldelor.duanhuangye;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the tests do on a paged screen: read a row's text, tap a tab, reach a page. */
public abstract class ScreenTest extends AppTest {

    /**
     * The view must have a TextView with this id, or the call throws.
     */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the indicator's tab for the page. */
    protected static void tab(View indicator, int page) {
        ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(page).performClick();
    }

    protected static <T> T page(ViewPager pager, int page) {
        // The pager must use a FragmentPagerAdapter. The unchecked cast means a wrong T fails only
        // where the caller uses it.
        @SuppressWarnings("unchecked") T f = (T) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return f;
    }
}

package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

/** What a user does on a screen in T1's tests: lay it out, reach a list row, tap a tab, swipe a list. */
public abstract class ScreenTest extends AppTest {

    /** A fresh app's ButterKnife taps: its debouncer is static and stays shut when an earlier test ended right after a tap. */
    @Before
    public void reopenTaps() throws Exception {
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
    }

    protected static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The row at pos, scrolled into view. */
    protected static View row(Activity a, RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        layout(a);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the indicator's tab for the page. */
    protected static void tab(View indicator, int page) {
        ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(page).performClick();
    }

    protected static <T> T page(ViewPager pager, int page) {
        @SuppressWarnings("unchecked") T f = (T) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return f;
    }

    /** Scrolls to the last row and drags the list up once more, letting go without a fling. */
    protected static void swipeToEnd(Activity a, RecyclerView rv) {
        row(a, rv, rv.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 500 - 30 * i, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
    }
}

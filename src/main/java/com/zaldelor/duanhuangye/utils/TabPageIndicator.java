/*
 * Holds a single horizontal LinearLayout of tabs and registers itself as the pager's page-change
 * listener. onPageSelected records the page, recolours the tabs and scrolls the chosen tab toward
 * the centre. The styling setters either restyle the tab TextViews or only redraw, and onDraw
 * paints the dividers and the underline over the laid-out tabs. A mode set before setViewPager
 * takes effect when the tabs are first built.
 */
package com.zaldelor.duanhuangye.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one TextView per page title; a tap selects the page; the selected tab
 * takes the selected text colour and is underlined with the indicator colour. The tabs are rebuilt
 * from the adapter's page titles on each setViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * A non-null mode makes the strip fill its viewport and gives every tab weight 1. Null keeps
     * each tab at its own width and lets the strip scroll.
     */
    public enum IndicatorMode {
        /** Tabs share the strip's width equally. */
        MODE_WEIGHT_NOEXPAND_SAME
    }

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private IndicatorMode mode;
    /**
     * Set from the pager on every rebuild and on each page selection.
     */
    private int selected;
    private int textColor = Color.WHITE;
    private int textColorSelected = Color.parseColor("#fff8ff43");
    private int indicatorColor = Color.parseColor("#fff8ff43");
    private int dividerColor = Color.TRANSPARENT;
    private int dividerPadding;
    private int textSize;
    private int tabPadding;
    private final int indicatorHeight;

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
     * underline is drawn there. The defaults are 15sp text, 12dp side padding and a 2dp underline;
     * the underline height stays fixed for the view's life.
     */
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        textSize = DensityUtils.sp2px(context, 15);
        tabPadding = DensityUtils.dip2px(context, 12);
        indicatorHeight = DensityUtils.dip2px(context, 2);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must already have its adapter, since rebuildTabs reads it at once. Removing this
     * listener before adding it keeps a repeated call from registering twice.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        rebuildTabs();
    }

    /**
     * Titles are read only here, so a changed adapter shows only after another setViewPager or
     * setIndicatorMode.
     */
    private void rebuildTabs() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. four tabs in a 400px strip get
            // 100px each.
            tabs.addView(tab, mode != null
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selected = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextColor(i == selected ? textColorSelected : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(dividerColor);
        // Draws a 1px line at the right edge of every tab but the last, shortened by
        // dividerPadding at top and bottom. The default colour is transparent.
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            int x = tabs.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + 1, height - dividerPadding, paint);
        }
        // With no tabs, selected is 0 and equals the child count, so the underline is skipped.
        if (selected < tabs.getChildCount()) {
            View tab = tabs.getChildAt(selected);
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        updateTabs();
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            // Centres the tab. In a 400px strip, a tab at left 600 that is 100 wide scrolls to 600
            // - 150 = 450, which puts it at 150..250 on screen.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Left empty, so the underline jumps when the page changes instead of following the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        mode = indicatorMode;
        // fillViewport stretches the tab row to the strip's width, which the equal weights need.
        setFillViewport(mode != null);
        if (pager != null) {
            rebuildTabs();
        }
    }

    /**
     * The colour and divider setters only redraw, while the text setters restyle every tab through
     * updateTabs.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** Top and bottom gap of the dividers, px. */
    public void setDividerPadding(int px) {
        dividerPadding = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    /** Tab text size, px. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    /** Left and right padding of each tab, px. */
    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabs();
    }
}

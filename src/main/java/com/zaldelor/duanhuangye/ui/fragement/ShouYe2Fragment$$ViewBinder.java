/*
 * Assigns ShouYe2Fragment's indicator and pager fields from the views with ids pagerIndicator and
 * viewpager, throwing with the field name when either is absent; unbind sets both back to null
 * when the fragment calls ButterKnife.unbind.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShouYe2Fragment$$ViewBinder<T extends ShouYe2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mPagerIndicator = null;
    target.mViewPager = null;
  }
}

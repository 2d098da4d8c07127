/*
 * Connects ShiPinFragment's indicator, pager and iv_dizhi image fields to the views with those ids
 * in the inflated layout, and sends clicks on iv_dizhi to the fragment's onClick. findRequiredView
 * throws, naming the field, when an id is absent from the layout.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class ShiPinFragment$$ViewBinder<T extends ShiPinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_dizhi, "field 'ivDizhi' and method 'onClick'");
    target.ivDizhi = finder.castView(view, R.id.iv_dizhi, "field 'ivDizhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView; the fields stay null until the next
    // bind.
    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.ivDizhi = null;
  }
}

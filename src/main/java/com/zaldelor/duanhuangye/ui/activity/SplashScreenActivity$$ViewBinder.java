/*
 * Binds the splash screen's two required views into the activity's fields, sends clicks on both to
 * its onClick, and clears both fields again on unbind.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class SplashScreenActivity$$ViewBinder<T extends SplashScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the splash
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.iv_kaiping, "field 'ivKaiping' and method 'onClick'");
    target.ivKaiping = finder.castView(view, R.id.iv_kaiping, "field 'ivKaiping'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_tiaoguo, "field 'btTiaoguo' and method 'onClick'");
    target.btTiaoguo = finder.castView(view, R.id.bt_tiaoguo, "field 'btTiaoguo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivKaiping = null;
    target.btTiaoguo = null;
  }
}

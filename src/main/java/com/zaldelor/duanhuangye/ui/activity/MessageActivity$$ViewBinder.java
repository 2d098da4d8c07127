/*
 * Binds the tab bar and pager of MessageActivity and sends clicks on iv_back to the activity's
 * no-argument onClick(). The back view is looked up only to attach the debounced listener, so it
 * is not stored and unbind() clears just the two fields.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_message, "field 'tabMessage'");
    target.tabMessage = finder.castView(view, R.id.tab_message, "field 'tabMessage'");
    view = finder.findRequiredView(source, R.id.vp_message, "field 'vpMessage'");
    target.vpMessage = finder.castView(view, R.id.vp_message, "field 'vpMessage'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabMessage = null;
    target.vpMessage = null;
  }
}

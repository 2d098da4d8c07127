/*
 * Fills SysMessageFragment's RecyclerView and SwipeRefreshLayout fields from ids rcl_message and
 * swp during ButterKnife.bind, and nulls both in unbind, reached from the fragment's
 * onDestroyView.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class SysMessageFragment$$ViewBinder<T extends SysMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_message, "field 'rclMessage'");
    target.rclMessage = finder.castView(view, R.id.rcl_message, "field 'rclMessage'");
    view = finder.findRequiredView(source, R.id.swp, "field 'swp'");
    target.swp = finder.castView(view, R.id.swp, "field 'swp'");
  }

  @Override
  public void unbind(T target) {
    target.rclMessage = null;
    target.swp = null;
  }
}

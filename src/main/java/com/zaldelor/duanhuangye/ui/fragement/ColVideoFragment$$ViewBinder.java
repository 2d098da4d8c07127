/*
 * Binds ColVideoFragment's list and swipe-refresh fields from their layout ids. findRequiredView
 * fails if either view is missing. unbind sets both fields back to null.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ColVideoFragment$$ViewBinder<T extends ColVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_video, "field 'rclVideo'");
    target.rclVideo = finder.castView(view, R.id.rcl_video, "field 'rclVideo'");
    view = finder.findRequiredView(source, R.id.swp, "field 'swp'");
    target.swp = finder.castView(view, R.id.swp, "field 'swp'");
  }

  @Override
  public void unbind(T target) {
    target.rclVideo = null;
    target.swp = null;
  }
}

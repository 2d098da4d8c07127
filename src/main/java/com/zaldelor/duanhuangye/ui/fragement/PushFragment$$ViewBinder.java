/*
 * Binds the single push list RecyclerView by id as a required view in bind and clears that field
 * in unbind, so PushFragment holds it only while its view exists.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class PushFragment$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.fragement.PushFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rclPush = finder.castView(finder.findRequiredView(source, R.id.rcl_push, "field 'rclPush'"), R.id.rcl_push, "field 'rclPush'");
  }

  @Override public void unbind(T target) {
    target.rclPush = null;
  }
}

/*
 * Binds the avatar, nickname, medal list, tab bar and pager of PersonActivity by id and sends
 * clicks on iv_back to the activity's onClick(). A missing required id makes findRequiredView
 * throw. The back view is not stored as a field, so unbind() clears only the five bound fields.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rcl_medal, "field 'rclMedal'");
    target.rclMedal = finder.castView(view, R.id.rcl_medal, "field 'rclMedal'");
    view = finder.findRequiredView(source, R.id.tab_collect, "field 'tabCollect'");
    target.tabCollect = finder.castView(view, R.id.tab_collect, "field 'tabCollect'");
    view = finder.findRequiredView(source, R.id.vp_collect, "field 'vpCollect'");
    target.vpCollect = finder.castView(view, R.id.vp_collect, "field 'vpCollect'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Releases the view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvNickname = null;
    target.rclMedal = null;
    target.tabCollect = null;
    target.vpCollect = null;
  }
}

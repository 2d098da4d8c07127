/*
 * Binds the four views of one local-video row into a ShiPingViewHolder: thumbnail, title, duration
 * text and the clickable container. It nulls them on unbind. The holder's constructor runs this
 * once for each inflated row, so recycled rows reuse the bound fields.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class VideoListActivity$VideoListAdapter$ShiPingViewHolder$$ViewBinder<T extends VideoListActivity.VideoListAdapter.ShiPingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if item_local_video lacks the id, so the row layout must define
    // all four.
    view = finder.findRequiredView(source, R.id.iv_local, "field 'ivLocal'");
    target.ivLocal = finder.castView(view, R.id.iv_local, "field 'ivLocal'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_local, "field 'rlLocal'");
    target.rlLocal = finder.castView(view, R.id.rl_local, "field 'rlLocal'");
  }

  @Override public void unbind(T target) {
    target.ivLocal = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.rlLocal = null;
  }
}

/*
 * Copies the views that the post row of PingJiaAdapter uses from a source into the fields of a
 * DuanZiViewHolder, and clears them again. bind looks up each id with findRequiredView, which
 * fails when the id is absent, and then casts the view to the field's declared type. unbind sets
 * the same nine fields back to null. The DuanZiViewHolder constructor reaches bind through
 * ButterKnife.bind before it touches rlTeizi.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class PingJiaAdapter$DuanZiViewHolder$$ViewBinder<T extends PingJiaAdapter.DuanZiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field and appears only in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_la1, "field 'rlLa1'");
    target.rlLa1 = finder.castView(view, R.id.rl_la1, "field 'rlLa1'");
    view = finder.findRequiredView(source, R.id.jubaotu, "field 'jubaotu'");
    target.jubaotu = finder.castView(view, R.id.jubaotu, "field 'jubaotu'");
    view = finder.findRequiredView(source, R.id.rl_jbTz, "field 'rlJbTz'");
    target.rlJbTz = finder.castView(view, R.id.rl_jbTz, "field 'rlJbTz'");
    view = finder.findRequiredView(source, R.id.tv_nrmiaoshu, "field 'tvNrmiaoshu'");
    target.tvNrmiaoshu = finder.castView(view, R.id.tv_nrmiaoshu, "field 'tvNrmiaoshu'");
    view = finder.findRequiredView(source, R.id.rl_la2, "field 'rlLa2'");
    target.rlLa2 = finder.castView(view, R.id.rl_la2, "field 'rlLa2'");
    view = finder.findRequiredView(source, R.id.rl_teizi, "field 'rlTeizi'");
    target.rlTeizi = finder.castView(view, R.id.rl_teizi, "field 'rlTeizi'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.rlLa1 = null;
    target.jubaotu = null;
    target.rlJbTz = null;
    target.tvNrmiaoshu = null;
    target.rlLa2 = null;
    target.rlTeizi = null;
  }
}

/*
 * Wires the intro row holder's title text and its four share buttons to views found by id in the
 * inflated row, and drops those references on unbind. The holder's constructor calls
 * ButterKnife.bind before it attaches click listeners to the share buttons, because those fields
 * stay null until this bind has run.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShiPingAdapter$NRjianjieViewHolder$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.adapter.ShiPingAdapter.NRjianjieViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_circleshare, "field 'llCircleshare'");
    target.llCircleshare = finder.castView(view, R.id.ll_circleshare, "field 'llCircleshare'");
    view = finder.findRequiredView(source, R.id.ll_wechatshare, "field 'llWechatshare'");
    target.llWechatshare = finder.castView(view, R.id.ll_wechatshare, "field 'llWechatshare'");
    view = finder.findRequiredView(source, R.id.ll_qqshare, "field 'llQqshare'");
    target.llQqshare = finder.castView(view, R.id.ll_qqshare, "field 'llQqshare'");
    view = finder.findRequiredView(source, R.id.ll_qqzoneshare, "field 'llQqzoneshare'");
    target.llQqzoneshare = finder.castView(view, R.id.ll_qqzoneshare, "field 'llQqzoneshare'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder no longer references any of the five views, so using them again throws
    // a NullPointerException until bind runs anew.
    target.tvTitle = null;
    target.llCircleshare = null;
    target.llWechatshare = null;
    target.llQqshare = null;
    target.llQqzoneshare = null;
  }
}

/*
 * Fills the ad holder's fields from the recommend layout it is inflated with, using the same ids
 * as the recommend holder, and nulls them in unbind. Five fields pass through castView to their
 * widget types.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShiPingAdapter$OtherGuangGaoViewHolder3$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.adapter.ShiPingAdapter.OtherGuangGaoViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu, "field 'ivTu'");
    target.ivTu = finder.castView(view, R.id.iv_tu, "field 'ivTu'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_gaobqian, "field 'ivGaobqian'");
    target.ivGaobqian = finder.castView(view, R.id.iv_gaobqian, "field 'ivGaobqian'");
    view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tvShijian'");
    target.tvShijian = finder.castView(view, R.id.tv_shijian, "field 'tvShijian'");
    view = finder.findRequiredView(source, R.id.Ll_tuijian, "field 'LlTuijian'");
    target.LlTuijian = finder.castView(view, R.id.Ll_tuijian, "field 'LlTuijian'");
    // ve1 and ve2 are declared as plain View, so the found view is stored as it is. A missing id
    // still fails inside findRequiredView.
    view = finder.findRequiredView(source, R.id.ve1, "field 've1'");
    target.ve1 = view;
    view = finder.findRequiredView(source, R.id.ve2, "field 've2'");
    target.ve2 = view;
  }

  @Override
  public void unbind(T target) {
    target.ivTu = null;
    target.tvTitle = null;
    target.ivGaobqian = null;
    target.tvShijian = null;
    target.LlTuijian = null;
    target.ve1 = null;
    target.ve2 = null;
  }
}

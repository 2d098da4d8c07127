/*
 * Binds the three views of the second ad-style row holder from its item view and clears them again
 * on unbind. For each field, findRequiredView looks the id up in source and castView converts it
 * to the field's declared type. The quoted field name is the label ButterKnife reports when a
 * lookup or cast fails.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShiPingAdapter$GuangGaoViewHolder$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.adapter.ShiPingAdapter.GuangGaoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu_gg2, "field 'ivTuGg2'");
    target.ivTuGg2 = finder.castView(view, R.id.iv_tu_gg2, "field 'ivTuGg2'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.Ll_shipin_gg2, "field 'LlShipinGg2'");
    target.LlShipinGg2 = finder.castView(view, R.id.Ll_shipin_gg2, "field 'LlShipinGg2'");
  }

  @Override
  public void unbind(T target) {
    target.ivTuGg2 = null;
    target.tvTitle2 = null;
    target.LlShipinGg2 = null;
  }
}

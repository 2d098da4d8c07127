/*
 * Binds the single container of the first native ad row into the holder's LlShipinGg2 field by id,
 * and unbind sets that field back to null.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShiPinNRAdapter$OtherViewHolder$$ViewBinder<T extends ShiPinNRAdapter.OtherViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.LlShipinGg2 = finder.castView(finder.findRequiredView(source, R.id.Ll_shipin_gg2, "field 'LlShipinGg2'"), R.id.Ll_shipin_gg2, "field 'LlShipinGg2'");
  }

  @Override
  public void unbind(T target) {
    target.LlShipinGg2 = null;
  }
}

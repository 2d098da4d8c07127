/*
 * Looks up the three views of an ad row by resource id and stores each in the holder's field, and
 * unbind clears the same fields. findRequiredView fails when an id is missing from the row, and
 * the quoted text names the field in that error.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ShiPinNRAdapter$GuangGaoViewHolder$$ViewBinder<T extends ShiPinNRAdapter.GuangGaoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivgg = finder.castView(finder.findRequiredView(source, R.id.iv_tu_gg, "field 'ivgg'"), R.id.iv_tu_gg, "field 'ivgg'");
    target.LlShipinGg = finder.castView(finder.findRequiredView(source, R.id.Ll_shipin_gg, "field 'LlShipinGg'"), R.id.Ll_shipin_gg, "field 'LlShipinGg'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivgg = null;
    target.LlShipinGg = null;
  }
}

/*
 * Fills the ad holder's image, title and LlShipinGg2 container from an inflated row, and clears
 * them in unbind. Each view is looked up by id in source, then cast to the type declared in the
 * holder.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$GuangGaoViewHolder$$ViewBinder<T extends XinwenAdapter.GuangGaoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu_gg2, "field 'ivTuGg2'");
    target.ivTuGg2 = finder.castView(view, R.id.iv_tu_gg2, "field 'ivTuGg2'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The field keeps its capitalised name exactly as declared in the holder.
    view = finder.findRequiredView(source, R.id.Ll_shipin_gg2, "field 'LlShipinGg2'");
    target.LlShipinGg2 = finder.castView(view, R.id.Ll_shipin_gg2, "field 'LlShipinGg2'");
  }

  @Override public void unbind(T target) {
    target.ivTuGg2 = null;
    target.tvTitle2 = null;
    target.LlShipinGg2 = null;
  }
}

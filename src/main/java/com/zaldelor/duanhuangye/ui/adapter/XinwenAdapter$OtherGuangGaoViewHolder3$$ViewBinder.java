/*
 * Fills the ad row holder from its inflated layout. The picture, the title and two containers are
 * each found by id in source and cast to the holder's field types, and unbind clears all four
 * references.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$OtherGuangGaoViewHolder3$$ViewBinder<T extends XinwenAdapter.OtherGuangGaoViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu4, "field 'ivTu4'");
    target.ivTu4 = finder.castView(view, R.id.iv_tu4, "field 'ivTu4'");
    view = finder.findRequiredView(source, R.id.tv_title4, "field 'tvTitle4'");
    target.tvTitle4 = finder.castView(view, R.id.tv_title4, "field 'tvTitle4'");
    // LlShipinGg4 is cast to RelativeLayout while LlShipinGg below is cast to LinearLayout,
    // following the holder's declarations; the two ids differ only by the suffix.
    view = finder.findRequiredView(source, R.id.Ll_shipin_gg4, "field 'LlShipinGg4'");
    target.LlShipinGg4 = finder.castView(view, R.id.Ll_shipin_gg4, "field 'LlShipinGg4'");
    view = finder.findRequiredView(source, R.id.Ll_shipin_gg, "field 'LlShipinGg'");
    target.LlShipinGg = finder.castView(view, R.id.Ll_shipin_gg, "field 'LlShipinGg'");
  }

  @Override public void unbind(T target) {
    target.ivTu4 = null;
    target.tvTitle4 = null;
    target.LlShipinGg4 = null;
    target.LlShipinGg = null;
  }
}

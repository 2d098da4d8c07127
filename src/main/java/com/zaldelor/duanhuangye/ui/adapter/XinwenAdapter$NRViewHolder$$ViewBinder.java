/*
 * Fills the body row holder's text, image, statement text and bottom bar from the inflated row,
 * looking each one up by id and casting it. unbind nulls all four fields so a discarded holder
 * keeps no views.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$NRViewHolder$$ViewBinder<T extends XinwenAdapter.NRViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ZhWen, "field 'tvZhWen'");
    target.tvZhWen = finder.castView(view, R.id.tv_ZhWen, "field 'tvZhWen'");
    // The cast target is taken from the field, here ImageView, so a view of another type at this
    // id fails in the cast.
    view = finder.findRequiredView(source, R.id.iv_nTu, "field 'ivNTu'");
    target.ivNTu = finder.castView(view, R.id.iv_nTu, "field 'ivNTu'");
    view = finder.findRequiredView(source, R.id.tv_shenming, "field 'tvShenming'");
    target.tvShenming = finder.castView(view, R.id.tv_shenming, "field 'tvShenming'");
    view = finder.findRequiredView(source, R.id.rl_dibu, "field 'rlDibu'");
    target.rlDibu = finder.castView(view, R.id.rl_dibu, "field 'rlDibu'");
  }

  @Override public void unbind(T target) {
    target.tvZhWen = null;
    target.ivNTu = null;
    target.tvShenming = null;
    target.rlDibu = null;
  }
}

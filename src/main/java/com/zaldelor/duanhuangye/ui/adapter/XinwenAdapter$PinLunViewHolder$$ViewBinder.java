/*
 * Binds the comment row holder's twelve views. bind walks the ids in a fixed order, finds each one
 * in source and casts it to the holder field's type, and unbind nulls every one of them. The
 * adapter's bind step then toggles these views' visibility per position, so every id here must
 * resolve in the comment layout or binding fails for the whole row.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$PinLunViewHolder$$ViewBinder<T extends XinwenAdapter.PinLunViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_pldb, "field 'llPldb'");
    target.llPldb = finder.castView(view, R.id.ll_pldb, "field 'llPldb'");
    view = finder.findRequiredView(source, R.id.ve1, "field 've1'");
    // No cast is needed because ve1 is declared as a plain View.
    target.ve1 = view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tvShijian'");
    target.tvShijian = finder.castView(view, R.id.tv_shijian, "field 'tvShijian'");
    // ivHead and ivLike must be bound here before the holder's constructor attaches its click
    // listener to them.
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_plnr, "field 'tvPlnr'");
    target.tvPlnr = finder.castView(view, R.id.tv_plnr, "field 'tvPlnr'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.Ll_pinlun, "field 'LlPinlun'");
    target.LlPinlun = finder.castView(view, R.id.Ll_pinlun, "field 'LlPinlun'");
    view = finder.findRequiredView(source, R.id.iv_sofa, "field 'ivSofa'");
    target.ivSofa = finder.castView(view, R.id.iv_sofa, "field 'ivSofa'");
    view = finder.findRequiredView(source, R.id.tv_shafa, "field 'tvShafa'");
    target.tvShafa = finder.castView(view, R.id.tv_shafa, "field 'tvShafa'");
    // This field's name keeps its underscore, so the description names it as rl_zj.
    view = finder.findRequiredView(source, R.id.rl_zj, "field 'rl_zj'");
    target.rl_zj = finder.castView(view, R.id.rl_zj, "field 'rl_zj'");
  }

  /**
   * Fields are nulled in the same order they are bound; a holder used after unbind would find all
   * of them null.
   */
  @Override public void unbind(T target) {
    target.llPldb = null;
    target.ve1 = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvShijian = null;
    target.ivLike = null;
    target.tvPlnr = null;
    target.tvTishi = null;
    target.LlPinlun = null;
    target.ivSofa = null;
    target.tvShafa = null;
    target.rl_zj = null;
  }
}

/*
 * Binds the recommendation row holder's nine views from the inflated row by finding each id in
 * source and casting it to the field's type, and clears them in unbind. tv_title and tv_shijian
 * are also ids used by the title row. Each binder searches only its own source view, so the two
 * rows do not collide.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$TUIJINViewHolder$$ViewBinder<T extends XinwenAdapter.TUIJINViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gaobqian, "field 'ivGaobqian'");
    target.ivGaobqian = finder.castView(view, R.id.iv_gaobqian, "field 'ivGaobqian'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_tu, "field 'ivTu'");
    target.ivTu = finder.castView(view, R.id.iv_tu, "field 'ivTu'");
    view = finder.findRequiredView(source, R.id.iv_laiyuan, "field 'ivLaiyuan'");
    target.ivLaiyuan = finder.castView(view, R.id.iv_laiyuan, "field 'ivLaiyuan'");
    view = finder.findRequiredView(source, R.id.tv_laiyuan, "field 'tvLaiyuan'");
    target.tvLaiyuan = finder.castView(view, R.id.tv_laiyuan, "field 'tvLaiyuan'");
    view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tvShijian'");
    target.tvShijian = finder.castView(view, R.id.tv_shijian, "field 'tvShijian'");
    view = finder.findRequiredView(source, R.id.rl_botton, "field 'rlBotton'");
    target.rlBotton = finder.castView(view, R.id.rl_botton, "field 'rlBotton'");
    // ve2 is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.ve2, "field 've2'");
    target.ve2 = view;
    // LlSantu must resolve here before the holder's constructor sets its click listener on it.
    view = finder.findRequiredView(source, R.id.Ll_santu, "field 'LlSantu'");
    target.LlSantu = finder.castView(view, R.id.Ll_santu, "field 'LlSantu'");
  }

  /**
   * All nine fields are cleared so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.ivGaobqian = null;
    target.tvTitle = null;
    target.ivTu = null;
    target.ivLaiyuan = null;
    target.tvLaiyuan = null;
    target.tvShijian = null;
    target.rlBotton = null;
    target.ve2 = null;
    target.LlSantu = null;
  }
}

/*
 * Fills the title row holder's tvTitle, tvShijian and llBiaoti from an inflated row. bind finds
 * each id in source through the finder and casts the view to the field's type. unbind sets the
 * fields back to null so the holder drops its views.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class XinwenAdapter$BiaoTiViewHolder$$ViewBinder<T extends XinwenAdapter.BiaoTiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the finder fail with this field description.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tvShijian'");
    target.tvShijian = finder.castView(view, R.id.tv_shijian, "field 'tvShijian'");
    view = finder.findRequiredView(source, R.id.ll_biaoti, "field 'llBiaoti'");
    target.llBiaoti = finder.castView(view, R.id.ll_biaoti, "field 'llBiaoti'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvShijian = null;
    target.llBiaoti = null;
  }
}

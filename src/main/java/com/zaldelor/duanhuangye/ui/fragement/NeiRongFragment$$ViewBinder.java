/*
 * Binds the four views NeiRongFragment reads from its inflated layout: bind looks each id up as a
 * required view and casts it to the field's type, and unbind nulls the same fields so the fragment
 * holds no view references after its view is gone.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class NeiRongFragment$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.fragement.NeiRongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from the layout fails here with the quoted field
   * name instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
    target.tvTuijin = finder.castView(finder.findRequiredView(source, R.id.tv_tuijin, "field 'tvTuijin'"), R.id.tv_tuijin, "field 'tvTuijin'");
    target.layoutTop = finder.castView(finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'"), R.id.layout_top, "field 'layoutTop'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.tvTuijin = null;
    target.layoutTop = null;
  }
}

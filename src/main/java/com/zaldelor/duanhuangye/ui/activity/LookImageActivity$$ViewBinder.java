/*
 * Binds the views of LookImageActivity by id into its fields and routes clicks on the back and
 * save buttons to the activity's onClick(View). Any required id that is missing from the layout
 * makes findRequiredView throw, using the quoted description in its message. unbind() later clears
 * the same five fields.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class LookImageActivity$$ViewBinder<T extends LookImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.networkDemo_photoView, "field 'largeImageView'");
    target.largeImageView = finder.castView(view, R.id.networkDemo_photoView, "field 'largeImageView'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // The description names both the field and the method because this view is stored in btnBack
    // and also gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap results in one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiazai, "field 'tvXiazai'");
    target.tvXiazai = finder.castView(view, R.id.tv_xiazai, "field 'tvXiazai'");
    view = finder.findRequiredView(source, R.id.btn_baocun, "field 'btnBaocun' and method 'onClick'");
    target.btnBaocun = finder.castView(view, R.id.btn_baocun, "field 'btnBaocun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds views after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.largeImageView = null;
    target.ivPhoto = null;
    target.btnBack = null;
    target.tvXiazai = null;
    target.btnBaocun = null;
  }
}

/*
 * Binds the news detail screen's views to the activity's fields and sends their clicks to the
 * activity. bind looks up each view by resource id in the given source and casts it to the field's
 * declared type. For ten of the views it also installs a debouncing click listener that forwards
 * to the activity's single onClick, which dispatches on the view id. unbind later nulls the same
 * eighteen fields, so bind has to run before any of them is used.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.db.ta.sdk.TMAwView;
import com.zaldelor.duanhuangye.R;

/**
 * Typed on the activity so the binder can assign the activity's package-private fields directly;
 * it runs when the activity calls ButterKnife.bind(this).
 */
public class XinwenActivity$$ViewBinder<T extends XinwenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails here
   * with the quoted field description instead of leaving a null field. castView reuses the same
   * description when the found view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // All ten listeners forward to the same target.onClick, and the activity tells them apart only
    // by v.getId(). Making another view clickable therefore needs both a listener here and a
    // matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener are only assigned; the activity drives the list, the input
    // field, the panels and the ad view itself.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.etShuru = finder.castView(finder.findRequiredView(source, R.id.et_shuru, "field 'etShuru'"), R.id.et_shuru, "field 'etShuru'");
    view = finder.findRequiredView(source, R.id.iv_plshu, "field 'ivPlshu' and method 'onClick'");
    target.ivPlshu = finder.castView(view, R.id.iv_plshu, "field 'ivPlshu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shoucan, "field 'ivShoucan' and method 'onClick'");
    target.ivShoucan = finder.castView(view, R.id.iv_shoucan, "field 'ivShoucan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llPfs = finder.castView(finder.findRequiredView(source, R.id.ll_pfs, "field 'llPfs'"), R.id.ll_pfs, "field 'llPfs'");
    view = finder.findRequiredView(source, R.id.tv_fabiao, "field 'tvFabiao' and method 'onClick'");
    target.tvFabiao = finder.castView(view, R.id.tv_fabiao, "field 'tvFabiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearLayout2 = finder.castView(finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'"), R.id.linearLayout2, "field 'linearLayout2'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    // The three font buttons are bound like the other clickable views; their clicks reach the
    // font-size cases of the activity's onClick.
    view = finder.findRequiredView(source, R.id.btn_small, "field 'btnSmall' and method 'onClick'");
    target.btnSmall = finder.castView(view, R.id.btn_small, "field 'btnSmall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_middle, "field 'btnMiddle' and method 'onClick'");
    target.btnMiddle = finder.castView(view, R.id.btn_middle, "field 'btnMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_big, "field 'btnBig' and method 'onClick'");
    target.btnBig = finder.castView(view, R.id.btn_big, "field 'btnBig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The font panel's container is also clickable, and the activity hides the panel when it is
    // tapped.
    view = finder.findRequiredView(source, R.id.RL_fontSize, "field 'RLFontSize' and method 'onClick'");
    target.RLFontSize = finder.castView(view, R.id.RL_fontSize, "field 'RLFontSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPl = finder.castView(finder.findRequiredView(source, R.id.tv_pl, "field 'tvPl'"), R.id.tv_pl, "field 'tvPl'");
    target.tvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'");
    // The ad view is a required binding like the others, so the layout must contain it even though
    // the activity keeps it hidden.
    target.TMAw1 = finder.castView(finder.findRequiredView(source, R.id.TMAw1, "field 'TMAw1'"), R.id.TMAw1, "field 'TMAw1'");
  }

  /**
   * Clears all eighteen fields assigned in bind, in the same order, so the activity stops
   * referencing the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.mRecyclerView = null;
    target.etShuru = null;
    target.ivPlshu = null;
    target.ivShoucan = null;
    target.ivShare = null;
    target.llPfs = null;
    target.tvFabiao = null;
    target.linearLayout2 = null;
    target.llBottom = null;
    target.btnSmall = null;
    target.btnMiddle = null;
    target.btnBig = null;
    target.RLFontSize = null;
    target.tvPl = null;
    target.tvError = null;
    target.TMAw1 = null;
  }
}

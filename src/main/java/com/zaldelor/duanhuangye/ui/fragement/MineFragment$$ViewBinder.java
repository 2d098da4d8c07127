/*
 * Wires MineFragment's layout to its fields and click handler. bind looks up each required view by
 * resource id in source, stores six of them in the target's fields, and gives ten of them a
 * listener that forwards every click to target.onClick, which branches on the view id. unbind
 * clears only those six fields, so bind must run before the fragment reads them and unbind after
 * it stops using them.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch slot for each lookup in turn.
    View view;
    view = finder.findRequiredView(source, R.id.iv_mine_head_pic, "field 'ivMineHeadPic' and method 'onClick'");
    target.ivMineHeadPic = finder.castView(view, R.id.iv_mine_head_pic, "field 'ivMineHeadPic'");
    // The DebouncingOnClickListener suppresses rapid repeat taps, so one burst of taps reaches
    // onClick once; the same pattern repeats for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName' and method 'onClick'");
    target.tvMineName = finder.castView(view, R.id.tv_mine_name, "field 'tvMineName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delimiter and the medal list are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_mine_delimiter, "field 'tvMineDelimiter'");
    target.tvMineDelimiter = finder.castView(view, R.id.tv_mine_delimiter, "field 'tvMineDelimiter'");
    view = finder.findRequiredView(source, R.id.tv_mine_regist, "field 'tvMineRegist' and method 'onClick'");
    target.tvMineRegist = finder.castView(view, R.id.tv_mine_regist, "field 'tvMineRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcl_medal, "field 'rclMedal'");
    target.rclMedal = finder.castView(view, R.id.rcl_medal, "field 'rclMedal'");
    view = finder.findRequiredView(source, R.id.ll_disclosures, "field 'llDisclosures' and method 'onClick'");
    target.llDisclosures = finder.castView(view, R.id.ll_disclosures, "field 'llDisclosures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message, collect, gift, feedback, setting and sale entries are looked up only to attach
    // the click listener and are never stored in a field.
    view = finder.findRequiredView(source, R.id.ll_mine_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_couple_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sale, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields stops the fragment from holding views that belong to a destroyed layout;
   * the listeners set in bind stay on those views.
   */
  @Override
  public void unbind(T target) {
    target.ivMineHeadPic = null;
    target.tvMineName = null;
    target.tvMineDelimiter = null;
    target.tvMineRegist = null;
    target.rclMedal = null;
    target.llDisclosures = null;
  }
}

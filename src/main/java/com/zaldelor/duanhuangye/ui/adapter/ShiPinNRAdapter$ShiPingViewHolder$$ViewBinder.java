/*
 * Fills each view field of the video row holder from the inflated row. Each of the fourteen ids is
 * looked up as required, cast to the field's declared type and stored on the target. bind must run
 * before the adapter touches any of these fields, and the holder constructor does this through
 * ButterKnife.bind. unbind nulls the same fourteen fields so the holder stops referencing the
 * row's views, including the video player.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ShiPinNRAdapter$ShiPingViewHolder$$ViewBinder<T extends ShiPinNRAdapter.ShiPingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView receives the id and description again so that a view of the wrong type can be
    // reported against this field.
    target.ivLaiyuan = finder.castView(finder.findRequiredView(source, R.id.iv_laiyuan, "field 'ivLaiyuan'"), R.id.iv_laiyuan, "field 'ivLaiyuan'");
    target.ivShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
    target.tvLaiyuan = finder.castView(finder.findRequiredView(source, R.id.tv_laiyuan, "field 'tvLaiyuan'"), R.id.tv_laiyuan, "field 'tvLaiyuan'");
    target.tvpinlushu = finder.castView(finder.findRequiredView(source, R.id.tv_pinlushu, "field 'tvpinlushu'"), R.id.tv_pinlushu, "field 'tvpinlushu'");
    target.ivHate = finder.castView(finder.findRequiredView(source, R.id.iv_hate, "field 'ivHate'"), R.id.iv_hate, "field 'ivHate'");
    target.LlShipin = finder.castView(finder.findRequiredView(source, R.id.Ll_shipin, "field 'LlShipin'"), R.id.Ll_shipin, "field 'LlShipin'");
    // The videoplayer id is cast to JCVideoPlayerStandard, so the layout must declare that player
    // class at this id or the cast fails.
    target.jcVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.videoplayer, "field 'jcVideoPlayer'"), R.id.videoplayer, "field 'jcVideoPlayer'");
    target.tvPlneirong1 = finder.castView(finder.findRequiredView(source, R.id.tv_plneirong1, "field 'tvPlneirong1'"), R.id.tv_plneirong1, "field 'tvPlneirong1'");
    target.tvName1 = finder.castView(finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'"), R.id.tv_name1, "field 'tvName1'");
    target.rlPl1 = finder.castView(finder.findRequiredView(source, R.id.rl_pl1, "field 'rlPl1'"), R.id.rl_pl1, "field 'rlPl1'");
    target.tvPlneirong2 = finder.castView(finder.findRequiredView(source, R.id.tv_plneirong2, "field 'tvPlneirong2'"), R.id.tv_plneirong2, "field 'tvPlneirong2'");
    target.tvName2 = finder.castView(finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'"), R.id.tv_name2, "field 'tvName2'");
    target.rlPl2 = finder.castView(finder.findRequiredView(source, R.id.rl_pl2, "field 'rlPl2'"), R.id.rl_pl2, "field 'rlPl2'");
    target.LlBoPl = finder.castView(finder.findRequiredView(source, R.id.Ll_bo_pl, "field 'LlBoPl'"), R.id.Ll_bo_pl, "field 'LlBoPl'");
  }

  /**
   * Clears the fields in the same order they were bound; any field added to bind needs a matching
   * null here.
   */
  @Override
  public void unbind(T target) {
    target.ivLaiyuan = null;
    target.ivShare = null;
    target.tvLaiyuan = null;
    target.tvpinlushu = null;
    target.ivHate = null;
    target.LlShipin = null;
    target.jcVideoPlayer = null;
    target.tvPlneirong1 = null;
    target.tvName1 = null;
    target.rlPl1 = null;
    target.tvPlneirong2 = null;
    target.tvName2 = null;
    target.rlPl2 = null;
    target.LlBoPl = null;
  }
}

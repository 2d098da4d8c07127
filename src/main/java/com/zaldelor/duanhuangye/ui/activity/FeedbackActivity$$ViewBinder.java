/*
 * Connects FeedbackActivity's views to its fields and click handler. bind looks up each required
 * view by id in source and casts it into the matching field. Clicks on the back and send views go
 * through debouncing listeners to the activity's single onClick. unbind clears the four view
 * fields again.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import com.zaldelor.duanhuangye.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails when the id is missing from source, so every id used here must exist
    // in the activity's layout; the quoted text names the binding in that failure message.
    view = finder.findRequiredView(source, R.id.rcl_feedback, "field 'rclFeedback'");
    target.rclFeedback = finder.castView(view, R.id.rcl_feedback, "field 'rclFeedback'");
    view = finder.findRequiredView(source, R.id.edt_opinion, "field 'edtOpinion'");
    target.edtOpinion = finder.castView(view, R.id.edt_opinion, "field 'edtOpinion'");
    view = finder.findRequiredView(source, R.id.rcl_pick, "field 'rclPick'");
    target.rclPick = finder.castView(view, R.id.rcl_pick, "field 'rclPick'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    // The back view only receives a listener and no field keeps it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
    {
      @Override
      public void doClick(
        android.view.View p0
      )
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
    {
      @Override
      public void doClick(
        android.view.View p0
      )
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.rclFeedback = null;
    target.edtOpinion = null;
    target.rclPick = null;
    target.edtPhone = null;
  }
}

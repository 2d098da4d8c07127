/*
 * Connects ForgetPasswdActivity's seven view fields by id and attaches click listeners to the
 * back, get-code, show-password and submit views. Each listener forwards to the activity's single
 * onClick, which dispatches on the view id. unbind clears the same seven fields.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import com.zaldelor.duanhuangye.R;

public class ForgetPasswdActivity$$ViewBinder<T extends ForgetPasswdActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // For a view that is both a field and a click target, one lookup serves the field cast and the
    // listener. The quoted text names both, so a missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession across these views,
    // so a fast double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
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
    view = finder.findRequiredView(source, R.id.edt_passwd, "field 'edtPasswd'");
    target.edtPasswd = finder.castView(view, R.id.edt_passwd, "field 'edtPasswd'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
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
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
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

  /**
   * Nulls the fields so the activity holds no view references after unbinding; the click listeners
   * on the views are left in place.
   */
  @Override
  public void unbind(T target)
  {
    target.ivBack = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.tvGetcode = null;
    target.edtPasswd = null;
    target.ivShow = null;
    target.btnRegist = null;
  }
}

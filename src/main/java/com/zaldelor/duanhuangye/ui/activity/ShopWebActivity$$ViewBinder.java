/*
 * Binds ShopWebActivity's WebView field and routes clicks on the back image to the activity's
 * no-argument onClick. The back image gets a listener but no field, so unbind only clears the
 * WebView.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class ShopWebActivity$$ViewBinder<T extends ShopWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.shopWebView = finder.castView(finder.findRequiredView(source, R.id.shop_webView, "field 'shopWebView'"), R.id.shop_webView, "field 'shopWebView'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.shopWebView = null;
    }
}

/*
 * Shows a web page in a WebView under a title bar. start() passes the URL and title as "url" and
 * "title" extras, onCreate reads them back, and the back icon finishes the activity.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;

/**
 * 以给定标题显示网页
 */
public class WebActivity extends BaseActivity {

    /**
     * Accepts any Context; ShipingActivity calls it to open ad recommendations.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

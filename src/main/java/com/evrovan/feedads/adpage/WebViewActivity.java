/*
 * Shows an ad landing page in a WebView beneath an optional close bar, and builds every view in
 * code inside onCreate.
 */
package com.evrovan.feedads.adpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/** The ad's landing page (extra "url"); a top bar with a close button unless "hideWebviewTopBar" is true. */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.addView(close);
        // GONE, not INVISIBLE, so the bar takes no space; a missing extra reads as false, so the
        // bar stays.
        if (getIntent().getBooleanExtra("hideWebviewTopBar", false)) {
            topBar.setVisibility(View.GONE);
        }
        root.addView(topBar);
        WebView webView = new WebView(this);
        // Setting any WebViewClient makes links open inside this WebView rather than being handed
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

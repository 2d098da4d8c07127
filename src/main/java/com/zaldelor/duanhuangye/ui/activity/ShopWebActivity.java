/*
 * Opens a trade page in an embedded WebView through the Alibc trade SDK, using a URL passed in the
 * launching intent under taokeUrl. onCreate runs in a fixed order: bind the WebView, read the URL,
 * tint the status bar, enable JavaScript, fill the isv parameters and then call AlibcTrade.show,
 * which needs the WebView and isvParams ready. Back navigation steps through the WebView history
 * before closing the screen. Activity results are handed to the SDK's CallbackContext, and
 * onDestroy shuts the trade SDK down.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopWebActivity extends AppCompatActivity {

    @Bind(R.id.shop_webView)
    WebView shopWebView;

    private Map<String, String> isvParams = new HashMap<>();
    private String taokeUrl;
    private String TAG = "ShopWebActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_shop_web);
        ButterKnife.bind(this);

        taokeUrl = getIntent().getStringExtra("taokeUrl");
        LogUtils.info(TAG, "taokeUrl=" + taokeUrl);
        initStatusBar();
        initWebSettings();
        initIsvParams();
        openTaokeTrade();
    }

    private void initStatusBar() {
        // From API 19 on, the status bar is made translucent so the white tint drawn by
        // SystemBarTintManager shows behind it.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            setTranslucentFlag(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        //自定义颜色
        tintManager.setStatusBarTintResource(R.color.white);

    }

    @TargetApi(19)
    private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and keeps the window's other flags;
        // setAttributes applies the change.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initIsvParams() {
        isvParams.put("isv_code", "appisvcode");
    }

    private void initWebSettings() {
        WebSettings webSettings = shopWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    private void openTaokeTrade() {
        AlibcPage alibcPage = new AlibcPage(taokeUrl);
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        // The pid is the second '&'-separated part without its first four characters
        String[] strings = taokeUrl.split("&");
        // For example, if the second part is "pid=abc", the pid becomes "abc". The same value
        // fills both pid slots of AlibcTaokeParams.
        String pid = strings[1].substring(4, strings[1].length());
        Log.e(TAG, "pid=     " + pid);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams(pid, pid, null);
        // Passing shopWebView makes the SDK show the page inside this screen. The callback only
        // logs failures, and success does nothing further.
        AlibcTrade.show(ShopWebActivity.this, shopWebView,
                null, null, alibcPage, alibcShowParams, alibcTaokeParams, isvParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //交易成功回调
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        //交易失败回调
                        LogUtils.error(TAG, "s=" + s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the SDK's CallbackContext so flows the SDK started from
        // this activity can receive their results.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The system back key walks back through pages opened inside the WebView and closes the
        // activity only when there is no history left.
        if (shopWebView.canGoBack())
            shopWebView.goBack();
        else
            finish();
    }

    /**
     * The on-screen back image behaves exactly like the back key.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        if (shopWebView.canGoBack())
            shopWebView.goBack();
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        // The trade SDK is released before the activity's own teardown runs.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}

/*
 * Shows a full-screen portrait splash that asks the server for a start-up ad, shows either the ad
 * image or a default picture, and then moves on to MainActivity. loadStartAd fills ivKaiping and
 * reveals the skip button. Tapping an ad opens WebActivity and sets isBackFromAd, so onResume
 * moves on once the user returns. routeOnLaunch opens MainActivity directly when the "istwoRead"
 * preference is set. Otherwise it first posts a device login, and both of that login's callbacks
 * open MainActivity. The two ad requests carry logTag and are cancelled in onDestroy.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MainActivity;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.KpGgBean;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class SplashScreenActivity extends Activity {

    @Bind(R.id.iv_kaiping)
    ImageView ivKaiping;
    @Bind(R.id.bt_tiaoguo)
    Button btTiaoguo;
    /**
     * Ad id from the server response, sent with the click report; it stays null until an ad loads.
     */
    private String adNid;
    /**
     * Page opened in WebActivity when the ad image is tapped.
     */
    private String adUrl;
    /**
     * Also used as the OkGo request tag that onDestroy cancels.
     */
    private String logTag = SplashScreenActivity.class.getSimpleName();
    /**
     * Set to 1 only after the ad page has been opened; while it is 0, onResume leaves the splash
     * in place.
     */
    private int isBackFromAd = 0;
    /**
     * True only when the server returned a real ad image; it gates the tap on ivKaiping.
     */
    private boolean isHaveAd = false;
    /**
     * Set in routeOnLaunch and posted as the unique parameter by loginByDevice.
     */
    private String uniqueId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreen);
        ButterKnife.bind(this);
        // Hidden until loadStartAd reveals it, after the default image, a GIF ad, or a fully
        // loaded static ad has been set.
        btTiaoguo.setVisibility(View.GONE);
        // The start-up ad comes first; skip, or the return from the ad page, routes on.
        loadStartAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still 0, so the splash waits for the ad or for skip.
        if (isBackFromAd == 1) {
            routeOnLaunch();
            LogUtils.log(logTag, "onResume");
        }
    }

    private void addAdBtnTransparent() {
        // Drawable alpha runs from 0 to 255, so 100 makes the background about 39% opaque.
        btTiaoguo.getBackground().setAlpha(100);
    }


    @OnClick({R.id.iv_kaiping, R.id.bt_tiaoguo})
    public void onClick(View view) {
        // The ViewBinder wires both views to this one handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_kaiping:
                // Without an ad, tapping the default image does nothing.
                if (isHaveAd) {
                    WebActivity.start(SplashScreenActivity.this, adUrl, getString(R.string.ads));
                    // Set after WebActivity starts, so this activity's next onResume moves on.
                    isBackFromAd = 1;
                    addAdCount(adNid);
                }
                break;
            case R.id.bt_tiaoguo:
                routeOnLaunch();
                break;
        }
    }

    /**
     * 已登记过的设备直接进入主页，否则先用设备号登录
     */
    private void routeOnLaunch() {
        if (SpUtils.getBoolean("istwoRead",false)){
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }else {
            // The device id from TelephonyManager becomes the login key.
            TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // String concatenation turns an id of "123" into "ok123", and a null id into "oknull".
            uniqueId = "ok"+tm.getDeviceId();
            loginByDevice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消网络
        OkGo.getInstance().cancelTag(logTag);
    }

    public void loadStartAd() {
        // This request is tagged with logTag, so onDestroy cancels it.
        OkGo.get("http://backend.example/api/ad/getStartAdsRand").tag(logTag).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    Gson gson = new Gson();
                    final KpGgBean kpGgBean = gson.fromJson(s, KpGgBean.class);
                    LogUtils.log(logTag, "s=" + s);
                    // Only status "1" changes the screen; any other status leaves the layout as it
                    // is and the skip button hidden.
                    if (kpGgBean.getStatus().equals("1")) { //验证是否加载成功
                        if (kpGgBean.getData().getImg().equals("无广告")) { //没有广告时显示默认开屏图
                            // Same default image and button text as the onError path.
                            ivKaiping.setImageResource(R.mipmap.startpage);
                            btTiaoguo.setText(getString(R.string.climb));
                            btTiaoguo.setVisibility(View.VISIBLE);
                        } else {  //加载开屏的逻辑
                            isHaveAd = true;
                            // Kept for the tap handler and the click report.
                            adUrl = kpGgBean.getData().getUrl();
                            adNid = kpGgBean.getData().getSaid();
                            // The last three characters of the image URL decide the GIF branch:
                            // "a.gif" gives "gif", "a.jpg" gives "jpg". The check is
                            // case-sensitive, so "A.GIF" takes the static branch. An image string
                            // shorter than three characters makes substring throw.
                            if (kpGgBean.getData().getImg().substring(kpGgBean.getData().getImg().length() - 3).equals("gif")) {
                                // SOURCE caches the original downloaded data; the skip button
                                // appears at once, without waiting for the GIF to load.
                                Glide.with(SplashScreenActivity.this).load(kpGgBean.getData().getImg()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivKaiping);
                                btTiaoguo.setVisibility(View.VISIBLE);
                            } else {
                                // 静态图片，加载完成后再显示跳过按钮
                                Glide.with(SplashScreenActivity.this)
                                        .load(kpGgBean.getData().getImg())
                                        .skipMemoryCache(true)
                                        .centerCrop()
                                        .placeholder(R.mipmap.startpage)
                                        .error(R.mipmap.startpage)
                                        .crossFade()
                                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(ivKaiping) {
                                            @Override
                                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable, GlideAnimation animation) {
                                                // super puts the drawable into ivKaiping; the
                                                // override only adds the button reveal, so the
                                                // button appears only on a successful load.
                                                super.onResourceReady(drawable, animation);
                                                LogUtils.log(logTag, "加载完成");
                                                btTiaoguo.setVisibility(View.VISIBLE);
                                            }
                                        });
                            }
                        }

                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request falls back to the default image and climb text, like the no-ad
                // case.
                ivKaiping.setImageResource(R.mipmap.startpage);
                btTiaoguo.setText(getString(R.string.climb));
                btTiaoguo.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addAdCount(String adId) {
        // Posts the ad id as nid; the response is not read.
        OkGo.post("http://backend.example/api/ad/addClick").tag(logTag).params("nid", adId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * 设备登陆
     */
    private void loginByDevice() {
    LogUtils.log(logTag, "url=http://backend.example/api/l/sll");
    LogUtils.log(logTag, "API=http://backend.example/api/");
    // Posts unique, an empty ln and sex 1. With REQUEST_FAILED_READ_CACHE, a cached response for
    // this request is used when the network call fails.
    OkGo.post("http://backend.example/api/l/sll").params("unique", uniqueId).params("ln", "").params("sex", 1).cacheMode(com.lzy.okgo.cache.CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            LogUtils.log(logTag, "s=" + s);
            Gson gson = new Gson();
            BasefBean mbean = gson.fromJson(s, BasefBean.class);
            // The flag is written only on status "1", so a failed login still opens the main screen
            // and is retried on every launch.
            if (mbean.status.equals("1")){
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // finish only schedules the close, so this write still runs.
                SpUtils.putBoolean("istwoRead", true);
            } else {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // On error the main screen still opens; the login is retried on the next launch.
            LogUtils.log(logTag, "onError=" + e);
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }
    });
}
}

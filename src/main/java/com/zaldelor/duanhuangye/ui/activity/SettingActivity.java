/*
 * Shows the settings screen and acts on its rows. initViews fills labels from the logged-in user,
 * the saved font size, the package version, the cache size and the saved video-mode flag, and
 * onClick dispatches each tapped row by view id. Logout and the update check are network requests
 * whose callbacks change the screen or open another activity, and onEvent updates the font-size
 * label from a MessageEvent with code 1. Turning video mode off deletes every file found below the
 * download folder on external storage. ButterKnife.bind in onCreate fills the view fields, so
 * nothing may touch them before that call.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BbBean;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.CacheUtils;
import com.zaldelor.duanhuangye.utils.IntentUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_front_size)
    TextView tvFrontSize;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Bind(R.id.tv_option2)
    TextView tvOption2;
    @Bind(R.id.rl_mode)
    RelativeLayout rlMode;
    @Bind(R.id.iv_label_right)
    ImageView ivLabelRight;
    @Bind(R.id.rl_front)
    RelativeLayout rlFront;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_oval4)
    ImageView ivOval4;
    @Bind(R.id.iv_oval3)
    ImageView ivOval3;
    /**
     * Filled from PackageInfo in initViews; if the package lookup fails it stays 0 and null, so
     * the version label shows the prefix followed by null and checkUpdate compares against 0.
     */
    private int versionCode;
    private String versionName;
    /**
     * collectFiles appends to this same list at every level of recursion and returns it, so its
     * result is this field itself.
     */
    List<File> scannedFiles = new ArrayList<>();
    /**
     * Holds the list returned by collectFiles, which is the same object as scannedFiles.
     */
    List<File> downloadFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the views exist, and precede initViews, which reads the
        // bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    // Fills the settings rows from the logged-in user, saved preferences and package info
    private void initViews() {
        // The logout row appears only while MyApp holds a user.
        if (MyApp.getInstance().getUser() != null) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
        // Maps the saved font size to a label: 3 gives small, 6 (also the default when nothing is
        // saved) gives middle, and 5 gives big. Any other value leaves the label as the layout set
        // it.
        switch (ThemeHelper.getInt("fontSize",6)){
            case 3:
                tvFrontSize.setText(getString(R.string.small));
                break;
            case 6:
                tvFrontSize.setText(getString(R.string.middle));
                break;
            case 5:
                tvFrontSize.setText(getString(R.string.big));
                break;
        }
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks only for the basic package data, which is enough for the version code
            // and name.
            pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(getString(R.string.current_version) + versionName);
        refreshCacheSize();
        // The saved flag sets both the row's selected state and which oval shows: true shows
        // ivOval3, while false (the default) shows ivOval4.
        rlMode.setSelected(SpUtils.getBoolean("isVideoOpen", false));
        if(SpUtils.getBoolean("isVideoOpen", false)){
            ivOval3.setVisibility(View.VISIBLE);
            ivOval4.setVisibility(View.GONE);
        }else {
            ivOval3.setVisibility(View.GONE);
            ivOval4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the size text from CacheUtils, passing the okgo_cache.db database name, and shows it.
     * It runs at start and again after the cache is cleared.
     */
    private void refreshCacheSize() {
        String cacheSize = CacheUtils.getCacheSize(MyApp.getAppContext(), "okgo_cache.db");
        tvCache.setText( cacheSize);
    }

    /**
     * Delivered on the main thread, so it may set text directly. A null event, or one with any
     * code other than 1, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<String> stringMessageEvent) {
        if (stringMessageEvent != null && stringMessageEvent.getCode() == 1) {
            tvFrontSize.setText(stringMessageEvent.getData());
        }
    }

    /**
     * Only the success callback hides the logout row, drops the stored user and posts a
     * MessageEvent with code 10001 and empty data to other subscribers. On error the user stays
     * logged in and only a toast appears.
     */
    private void logout() {
        OkGo.post("http://api.example/api/u/lo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        tvLogout.setVisibility(View.GONE);
                        MyApp.getInstance().clearUser();
                        EventBus.getDefault().post(new MessageEvent(10001,""));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToast(SettingActivity.this, getString(R.string.error_network_again));

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.rl_mode, R.id.rl_front, R.id.rl_cache, R.id.rl_update, R.id.rl_about, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_mode:
                // The row's selected state is the current mode. If it is on, it turns off, saves
                // false, swaps the ovals and deletes the download files. If it is off, it turns on
                // and deletes nothing. Both branches set free_key2 to true.
                if(rlMode.isSelected()){
                    SpUtils.putBoolean("isVideoOpen",false);
                    rlMode.setSelected(false);
                    ivOval4.setVisibility(View.VISIBLE);
                    ivOval3.setVisibility(View.GONE);
                    clearDownloadFiles();
                    SpUtils.putBoolean("free_key2",true);
                }else {
                    SpUtils.putBoolean("isVideoOpen",true);
                    rlMode.setSelected(true);
                    ivOval3.setVisibility(View.VISIBLE);
                    ivOval4.setVisibility(View.GONE);
                    SpUtils.putBoolean("free_key2",true);
                }
                break;
            case R.id.rl_front:
                IntentUtils.startActivity(this, SetFontActivity.class);
                break;
            case R.id.rl_cache:
                // Refreshing right after clearing makes the label show the size left after the
                // clear.
                CacheUtils.clearAllCache(MyApp.getAppContext());
                refreshCacheSize();
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
            case R.id.rl_about:
                // The about page URL carries the version name as its query string.
                WebActivity.start(this, "http://web.example/gywm/index.html?" + versionName, getString(R.string.about));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }
    private void clearDownloadFiles() {
        // A missing folder is created, so collectFiles finds nothing there and the method returns
        // early.
        String path = Environment.getExternalStorageDirectory() + "/today_download";
        File appDir = new File(path);
        if (!appDir.exists())
            appDir.mkdirs();
        downloadFiles = collectFiles(appDir);
        if(downloadFiles.size() == 0)
            return;
        // Deletes files only. The directories walked by collectFiles remain, and a delete that
        // fails is not reported.
        for (int i = 0; i < downloadFiles.size(); i++) {
            downloadFiles.get(i).delete();
        }
    }
    // Recursively adds every file below the directory to scannedFiles; a folder that cannot be
    // listed adds nothing
    public List<File> collectFiles(File directory)
    {
        File[] files = directory.listFiles();
        if (files == null)
            return scannedFiles;
        for(File file : files)
            if (file.isFile())
                scannedFiles.add(file);
            else collectFiles(file);

        return scannedFiles;
    }
    // Asks the server for the latest version and offers the download when it is newer
    public void checkUpdate() {
        // Sends the stored unique value, or "1" when none is saved, as the avid parameter.
        OkGo.get("http://api.example/api/av/gv")
                .params("avid", SpUtils.getString("unique","1"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only status 1 is handled, and the first data entry is taken as the
                        // latest release. For example, server versionCode 12 against installed 11
                        // opens DownloadActivity with its apk url, notes and name; 11 against 11
                        // shows the latest_version toast. Other statuses and request errors show
                        // nothing.
                        if (s != null) {
                            BbBean bbBean = new Gson().fromJson(s, BbBean.class);
                            if (bbBean.getStatus() == 1) {
                                if (bbBean.getData().get(0).getVersionCode() > versionCode) {
                                    DownloadActivity.start(bbBean.getData().get(0).getApkUrl(), bbBean.getData().get(0).getUpdateContent(), bbBean.getData().get(0).getVersionName(), SettingActivity.this);
                                } else {
                                    ToastUtils.showToast(SettingActivity.this, getString(R.string.latest_version));
                                }

                            }
                        }
                    }
                });
    }
}

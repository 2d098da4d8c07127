/*
 * Downloads a package from the "url" extra into the app's external Downloads directory, then hands
 * the file to the system installer through an ACTION_VIEW intent with the package MIME type. The
 * two start helpers differ only in whether version and update text extras are set; without them
 * those views get null text and show empty. The download button disables itself for the run and is
 * re-enabled only on error. Requests are tagged with the activity so onDestroy cancels an
 * unfinished download.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载安装包(版本更新或广告应用)，显示进度，完成后交给系统安装
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private TextView tvXiazai;
    private String url;

    public static void start(String apkUrl, String updateContent, String versionName, Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class)
                .putExtra("url", apkUrl)
                .putExtra("content", updateContent)
                .putExtra("version", versionName));
    }

    public static void start(String downloadUrl, Activity activity) {
        activity.startActivity(new Intent(activity, DownloadActivity.class).putExtra("url", downloadUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_version)).setText(getIntent().getStringExtra("version"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        tvXiazai = (TextView) findViewById(R.id.tv_xiazai);
        findViewById(R.id.btn_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        // The file name is guessed from the URL, with the package MIME type supplying an extension
        // when the URL gives none; for a URL ending in app.apk the file is saved as app.apk.
        OkGo.get(url).tag(this).execute(new FileCallback(dir, URLUtil.guessFileName(url, null, APK_TYPE)) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                if (totalSize > 0) {
                    // currentSize * 100 is computed in long before dividing, so 3,000,000 of
                    // 12,000,000 bytes shows "25%"; the guard skips unknown or zero totals and
                    // avoids dividing by zero.
                    tvXiazai.setText(currentSize * 100 / totalSize + "%");
                }
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                tvXiazai.setText("100%");
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), APK_TYPE));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(DownloadActivity.this, getString(R.string.error_network));
                // Re-enabling lets the user retry; after a success the button stays disabled.
                v.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}

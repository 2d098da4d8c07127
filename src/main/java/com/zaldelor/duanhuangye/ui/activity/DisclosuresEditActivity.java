/*
 * Lets the user pick a local video, type a title and upload both in one post. Picking starts
 * VideoListActivity with request code 1 and reads the chosen path back in onActivityResult; upload
 * is refused until both title and path are set. Any reply's msg is shown as a toast, and on status
 * "1" the screen returns result 20002 and closes. Requests are tagged with the activity so
 * onDestroy can cancel an upload still in flight.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新爆料：标题 + 本地视频，上传成功后返回 20002 让列表刷新
 */
public class DisclosuresEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtTitle;
    private TextView tvPath;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosures_edit);
        edtTitle = (EditText) findViewById(R.id.edt_title);
        tvPath = (TextView) findViewById(R.id.tv_path);
        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_pick and btn_upload get this listener, so any other id here is the upload
        // button.
        if (v.getId() == R.id.btn_pick) {
            startActivityForResult(new Intent(this, VideoListActivity.class), 1);
            return;
        }
        String title = edtTitle.getText().toString();
        // path stays null until a pick comes back with result 103, so this also blocks upload
        // before a video is chosen.
        if (TextUtils.isEmpty(title) || path == null) {
            ToastUtils.show(this, getString(R.string.info_incomplete));
            return;
        }
        // Passing a File as a param makes OkGo send the request as multipart, with the file's
        // contents as one part next to the title.
        OkGo.post("http://api.example/api/video/upload").tag(this)
                .params("title", title)
                .params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BasefBean bean = JsonUtils.fromJson(s, BasefBean.class);
                        ToastUtils.show(DisclosuresEditActivity.this, bean.msg);
                        if ("1".equals(bean.status)) {
                            setResult(20002);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(DisclosuresEditActivity.this, getString(R.string.error_network));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VideoListActivity 以 103 返回所选视频路径
        if (resultCode == 103) {
            // Kept in the field so the next upload click sends this file; a later pick replaces
            // it.
            path = data.getStringExtra("path");
            tvPath.setText(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}

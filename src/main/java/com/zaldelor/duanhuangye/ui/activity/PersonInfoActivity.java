/*
 * Shows the logged-in user's avatar and nickname and lets the user save an edited nickname.
 * onCreate fills the views from the user held by MyApp. The save button sends the nickname field
 * and hands the raw response to LoginActivity.saveUser. onDestroy cancels any request still tagged
 * with this activity.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料：头像、昵称，保存昵称修改
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        edtNickname = (EditText) findViewById(R.id.edt_nickname);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // A user must already exist here, since user.img and user.nickname are read with no null
        // check.
        User user = MyApp.getInstance().getUser();
        Glide.with(this).load(user.img).transform(new AvatarTransform(this)).into((ImageView) findViewById(R.id.iv_head));
        edtNickname.setText(user.nickname);
    }

    @Override
    public void onClick(View view) {
        // Only the nickname is sent. The boolean from saveUser is not used, so the screen stays
        // open and shows nothing whether or not the save succeeded.
        OkGo.post("http://api.example/api/u/update").tag(this)
                .params("nickname", edtNickname.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LoginActivity.saveUser(PersonInfoActivity.this, s);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops callbacks from running after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

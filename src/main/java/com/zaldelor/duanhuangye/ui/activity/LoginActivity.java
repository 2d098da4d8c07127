/*
 * Logs in with phone and password: after checking both are filled and the phone passes
 * ForgetPasswdActivity.isValidPhone, it posts the phone as is plus an RSA-encrypted, encoded
 * "data" string. On a reply, saveUser shows msg, and on status 1 stores the User on MyApp and
 * posts event 10001 on EventBus, after which the screen closes. encryptData and saveUser are
 * static and package-visible, so other classes in this package can call them. Two links open
 * registration and password recovery; requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.EncodeUtils;
import com.zaldelor.duanhuangye.utils.IntentUtils;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.RsaUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号 + 密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtPhone;
    private EditText edtPasswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtPasswd = (EditText) findViewById(R.id.edt_passwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_regist).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = edtPhone.getText().toString();
                String passwd = edtPasswd.getText().toString();
                // Checks run in order, empty fields first, then phone format, and only then a
                // request; each failure shows its own toast.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd)) {
                    ToastUtils.show(this, getString(R.string.info_incomplete));
                } else if (!ForgetPasswdActivity.isValidPhone(phone)) {
                    ToastUtils.show(this, getString(R.string.true_num));
                } else {
                    OkGo.post("http://api.example/api/u/login").tag(this)
                            .params("mobile", phone)
                            .params("data", encryptData(phone, passwd))
                            .execute(new StringCallback() {
                                // Only onSuccess is overridden, so a network failure shows nothing
                                // here.
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // finish runs only when saveUser saw status 1; otherwise the
                                    // screen stays open with the server's msg shown.
                                    if (saveUser(LoginActivity.this, s)) {
                                        finish();
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_login_regist:
                IntentUtils.startActivity(this, RegistActivity.class);
                break;
            case R.id.tv_login_forget:
                IntentUtils.startActivity(this, ForgetPasswdActivity.class);
                break;
        }
    }

    /**
     * 与找回密码相同的 data 参数："mobile:…,password:…" 经 RSA 加密后编码
     */
    static String encryptData(String phone, String passwd) {
        // For phone 13800000000 and password abc the plain text is
        // "mobile:13800000000,password:abc"; commas or colons in the password are not escaped.
        String enString = "mobile:" + phone + "," + "password:" + passwd;
        // The long literal is the key handed to RsaUtils.encrypt; its result goes through
        // EncodeUtils.encode before being sent.
        String rsaString = RsaUtils.encrypt(enString, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnBjtNwZScfkjWlH+Dj4GKvR5RVjuUfBjJ7eONGj1EP1zJ94/CxfLApyePeULNVVrK/YqgopIeY52aBw+vxgBgQeIjiV/eSm0LRN9GeIc77qKDQj/bUW2km8gyIp0SziAaqVUHZ2RQSagm8FMUbKi/LMy1tZoPlzM53r2p92gmnQIDAQAB");
        return EncodeUtils.encode(rsaString);
    }

    /**
     * 解析 {status,msg,data:User}：成功时保存用户并通知各界面(10001)；总是提示 msg
     */
    static boolean saveUser(Context context, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // msg is read before status, so a reply without msg throws JSONException and returns
            // false with no toast and no change to the user.
            ToastUtils.show(context, jsonObject.getString("msg"));
            // Only status 1 counts as success; any other value returns false after the toast.
            if (jsonObject.getInt("status") == 1) {
                MyApp.getInstance().setUser(JsonUtils.fromJson(jsonObject.getJSONObject("data").toString(), User.class));
                // Posted only after setUser, so a subscriber that reads MyApp's user on event
                // 10001 sees the new one.
                EventBus.getDefault().post(new MessageEvent<>(10001, ""));
                return true;
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the caller just sees false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}

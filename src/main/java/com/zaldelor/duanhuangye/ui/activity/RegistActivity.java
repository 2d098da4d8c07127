/*
 * Registers a phone number in three steps. A get-code tap first asks the server whether the number
 * is free; a free number starts a 60-second countdown and an SMS code request. A register tap then
 * submits the typed code to SMSSDK, and SmsHelper reports success through onCodeVerified. That
 * method posts the phone and LoginActivity.encryptData(phone, passwd), and closes the screen if
 * LoginActivity.saveUser accepts the response. phone and passwd are fields captured on every
 * click, so the values sent are those from the latest tap.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.SmsHelper;
import com.zaldelor.duanhuangye.utils.SmsHelper.SmsVerifyListener;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：短信验证码通过后提交注册，成功即登录
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, SmsVerifyListener {

    private EditText edtPhone;
    private EditText edtCode;
    private EditText edtPasswd;
    private TextView tvGetcode;
    private SmsHelper smsHelper;
    /**
     * Set only in startCountdown and never cleared. Until it is set, every register tap with
     * complete fields shows error_code.
     */
    private boolean codeSent = false;
    private String phone;
    private String passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        edtPasswd = (EditText) findViewById(R.id.edt_passwd);
        tvGetcode = (TextView) findViewById(R.id.tv_getcode);
        tvGetcode.setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        smsHelper = SmsHelper.getInstance();
    }

    @Override
    public void onClick(View view) {
        // Both fields are re-read on each tap, including get-code taps, which overwrites what
        // checkMobile and onCodeVerified will send.
        phone = edtPhone.getText().toString();
        passwd = edtPasswd.getText().toString();
        if (view == tvGetcode) {
            if (ForgetPasswdActivity.isValidPhone(phone)) {
                // Disabled before the check so the same number cannot be checked twice at once.
                // Every outcome except a status of 1 enables it again.
                tvGetcode.setEnabled(false);
                checkMobile();
            } else {
                ToastUtils.show(this, getString(R.string.true_num));
            }
        } else {
            String code = edtCode.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(passwd)) {
                ToastUtils.show(this, getString(R.string.info_incomplete));
            } else if (codeSent) {
                // The verification result is not returned here. SmsHelper calls onCodeVerified on
                // whichever listener was last set on it.
                SMSSDK.submitVerificationCode("86", phone, code);
                smsHelper.setListener(this);
            } else {
                ToastUtils.show(this, getString(R.string.error_code));
            }
        }
    }

    /**
     * 手机号未注册(status 1)才发送验证码
     */
    private void checkMobile() {
        OkGo.post("http://api.example/api/u/eu").tag(this).params("mobile", phone).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On status 1 the button stays disabled and the countdown's onFinish
                    // re-enables it. Any other status shows the server's msg. A parse failure is
                    // only logged, and both of these paths fall through to re-enable the button.
                    if (jsonObject.getInt("status") == 1) {
                        startCountdown();
                        return;
                    }
                    ToastUtils.show(RegistActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvGetcode.setEnabled(true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tvGetcode.setEnabled(true);
            }
        });
    }

    private void startCountdown() {
        smsHelper.startSending();
        // Runs 60 000 ms with 1 000 ms ticks. Integer division turns a tick at 42 700 ms into 42,
        // which is placed before the repost text.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + getString(R.string.repost));
            }

            @Override
            public void onFinish() {
                tvGetcode.setEnabled(true);
                tvGetcode.setText(getString(R.string.get_code));
            }
        }.start();
        // The same "86" country code is passed here and to submitVerificationCode, so both calls
        // refer to the same number.
        SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
        // Set as soon as the request is issued, without waiting for any confirmation that the SMS
        // arrived.
        codeSent = true;
    }

    /**
     * 验证码校验通过
     */
    @Override
    public void onCodeVerified() {
        // Matches the startSending call made when the countdown began.
        smsHelper.stopSending();
        OkGo.post("http://api.example/api/u/reg").tag(this)
                .params("mobile", phone)
                .params("data", LoginActivity.encryptData(phone, passwd))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a true result closes the screen. On false, the fields stay as they
                        // were typed.
                        if (LoginActivity.saveUser(RegistActivity.this, s)) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending check or register callback once the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

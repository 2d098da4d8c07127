/*
 * Resets a password through SMS verification. A tap on get-code checks the phone format and asks
 * the server about the number. Only then does it start a 60-second countdown and request a code
 * through SMSSDK. Submitting hands the typed code to SMSSDK and registers this activity with
 * SmsHelper. When onCodeVerified runs, the phone and new password are RSA-encrypted, encoded and
 * posted, and the screen closes on status 1. phone and passwd are refreshed on every click and
 * read later by the network and verification callbacks, while codeSent blocks submission until a
 * code has been requested.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.EncodeUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.RsaUtils;
import com.zaldelor.duanhuangye.utils.SmsHelper;
import com.zaldelor.duanhuangye.utils.SmsHelper.SmsVerifyListener;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswdActivity extends BaseActivity implements SmsVerifyListener {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.edt_passwd)
    EditText edtPasswd;
    @Bind(R.id.iv_show)
    ImageView ivShow;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    /**
     * Tracks which transformation edtPasswd currently uses; iv_show flips it and the
     * transformation together.
     */
    private boolean passwordVisible = false;
    /**
     * Set only by startCountdown; submit shows an error until a code request has been made.
     */
    private boolean codeSent = false;
    private String tag = ForgetPasswdActivity.class.getSimpleName();
    private String phone;
    private String passwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwd);
        ButterKnife.bind(this);
        smsHelper = SmsHelper.getInstance();
    }

    private CodeCountDownTimer countDownTimer;
    private SmsHelper smsHelper;

    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.iv_show, R.id.btn_regist})
    public void onClick(View view) {
        // Read on every click, whatever the view, so later callbacks see the values from the most
        // recent click.
        phone = edtPhone.getText().toString();
        passwd = edtPasswd.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // Disabled before validation so no second request starts meanwhile. It is
                // re-enabled right away on a bad number, or in checkMobile's onAfter.
                tvGetcode.setEnabled(false);
                if (isValidPhone(phone)) {
                    checkMobile();
                } else {
                    ToastUtils.show(this, getString(R.string.true_num));
                    tvGetcode.setEnabled(true);
                }
                break;
            case R.id.iv_show:
                if (!passwordVisible) {
                    edtPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                } else {
                    edtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                }
                break;
            case R.id.btn_regist:
                String code = edtCode.getText().toString();
                // Phone, code and password must all be non-empty before the code is sent for
                // checking.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(passwd)) {
                    ToastUtils.show(this, getString(R.string.info_incomplete));
                } else {
                    if (codeSent) {
                        SMSSDK.submitVerificationCode("86", phone, code);
                        // Registering this activity lets SmsHelper call onCodeVerified once SMSSDK
                        // accepts the code.
                        smsHelper.setListener(this);
                    } else {
                        ToastUtils.show(this, getString(R.string.error_code));
                    }
                }
                break;
        }
    }


    @Override
    public void onCodeVerified() {
        // Builds "mobile:<phone>,password:<passwd>", encrypts it with the embedded public key
        // string and encodes the ciphertext for the data parameter.
        smsHelper.stopSending();
        String enString = "mobile:" + phone + "," + "password:" + passwd;
        String rsaString = RsaUtils.encrypt(enString, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnBjtNwZScfkjWlH+Dj4GKvR5RVjuUfBjJ7eONGj1EP1zJ94/CxfLApyePeULNVVrK/YqgopIeY52aBw+vxgBgQeIjiV/eSm0LRN9GeIc77qKDQj/bUW2km8gyIp0SziAaqVUHZ2RQSagm8FMUbKi/LMy1tZoPlzM53r2p92gmnQIDAQAB");
        String dataString = EncodeUtils.encode(rsaString);
        OkGo.post("http://api.example/api/u/rp").params("data", dataString)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // Only status 1 closes the screen; the server's msg is shown either
                            // way, using the application context so the toast outlives a finishing
                            // activity.
                            if (status == 1) {
                                finish();
                            }
                            ToastUtils.show(MyApp.getAppContext(), msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        LogUtils.i(tag, "验证成功");
    }

    private void checkMobile() {

        // Status 1 from this lookup is shown as the number having no account, so only any other
        // status starts the countdown and sends a code.
        OkGo.post("http://api.example/api/u/eu").params("mobile", phone).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.no_account));
                    } else {
                        startCountdown();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            // Re-enables get-code once the lookup ends, whatever the result; if the countdown
            // started, its next onTick disables it again.
            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                tvGetcode.setEnabled(true);
            }
        });
    }

    /**
     * Shows the seconds left on the get-code view and keeps it disabled until the countdown ends,
     * then restores its label. E.g. with 42500 ms left, 42500 / 1000 = 42 is shown before the
     * repost text.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setEnabled(false);
            tvGetcode.setText(millisUntilFinished / 1000 + getString(R.string.repost));
        }

        @Override
        public void onFinish() {
            tvGetcode.setEnabled(true);
            tvGetcode.setText(getString(R.string.get_code));
        }
    }

    /**
     * Runs 60 000 ms with 1000 ms ticks, requests a code for country code "86", and marks codeSent
     * so submission is allowed.
     */
    private void startCountdown() {
        smsHelper.startSending();
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {

            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
        codeSent = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is gone; the timer is null
        // if no code was ever requested.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Accepts exactly 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8; e.g.
     * 13812345678 passes, 12812345678 and 1381234567 fail. The pattern is compiled on every call.
     */
    public static boolean isValidPhone(String phone) {
        String regexr = "^[1][34578][0-9]{9}$";
        return Pattern.compile(regexr).matcher(phone).matches();
    }

}

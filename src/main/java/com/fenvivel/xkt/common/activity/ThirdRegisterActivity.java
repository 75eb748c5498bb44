/*
 * Binds a WeChat account, passed by SplashActivity as a WexinResult in the "wexinResult" extra, to
 * a phone number. getCode checks the phone, disables the code button and starts a 60 s countdown
 * before asking the server for an SMS code; a rejected or failed request cancels the countdown and
 * restores the button. register checks the phone and a 6-character code, maps the WeChat gender to
 * "1" or "0" and calls thirdLoginBindPhone; on sts "1" it opens MainActivity, stores the profile
 * in AccountUtils, adds the push alias and finishes. mCountDown is shared by getCode, register's
 * failure path and destroyTasks.
 */
package com.fenvivel.xkt.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.ThirdCodeResult;
import com.fenvivel.xkt.net.bean.ThirdPersonInfoRsult;
import com.fenvivel.xkt.net.bean.WexinResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

public class ThirdRegisterActivity extends CustomActivity implements View.OnClickListener {

    /**
     * 60 000 ms, so a code can be asked for again after 60 s.
     */
    private static final long COUNTDOWN_TOTAL = 60 * 1000;

    /**
     * One tick per second drives the "NS" label.
     */
    private static final long COUNTDOWN_INTERVAL = 1000;

    private TextView tvGetValidationCode;

    private EditText etPhone;

    private EditText etValidationCode;

    private Button btnRegister;

    /**
     * Null until the first getCode; each later getCode replaces it, which can only happen after
     * the previous countdown ended or was cancelled, since the button stays disabled meanwhile.
     */
    private CountDownTimer mCountDown;

    private PushAgent mPushAgent;
    /**
     * Stays null if the extras are missing, because initData swallows the exception.
     */
    private WexinResult wexinResult;

    @Override
    protected int loadLayout() {
        return R.layout.activity_register_third;
    }

    @Override
    protected void initViews() {
        tvGetValidationCode = (TextView) findViewById(R.id.tv_get_validation_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etValidationCode = (EditText) findViewById(R.id.et_validation_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPushAgent = PushAgent.getInstance(this);
    }

    @Override
    protected void initViewsListener() {
        tvGetValidationCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.btn_back_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            Bundle b = getIntent().getExtras();
            // With no extras, b is null, the call throws and is only logged, leaving wexinResult
            // null.
            wexinResult = (WexinResult) b.getSerializable("wexinResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void destroyTasks() {
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //后退
            case R.id.btn_back_login:
                finish();
                break;
            //注册
            case R.id.btn_register:
                register();
                break;
            //获取验证码
            case R.id.tv_get_validation_code:
                getCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone is trimmed before both the empty check and the mobile-number check.
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            showToast(getString(R.string.please_enter_your_mobile_number));
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return;
        }
        //禁用获取验证码按钮
        tvGetValidationCode.setEnabled(false);
        //开始倒计时
        initCountDownTimer();

        //发送请求
        YhApi.build().thirdLoginGetCaptcha(this, phone, new VolleyInterface() {
            // If sts is not "1", or the request fails, the countdown stops and the button is
            // re-enabled at once.
            @Override
            public void onSuccess(Object result) {
                try {

                    ThirdCodeResult r = (ThirdCodeResult) result;
                    if (r.getSts().equals("1")) {
                        showToast(r.getRmk());
                    } else {
                        showToast(r.getRmk());
                        mCountDown.cancel();
                        tvGetValidationCode.setEnabled(true);
                        tvGetValidationCode.setText(getString(R.string.get_validation_code));

                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onFail(VolleyError e) {
                showToast(getString(R.string.network_error));
                mCountDown.cancel();
                tvGetValidationCode.setEnabled(true);
                tvGetValidationCode.setText(getString(R.string.get_validation_code));
            }
        });
    }

    private void register() {
        try {
            String phone = etPhone.getText().toString().trim();
            String validationCode = etValidationCode.getText().toString().trim();
            // Checks run as phone empty, code empty, phone format, then code length; the first
            // failure shows its toast and stops.
            if (StringUtils.isNullOrEmpty(phone)) {
                showToast(getString(R.string.please_enter_your_mobile_number));
                return;
            }
            if (StringUtils.isNullOrEmpty(validationCode)) {
                showToast(getString(R.string.plesse_enter_validation_code));
                return;
            }
            if (!StringUtils.isMobileNumber(phone)) {
                showToast(getString(R.string.please_enter_sure_mobile_number));
                return;
            }
            // Only exactly 6 characters pass, e.g. "12345" shows the invalid-code toast.
            if (validationCode.length() != 6) {
                showToast(getString(R.string.plesse_enter_sure_validation_code));
                return;
            }

            showInProgress();
            // Only an exact "男" maps to 1; any other gender string, such as an empty one, is sent
            // as 0.
            int gender = 0;//0：女
            if (wexinResult.getGender().equals("男")) {
                gender = 1;//1:男
            }
            YhApi.build().thirdLoginBindPhone(this, wexinResult.getUid(), "wechat", phone,
                    validationCode, gender + "",wexinResult.getIconurl(),wexinResult.getName(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                cancelInProgress();
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    ThirdPersonInfoRsult r = (ThirdPersonInfoRsult) result;
                    if (r.getSts().equals("1")) {
                        Intent intent = new Intent(ThirdRegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Head picture, nickname and gender come from WeChat data; phone, member
                        // id, real name, ID card and email come from the server reply.
                        AccountUtils.putHeadPic(wexinResult.getIconurl());
                        AccountUtils.putNickName(wexinResult.getName());
                        AccountUtils.putPhoneNo(r.getBiz().getPhoneNo());
                        // An empty stored password keeps SplashActivity.login from taking the
                        // name-and-password branch on later launches.
                        AccountUtils.putPwd("");
                        AccountUtils.putMemberId(r.getBiz().getMemberId());
                        AccountUtils.putRealName(r.getBiz().getRealName());
                        AccountUtils.putGender(wexinResult.getGender());
                        AccountUtils.putIdCard(r.getBiz().getIdentityCard());
                        AccountUtils.putEmial(r.getBiz().getEmail());
                        // Appending "" turns the member id into the String that addAlias takes.
                        mPushAgent.addAlias(r.getBiz().getMemberId() + "", "String", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.e("LoginActivity", "b:" + b);
                            }
                        });
                        finish();
                    } else {
                        showToast(r.getRmk());
                        // no timer exists if no code was requested in this session
                        if (mCountDown != null) {
                            mCountDown.cancel();
                            tvGetValidationCode.setEnabled(true);
                            tvGetValidationCode.setText(getString(R.string.get_validation_code));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are shown to the user with the exception message.
                    showToast("Exception : " + e.getMessage());
                }
            }
        });

        } catch (Exception e) {
            e.printStackTrace();
            // showInProgress may already have run before the failing line, for example a null
            // wexinResult at getGender, so the dialog is closed here.
            cancelInProgress();
            showToast("Exception : " + e.getMessage());
        }
    }

    /**
     * 初始化倒计时对象
     */
    private void initCountDownTimer() {
        mCountDown = new CountDownTimer(COUNTDOWN_TOTAL, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long l) {
                // Whole seconds left, truncated: 42 500 ms remaining shows "42S".
                int timer = (int) (l / COUNTDOWN_INTERVAL);
                tvGetValidationCode.setText(timer + "S");
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the button is enabled again and gets back its
                // original label.
                tvGetValidationCode.setEnabled(true);
                tvGetValidationCode.setText(getString(R.string.get_validation_code));

            }
        };
        mCountDown.start();
    }
}

/*
 * Registers an account with a mobile number, a password and an SMS code. Requesting a code
 * disables the request link and starts a 60-second countdown that shows the remaining seconds; a
 * failed request cancels it and restores the link. Registration validates the inputs and calls the
 * API. On success it caches the account, opens CompleteActivity with the member id and phone,
 * finishes, and binds a push alias to the member id. mCountDown is shared by the code request,
 * registration failure and destroyTasks, which cancel it.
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
import com.fenvivel.xkt.home.activity.CompleteActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.CodeResult;
import com.fenvivel.xkt.net.bean.RegisterReult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

public class RegisterActivity extends CustomActivity implements View.OnClickListener {


    private EditText etPhone;
    private EditText etPassword;
    private EditText etValidationCode;
    private Button btnBackLogin;
    private TextView tvGetValidationCode;
    private Button btnRegister;

    /**
     * 60000 ms total with a 1000 ms tick, so the label counts down roughly once a second for one
     * minute.
     */
    private static final long COUNTDOWN_TOTAL = 60000;
    private static final long COUNTDOWN_INTERVAL = 1000;


    /**
     * Null until the first code request, then replaced by each new request; the code checks it for
     * null wherever it may not have been created.
     */
    private CountDownTimer mCountDown;
    private PushAgent mPushAgent;

    @Override
    protected void initViews() {
        btnBackLogin = (Button) findViewById(R.id.btn_back_login);
        tvGetValidationCode = (TextView) findViewById(R.id.tv_get_validation_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        etValidationCode = (EditText) findViewById(R.id.et_validation_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained at creation so the alias can be bound after a successful registration.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewsListener() {
        btnBackLogin.setOnClickListener(this);
        tvGetValidationCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_register;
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
            case R.id.btn_back_login:
                finish();
                break;
            case R.id.tv_get_validation_code:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;


        }
    }


    /**
     * Validates the phone, locks the link, starts the countdown and only then sends the request,
     * so mCountDown is non-null in both callbacks.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            showToast(getString(R.string.please_enter_your_mobile_number));
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return;
        }
        // Disabling first blocks a second tap from starting another timer and request while this
        // one runs.
        tvGetValidationCode.setEnabled(false);
        initCountDownTimer();
        YhApi.build().getCaptcha(this, phone, new VolleyInterface() {
            @Override
            public void onSuccess(Object object) {
                try {
                    CodeResult codeResult = (CodeResult) object;
                    // On status "1" the countdown keeps running. Any other status cancels it and
                    // restores the link so the user can retry at once.
                    if (codeResult.getSts().equals("1")) {
                        showToast(codeResult.getRmk());
                    } else {
                        mCountDown.cancel();
                        tvGetValidationCode.setEnabled(true);
                        tvGetValidationCode.setText(getString(R.string.get_validation_code));
                        showToast(codeResult.getRmk());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onFail(VolleyError error) {
                // A network failure restores the link the same way as a rejected request.
                showToast(getString(R.string.network_error));
                mCountDown.cancel();
                tvGetValidationCode.setEnabled(true);
                tvGetValidationCode.setText(getString(R.string.get_validation_code));
            }
        });
    }

    private void register() {
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        final String validationCode = etValidationCode.getText().toString().trim();
        // Checks run in order: empty phone, empty password, empty code, phone format, and a code
        // of exactly 6 characters. For example, "12345" fails the last check.
        if (StringUtils.isNullOrEmpty(phone)) {
            showToast(getString(R.string.please_enter_your_mobile_number));
            return;
        }
        if (StringUtils.isNullOrEmpty(password)) {
            showToast(getString(R.string.please_enter_password));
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
        if (validationCode.length() != 6) {
            showToast(getString(R.string.plesse_enter_sure_validation_code));
            return;
        }
        // Both callbacks dismiss the progress dialog before handling the reply.
        showInProgress();
        YhApi.build().register(this, phone, validationCode, password, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(Object object) {
                cancelInProgress();
                try {
                    RegisterReult registerReult = (RegisterReult) object;
                    if (registerReult.getSts().equals("1")) {
                        showToast(registerReult.getRmk());
                        // The account is cached before CompleteActivity starts, so the next screen
                        // can read it.
                        saveResult(registerReult, phone, password);
                        Intent intent = new Intent(RegisterActivity.this, CompleteActivity.class);
                        // The numeric member id is passed as a string; the phone passed on is the
                        // server's value, not the typed one.
                        intent.putExtra("member_id", "" + registerReult.getBiz().getMemberId());
                        intent.putExtra("phoneNo", registerReult.getBiz().getPhoneNo());
                        startActivity(intent);
                        finish();
                        // The alias is the member id; its callback only logs the result.
                        mPushAgent.addAlias("" + registerReult.getBiz().getMemberId(), "String", new UTrack.ICallBack() {

                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.e("LoginActivity", "b:" + isSuccess);
                            }
                        });

                    } else {
                        showToast(registerReult.getRmk());
                        // Null check because registration can be submitted without ever requesting
                        // a code, in which case no timer exists.
                        if (mCountDown != null) {
                            mCountDown.cancel();
                        }
                        tvGetValidationCode.setEnabled(true);
                        tvGetValidationCode.setText(getString(R.string.get_validation_code));
                    }
                } catch (Exception e) {

                }
            }


        });
    }

    /**
     * 保存用户信息
     *
     * @param registerReult
     * @param phone
     * @param password
     */
    private void saveResult(RegisterReult registerReult, String phone, String password) {
        // Stores the login credentials and a logout status of 1, takes the phone, member id and
        // user id from the server, and blanks the profile fields so no values from an earlier
        // account remain in them.
        AccountUtils.putPwd(password);
        AccountUtils.putUserName(phone);
        AccountUtils.putLogoutStatus(1);
        RegisterReult.BizBean bizBean = registerReult.getBiz();
        AccountUtils.putPhoneNo(bizBean.getPhoneNo());
        AccountUtils.putMemberId("" + bizBean.getMemberId());
        AccountUtils.putHeadPic("");
        AccountUtils.putNickName("");
        AccountUtils.putRealName("");
        AccountUtils.putUserID("" + bizBean.getUserId());
        AccountUtils.putIdCard("");
        AccountUtils.putEmial("");
        AccountUtils.putGender("");
    }

    private void initCountDownTimer() {
        mCountDown = new CountDownTimer(COUNTDOWN_TOTAL, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, e.g. 45999 ms left shows "45S".
                int sec = (int) (millisUntilFinished / 1000);
                tvGetValidationCode.setText(sec + "S");
            }

            @Override
            public void onFinish() {
                // When the minute runs out the link becomes usable again with its original text.
                tvGetValidationCode.setEnabled(true);
                tvGetValidationCode.setText(getString(R.string.get_validation_code));
            }
        };
        mCountDown.start();
    }
}

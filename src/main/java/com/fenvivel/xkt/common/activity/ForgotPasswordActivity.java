/*
 * Collects a phone number and an SMS code for password recovery. Tapping the get-code link calls
 * YhApi.getCode and starts a 60-second countdown that keeps the link disabled. The next button
 * calls YhApi.checkCaptcha, and a reply with sts "1" opens ResetPasswordActivity with the phone
 * number. Two text watchers maintain phoneBoolean and codeBoolean and enable the next button only
 * when both are true. destroyTasks cancels any countdown still running.
 */
package com.fenvivel.xkt.common.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.CodeResult;
import com.fenvivel.xkt.utils.StringUtils;

/**
 * 忘记密码
 */

public class ForgotPasswordActivity extends CustomTitleActivity implements View.OnClickListener {

	private LinearLayout llTitle;
	private Button btnForgetPassword;
	private TextView tvGetValidationCode;
	private EditText etPhone, etValidationCode;
	/**
	 * Built anew on each getCode call and held so the reply callbacks and destroyTasks can cancel
	 * it.
	 */
	private CountDownTimer mCountDown;
	/**
	 * True only when the trimmed phone text is 11 characters long and passes isMobileNumber.
	 */
	private Boolean phoneBoolean = false;
	/**
	 * True only when the trimmed code text is exactly 6 characters long.
	 */
	private Boolean codeBoolean = false;
	/**
	 * 60,000 ms in total with a tick every 1,000 ms, so the link counts down in whole seconds.
	 */
	private static final long COUNTDOWN_TOTAL = 60 * 1000;
	private static final long COUNTDOWN_INTERVAL = 1000;

	@Override
	protected void initViews() {
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		btnForgetPassword = (Button) findViewById(R.id.btn_forget_password);
		tvGetValidationCode = (TextView) findViewById(R.id.tv_get_validation_code);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etValidationCode = (EditText) findViewById(R.id.et_validation_code);
	}

	@Override
	protected void initViewsListener() {
		tvGetValidationCode.setOnClickListener(this);
		btnForgetPassword.setOnClickListener(this);
		etPhone.addTextChangedListener(etPhoneTextWatcher);
		etValidationCode.addTextChangedListener(codeTextWatcher);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void destroyTasks() {
		// Null until a code is first requested; cancelling stops ticks from writing to the view
		// after teardown.
		if (mCountDown != null) {
			mCountDown.cancel();
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_forgot_password;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_get_validation_code://获取验证码
				getCode();
				break;
			case R.id.btn_forget_password://忘记密码 下一步
				verifyPhone();
				break;
		}
	}

	private void verifyPhone() {
		final String phone = etPhone.getText().toString().trim();
		String validation_code = etValidationCode.getText().toString().trim();
		// Checks run in order (empty phone, empty code, then phone format); the first failure
		// shows its toast and no request is sent.
		if (StringUtils.isNullOrEmpty(phone)) {
			showToast(getString(R.string.please_enter_your_mobile_number));
			return;
		}
		if (StringUtils.isNullOrEmpty(validation_code)) {
			showToast(getString(R.string.plesse_enter_validation_code));
			return;
		}
		if (!StringUtils.isMobileNumber(phone)) {
			showToast(getString(R.string.please_enter_sure_mobile_number));
			return;
		}

		// On sts "1" the phone is passed under the key "phoneNo" and this screen finishes; any
		// other status shows rmk. Exceptions while reading the reply are caught and ignored, and
		// onFail does nothing, so the screen stays as it was.
		YhApi.build().checkCaptcha(ForgotPasswordActivity.this, phone, validation_code, new VolleyInterface() {
			@Override
			public void onSuccess(Object object) {
				try {
					BaseData mBaseData = (BaseData) object;
					if (mBaseData.getSts().equals("1")) {//成功
						Intent mIntent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
						mIntent.putExtra("phoneNo", phone);
						startActivity(mIntent);
						finish();
					} else {
						showToast(mBaseData.getRmk());
					}
				} catch (Exception e) {

				}
			}

			@Override
			protected void onFail(VolleyError error) {

			}
		});

	}

	private void getCode() {
		// Uses the same empty and format checks as verifyPhone, without needing a code.
		final String s = etPhone.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(s)) {
			showToast(getString(R.string.please_enter_your_mobile_number));
			return;
		}
		if (!StringUtils.isMobileNumber(s)) {
			showToast(getString(R.string.please_enter_sure_mobile_number));
			return;
		}
		// The link is disabled and the countdown started before the request returns, so repeated
		// taps cannot send again within 60 s unless a "0" reply or a failed request unlocks it.
		tvGetValidationCode.setEnabled(false);
		initCountDownTimer();
		YhApi.build().getCode(ForgotPasswordActivity.this, s, new VolleyInterface() {
			@Override
			public void onSuccess(Object object) {
				try {
					CodeResult codeResult = (CodeResult) object;
					// A "0" status shows rmk, stops the countdown and restores the link at once so
					// the user can request again. Other statuses only show rmk and leave the
					// countdown running.
					if (codeResult.getSts().equals("0")) {
						showToast(codeResult.getRmk());
						mCountDown.cancel();
						tvGetValidationCode.setEnabled(true);
						tvGetValidationCode.setText(getString(R.string.get_validation_code));
					} else {
						showToast(codeResult.getRmk());
					}
				} catch (Exception e) {
				}
			}

			@Override
			protected void onFail(VolleyError error) {
				// A failed request unlocks the link the same way as a "0" reply, after a
				// network-error toast.
				showToast(getString(R.string.network_error));
				mCountDown.cancel();
				tvGetValidationCode.setEnabled(true);
				tvGetValidationCode.setText(getString(R.string.get_validation_code));
			}
		});
	}


	/**
	 * 初始化CountDownTimer
	 */
	private void initCountDownTimer() {
		// Each call creates and starts a new timer. onTick shows the remaining whole seconds with
		// an S suffix, and onFinish re-enables the link and restores its label.
		mCountDown = new CountDownTimer(COUNTDOWN_TOTAL, COUNTDOWN_INTERVAL) {
			/**
			 * 倒计时每秒更新剩余秒数
			 *
			 * @param millisUntilFinished 剩余毫秒数
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				// The long division runs before the conversion to float, so 45,800 ms gives 45 and
				// the text "45S".
				float f = (millisUntilFinished / 1000);
				int curProgress = (int) f;
				tvGetValidationCode.setText(curProgress + "S");
			}

			/**
			 * 倒计时结束
			 */
			@Override
			public void onFinish() {
				tvGetValidationCode.setEnabled(true);
				tvGetValidationCode.setText(getString(R.string.get_validation_code));
			}

		};
		mCountDown.start();
	}

	@Override
	public ViewGroup getTitleContainer() {
		// Returns the ll_title layout found in initViews, and null before initViews has run.
		return llTitle;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.retrieve_password);
	}

	@Override
	public String getLeftName() {
		return getString(R.string.back);
	}

	//输入手机号码
	TextWatcher etPhoneTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void afterTextChanged(Editable edt) {
			// Reads the field itself rather than edt, trimmed so surrounding spaces do not count
			// toward the 11 characters.
			String etPhoneNo = etPhone.getText().toString().trim();
			// Any length other than exactly 11 clears phoneBoolean and disables the button without
			// a toast.
			if (etPhoneNo.length() == 11) {
				if (!StringUtils.isMobileNumber(etPhoneNo)) {
					// This toast appears each time the text reaches 11 characters that fail
					// isMobileNumber.
					showToast(getString(R.string.please_enter_sure_mobile_number));
					phoneBoolean = false;
					// phoneBoolean was just set to false, so the else branch runs and the button
					// is disabled.
					if (phoneBoolean) {

						if (codeBoolean) {
							btnForgetPassword.setEnabled(true);
							// In both watchers, enabled is paired with pressed false and disabled
							// is paired with pressed true.
							btnForgetPassword.setPressed(false);
						} else {
							btnForgetPassword.setEnabled(false);
							btnForgetPassword.setPressed(true);
						}

					} else {

						btnForgetPassword.setEnabled(false);
						btnForgetPassword.setPressed(true);
					}

				} else {
					// With a valid 11-character number, the button is enabled only if the code
					// already has 6 characters.
					phoneBoolean = true;
					if (phoneBoolean) {

						if (codeBoolean) {
							btnForgetPassword.setEnabled(true);
							btnForgetPassword.setPressed(false);
						} else {
							btnForgetPassword.setEnabled(false);
							btnForgetPassword.setPressed(true);
						}

					} else {

						btnForgetPassword.setEnabled(false);
						btnForgetPassword.setPressed(true);
					}
				}

			} else {
				phoneBoolean = false;
				if (phoneBoolean) {

					if (codeBoolean) {
						btnForgetPassword.setEnabled(true);
						btnForgetPassword.setPressed(false);
					} else {
						btnForgetPassword.setEnabled(false);
						btnForgetPassword.setPressed(true);
					}

				} else {

					btnForgetPassword.setEnabled(false);
					btnForgetPassword.setPressed(true);
				}
			}
		}
	};

	//输入验证码
	TextWatcher codeTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable edt) {
			String etCodeNo = etValidationCode.getText().toString().trim();
			// Typing the sixth code character after a valid phone enables the button. If the phone
			// is not yet valid, the button stays disabled until the phone watcher sees a valid
			// number.
			if (etCodeNo.length() == 6) {
				codeBoolean = true;
				if (phoneBoolean) {

					if (codeBoolean) {
						btnForgetPassword.setEnabled(true);
						btnForgetPassword.setPressed(false);
					} else {
						btnForgetPassword.setEnabled(false);
						btnForgetPassword.setPressed(true);
					}

				} else {

					btnForgetPassword.setEnabled(false);
					btnForgetPassword.setPressed(true);
				}
			} else {
				// Any other code length clears codeBoolean and disables the button, whatever the
				// phone state.
				codeBoolean = false;
				if (phoneBoolean) {

					if (codeBoolean) {
						btnForgetPassword.setEnabled(true);
						btnForgetPassword.setPressed(false);
					} else {
						btnForgetPassword.setEnabled(false);
						btnForgetPassword.setPressed(true);
					}

				} else {

					btnForgetPassword.setEnabled(false);
					btnForgetPassword.setPressed(true);
				}
			}
		}

	};

}

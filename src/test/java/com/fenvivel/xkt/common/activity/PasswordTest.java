/*
 * Covers the forgotten-password flow from the login screen through ForgotPasswordActivity to
 * ResetPasswordActivity, and changing the password from Settings. verify() runs the shared first
 * half: it asks for a code for PHONE, types the code the cloud sent, and reaches the reset screen.
 * Afterwards the tests log in with the old and then the new password, on the same login screen or
 * through a fresh start, to see which one the cloud now accepts.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.me.acitivity.ModifyPasswordActivity;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;

/**
 * A forgotten password reset through an SMS code, and changing the password.
 */
public class PasswordTest extends AccountRun {

    /**
     * The password that both the reset and the change set; the tests then check that the old one
     * fails.
     */
    private static final String NEW_PASSWORD = "new456";

    @Test
    public void aPasswordResetWithTheSmsCodeReplacesTheOldPassword() {
        member(PHONE, PASSWORD);
        LoginActivity login = loginScreen();
        ResetPasswordActivity reset = verify(login);
        type(reset, R.id.et_new_password, NEW_PASSWORD);
        type(reset, R.id.et_sure_password, NEW_PASSWORD);
        clickForToast(reset, R.id.btn_commit, "重置密码成功");
        // A successful reset finishes the reset screen, which leaves the login screen it was
        // started from.
        assertTrue(reset.isFinishing());

        // The same login screen is used for both attempts: first the old password, which is
        // refused, then the new one.
        logIn(login, PHONE, PASSWORD);
        awaitToast("用户名或密码错误");
        logIn(login, PHONE, NEW_PASSWORD);
        next(MainActivity.class);
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTheNextStartUsesTheNewOne() {
        member(PHONE, PASSWORD);
        SettingActivity settings = openSettings(logInFromStart(PHONE, PASSWORD));
        click(settings, R.id.rl_modify_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        type(modify, R.id.et_old_password, "wrong1");
        type(modify, R.id.et_new_password, NEW_PASSWORD);
        type(modify, R.id.et_confirm_password, NEW_PASSWORD);
        // A wrong old password keeps the screen open so it can be corrected.
        clickForToast(modify, R.id.btn_save, "原密码错误");
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_old_password, PASSWORD);
        clickForToast(modify, R.id.btn_save, "密码修改成功");
        assertTrue(modify.isFinishing());
        // The next start logs in by itself with the new password, which the prefs now hold.
        assertTrue(launch() instanceof MainActivity);
        assertEquals(NEW_PASSWORD, AccountUtils.getPwd());
    }

    @Test
    public void theResetRefusesAnUnknownPhoneAWrongCodeAndUnequalPasswords() {
        member(PHONE, PASSWORD);
        LoginActivity login = loginScreen();
        click(login, R.id.rl_forgot_password);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.et_phone, "13900139000");
        // An unregistered phone gets no code, and the code button stays enabled so another code
        // can be asked for.
        clickForToast(forgot, R.id.tv_get_validation_code, "该手机号未注册");
        assertTrue(forgot.findViewById(R.id.tv_get_validation_code).isEnabled());

        type(forgot, R.id.et_phone, PHONE);
        clickForToast(forgot, R.id.tv_get_validation_code, "验证码已发送");
        // wrong() gives a six-digit code other than the one sent, so Next is enabled but the
        // server refuses the code.
        type(forgot, R.id.et_validation_code, WeChatLoginTest.wrong(sms(PHONE)));
        assertTrue(forgot.findViewById(R.id.btn_forget_password).isEnabled());
        clickForToast(forgot, R.id.btn_forget_password, "验证码错误");
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // Finishing this screen lets verify() open a fresh one from the same login screen.
        forgot.finish();

        ResetPasswordActivity reset = verify(login);
        type(reset, R.id.et_new_password, NEW_PASSWORD);
        type(reset, R.id.et_sure_password, "new457");
        // Unequal passwords are refused with a local string resource, and the screen stays open.
        clickForToast(reset, R.id.btn_commit, mApp.getString(R.string.the_two_passwords_do_not_agree));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void nextIsEnabledOnlyForAValidPhoneAndASixCharacterCode() {
        click(loginScreen(), R.id.rl_forgot_password);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.et_phone, PHONE);
        // With five characters Next stays disabled and six enable it; an invalid phone disables it
        // again even with a six-character code.
        type(forgot, R.id.et_validation_code, "12345");
        assertFalse(forgot.findViewById(R.id.btn_forget_password).isEnabled());
        type(forgot, R.id.et_validation_code, "123456");
        assertTrue(forgot.findViewById(R.id.btn_forget_password).isEnabled());
        type(forgot, R.id.et_phone, "12800138000");
        assertFalse(forgot.findViewById(R.id.btn_forget_password).isEnabled());
    }

    /** Forgot password from the login screen, the code sent to PHONE: the reset screen. */
    private ResetPasswordActivity verify(LoginActivity login) {
        click(login, R.id.rl_forgot_password);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.et_phone, PHONE);
        clickForToast(forgot, R.id.tv_get_validation_code, "验证码已发送");
        // sms() gives the code the cloud sent to this phone, once the toast has confirmed that it
        // was sent.
        type(forgot, R.id.et_validation_code, sms(PHONE));
        click(forgot, R.id.btn_forget_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        // The reset screen gets the phone through the phoneNo extra.
        assertEquals(PHONE, reset.getIntent().getStringExtra("phoneNo"));
        return reset;
    }
}

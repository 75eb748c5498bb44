/*
 * Runs WeChat login with UMShareAPI's INSTALLED set and ACCOUNTS map filled before each test and
 * emptied after it, so the login screen's WeChat button receives the account built here. An
 * account with no bound phone opens ThirdRegisterActivity. Binding a phone with the cloud's SMS
 * code logs in and opens the main screen, and after that a second WeChat login goes straight
 * there. wrong() is shared with the password and register tests to make a code that the cloud
 * refuses.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.fenvivel.xkt.R;
import com.fenvivel.xkt.net.bean.WexinResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Logging in with WeChat (the sign-in stand-in hands over the account set here) and
 * binding a phone to that account.
 */
public class WeChatLoginTest extends AccountRun {

    /**
     * The avatar URL on the test cloud, built in setup because it depends on the cloud's URL.
     */
    private String mIcon;

    @Before
    public void setWeChatAccount() {
        mIcon = mCloud.url() + "/files/wx_head.png";
        Map<String, String> account = new HashMap<>();
        account.put("uid", "wx-openid-1");
        account.put("name", "微信阿明");
        account.put("gender", "男");
        account.put("iconurl", mIcon);
        // Marking WeChat as installed lets the button go on to sign in instead of showing the
        // not-installed toast.
        UMShareAPI.INSTALLED.add(SHARE_MEDIA.WEIXIN);
        UMShareAPI.ACCOUNTS.put(SHARE_MEDIA.WEIXIN, account);
    }

    @After
    public void clearWeChat() {
        // Both are static, so they are emptied to keep later tests from seeing WeChat.
        UMShareAPI.INSTALLED.clear();
        UMShareAPI.ACCOUNTS.clear();
    }

    /** An account no phone is bound to goes on to binding, with the account handed over. */
    @Test
    public void weChatLoginOfAnUnboundAccountOpensThirdRegister() {
        click(loginScreen(), R.id.iv_wechat);

        ThirdRegisterActivity bind = next(ThirdRegisterActivity.class);
        // The account reaches the bind screen as a serializable WexinResult extra.
        WexinResult account = (WexinResult) bind.getIntent().getSerializableExtra("wexinResult");
        assertEquals("wx-openid-1", account.getUid());
        assertEquals("微信阿明", account.getName());
        assertEquals(mIcon, account.getIconurl());
    }

    /** Binding a phone, then the WeChat login of the bound account and the start's stored one. */
    @Test
    public void bindingAPhoneMakesTheNextWeChatLoginOpenMain() {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_wechat);
        ThirdRegisterActivity bind = next(ThirdRegisterActivity.class);
        type(bind, R.id.et_phone, PHONE);
        clickForToast(bind, R.id.tv_get_validation_code, "验证码已发送");
        type(bind, R.id.et_validation_code, sms(PHONE));
        click(bind, R.id.btn_register);

        next(MainActivity.class);
        assertTrue(bind.isFinishing());
        String memberId = AccountUtils.getMemberId();
        assertEquals(PHONE, AccountUtils.getPhoneNo());
        // The nickname is taken from the WeChat name.
        assertEquals("微信阿明", AccountUtils.getNickName());

        // A second WeChat login of the same account skips binding and keeps the member ID,
        // nickname and avatar URL.
        click(loginScreen(), R.id.iv_wechat);
        next(MainActivity.class);
        assertEquals(memberId, AccountUtils.getMemberId());
        assertEquals("微信阿明", AccountUtils.getNickName());
        assertEquals(mIcon, AccountUtils.getHeadPic());
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void withoutWeChatOrWithAWrongCodeNothingIsBound() {
        // Without WeChat installed, the button only shows a toast.
        UMShareAPI.INSTALLED.clear();
        LoginActivity login = loginScreen();
        clickForToast(login, R.id.iv_wechat, mApp.getString(R.string.wx_not_install));
        assertNull(shadowOf(mApp).getNextStartedActivity());

        UMShareAPI.INSTALLED.add(SHARE_MEDIA.WEIXIN);
        click(login, R.id.iv_wechat);
        ThirdRegisterActivity bind = next(ThirdRegisterActivity.class);
        type(bind, R.id.et_phone, PHONE);
        clickForToast(bind, R.id.btn_register, mApp.getString(R.string.plesse_enter_validation_code));
        // Five digits are refused with a local string resource before any code has been sent.
        type(bind, R.id.et_validation_code, "12345");
        clickForToast(bind, R.id.btn_register, mApp.getString(R.string.plesse_enter_sure_validation_code));
        clickForToast(bind, R.id.tv_get_validation_code, "验证码已发送");
        type(bind, R.id.et_validation_code, wrong(sms(PHONE)));
        clickForToast(bind, R.id.btn_register, "验证码错误");
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // Back to login finishes the bind screen; since nothing was bound, a new WeChat tap opens
        // a fresh bind screen.
        click(bind, R.id.btn_back_login);
        assertTrue(bind.isFinishing());
        click(login, R.id.iv_wechat);
        next(ThirdRegisterActivity.class);
    }

    /** A six-digit code other than the one sent. */
    static String wrong(String code) {
        // Whichever of 111111 and 222222 differs from the code: a sent 111111 gives 222222, and
        // any other code gives 111111.
        return code.equals("111111") ? "222222" : "111111";
    }
}

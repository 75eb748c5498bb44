/*
 * Registers PHONE through RegisterActivity with the code the cloud sent, then completes the
 * profile on CompleteActivity. register() keeps the login screen in mLogin and returns the
 * completion screen. The tests then check the stored account, the image picker round trip, the
 * refusals and the skip. The avatar test writes a real PNG to external storage and returns its
 * path as the picker's result. After a relaunch it downloads the uploaded avatar and compares its
 * size with that of the original.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.home.activity.CompleteActivity;
import com.fenvivel.xkt.me.MeMainFragment;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Registering with an SMS code, then completing the profile with an avatar.
 */
public class RegisterTest extends AccountRun {

    /**
     * Set by register(); the avatar test checks that this screen is finished once completion opens
     * the main screen.
     */
    private LoginActivity mLogin;

    @Test
    public void registeringWithTheSmsCodeOpensCompleteForTheNewMember() {
        CompleteActivity complete = register();

        // The completion screen gets the new member ID and the phone as intent extras, and the ID
        // matches the one stored.
        String memberId = complete.getIntent().getStringExtra("member_id");
        assertEquals(PHONE, complete.getIntent().getStringExtra("phoneNo"));
        assertEquals(memberId, AccountUtils.getMemberId());
        assertEquals(1, AccountUtils.getLogoutStatus());
        // Registering stores a logged-in state, so a fresh start goes straight to the main screen.
        assertTrue(launch() instanceof MainActivity);
        assertEquals(memberId, AccountUtils.getMemberId());
    }

    /** The avatar picked on the device goes through Luban to setProfilePhoto. */
    @Test
    public void completingTheProfileSavesNicknameGenderAndAvatarForTheNextLogin() throws Exception {
        CompleteActivity complete = register();
        type(complete, R.id.complete_et, "小明 同学");
        // complete_rb2 is the gender button whose choice later reads back as 女.
        click(complete, R.id.complete_rb2);
        click(complete, R.id.complete_rl);
        // Tapping the avatar starts the image picker; its intent is taken here so that a result
        // can be sent back to it.
        Intent pick = AppStart.next();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = picture();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's result carries the chosen paths in the select_result string list.
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The test waits for the image view to turn INVISIBLE before saving.
        await(() -> complete.findViewById(R.id.complete_imageview).getVisibility() == View.INVISIBLE);
        click(complete, R.id.compelte_tv);
        next(MainActivity.class);
        assertTrue(complete.isFinishing());
        assertTrue(mLogin.isFinishing());

        // Blanking the nickname and avatar in the prefs means the values checked after launch()
        // must come back from the cloud at the next start.
        AccountUtils.putHeadPic("");
        AccountUtils.putNickName("");
        MainActivity main = (MainActivity) launch();
        assertEquals("小明 同学", AccountUtils.getNickName());
        assertEquals("女", AccountUtils.getGender());
        byte[] uploaded = fetch(AccountUtils.getHeadPic());
        // The uploaded file must be non-empty and smaller than the PNG, which shows it was
        // compressed before upload.
        assertTrue(uploaded.length > 0 && uploaded.length < picture.length());
        click(main, R.id.tv_me);
        await(() -> shown(main, MeMainFragment.class));
        assertEquals("小明 同学", ((TextView) main.findViewById(R.id.tv_mypersoninfo)).getText().toString());
    }

    @Test
    public void registerRefusesAMissingOrWrongCodeAndATakenPhone() {
        member("13900139000", PASSWORD);
        click(loginScreen(), R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, "13900139000");
        // A phone that is already taken gets no code, and the code button stays enabled.
        clickForToast(register, R.id.tv_get_validation_code, "该手机号已注册");
        assertTrue(register.findViewById(R.id.tv_get_validation_code).isEnabled());

        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_password, PASSWORD);
        // Registering before any code is typed is refused with a local string resource.
        clickForToast(register, R.id.btn_register, mApp.getString(R.string.plesse_enter_validation_code));
        clickForToast(register, R.id.tv_get_validation_code, "验证码已发送");
        // Once a code has been sent, the code button is disabled.
        assertTrue(!register.findViewById(R.id.tv_get_validation_code).isEnabled());
        type(register, R.id.et_validation_code, WeChatLoginTest.wrong(sms(PHONE)));
        clickForToast(register, R.id.btn_register, "验证码错误");
        // After the wrong code no screen was started and no member ID was stored.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertEquals("", AccountUtils.getMemberId());
    }

    @Test
    public void completeNeedsANicknameAndSkipGoesToMain() {
        CompleteActivity complete = register();
        // Without a nickname, saving only shows a toast.
        clickForToast(complete, R.id.compelte_tv, "请输入您的昵称");
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // The title bar's right button skips completion and goes to the main screen.
        click(complete, R.id.tv_title_bar_right);
        next(MainActivity.class);
        assertTrue(complete.isFinishing());
    }

    /** Registers PHONE from the login screen with the code the SMS gateway sent: the completion screen. */
    private CompleteActivity register() {
        mLogin = loginScreen();
        click(mLogin, R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        clickForToast(register, R.id.tv_get_validation_code, "验证码已发送");
        type(register, R.id.et_validation_code, sms(PHONE));
        type(register, R.id.et_password, PASSWORD);
        click(register, R.id.btn_register);
        return next(CompleteActivity.class);
    }

    /** A photo on the device's storage, large enough for Luban to compress. */
    private static File picture() throws Exception {
        // 400 by 300 random pixels: random noise compresses poorly as PNG, so the file is large,
        // and the fixed seed 7 gives the same picture on each run.
        int[] pixels = new int[400 * 300];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing with 0xff000000 sets the alpha byte to full, so every pixel is opaque.
            pixels[i] = random.nextInt() | 0xff000000;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
        // The public DCIM directory may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

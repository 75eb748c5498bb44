/*
 * Tests editing the profile from Me: nickname, real name, ID card, phone, email, gender and
 * avatar. After saving, a fresh app start logs in again and the stored account values and the
 * avatar served by the cloud are checked. One test walks each field check in the order the save
 * button applies them. Another shows that a changed phone becomes the login name.
 */
package com.fenvivel.xkt.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.me.acitivity.MyPersonInfoActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Editing my profile and avatar, and the checks of its fields.
 */
public class MyPersonInfoTest extends MeRun {

    private static final String ID_CARD = "11010519491231002X";
    private static final String NEW_PHONE = "13698765432";

    @Test
    public void theEditedProfileAndAvatarAreSavedAndTheNextLoginReturnsThem() {
        member(PHONE, PASSWORD);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 6×6 PNG, so the avatar uploaded and later served by the cloud decodes as an image
        // and Glide can show it.
        Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] photo = png.toByteArray();
        picture("avatar.jpg", photo);
        MyPersonInfoActivity info = openInfo();
        // The phone field is filled in with the phone used to log in.
        assertEquals(PHONE, text(info, R.id.et_phone));

        pick(info, R.id.rl_mpa_head, 0);
        type(info, R.id.et_nickname, "小明");
        type(info, R.id.et_realname, "王小明");
        type(info, R.id.et_idcard, ID_CARD);
        type(info, R.id.et_email, "xiaoming@example.com");
        click(info, R.id.tv_gender);
        // Item 1 of the gender dialog sets "女".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(info, R.id.tv_gender));
        click(info, R.id.tv_title_bar_right);
        awaitToast("个人信息保存成功");

        // launch returns the screens the start passed through. Ending on MainActivity means the
        // saved login was reused without the login screen.
        List<?> reached = AppStart.launch();
        assertTrue(reached.get(reached.size() - 1) instanceof MainActivity);
        assertEquals("王小明", AccountUtils.getRealName());
        assertEquals(ID_CARD, AccountUtils.getIdCard());
        assertEquals("xiaoming@example.com", AccountUtils.getEmial());
        assertEquals("女", AccountUtils.getGender());
        // The avatar is stored as a cloud file address whose content is exactly the picked photo's
        // bytes.
        assertTrue(AccountUtils.getHeadPic().startsWith(mCloud.url() + "/files/"));
        assertArrayEquals(photo, fetch(AccountUtils.getHeadPic()));
        MainActivity again = (MainActivity) reached.get(reached.size() - 1);
        click(again, R.id.tv_me);
        await(() -> me(again) != null && me(again).isResumed());
        assertEquals("小明", meText(again, R.id.tv_mypersoninfo));
        // the avatar the cloud serves is loaded (neither the placeholder nor the error picture)
        ImageView head = me(again).getView().findViewById(R.id.iv_head);
        await(() -> head.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void nameAndRealNameAreRequiredAndIdCardPhoneAndEmailAreChecked() {
        member(PHONE, PASSWORD);
        MyPersonInfoActivity info = openInfo();

        // Nickname is checked first, then real name, then ID card, phone and email, so each later
        // check is reached only once the earlier fields are valid.
        assertRefused(info, "请输入昵称");
        type(info, R.id.et_nickname, "小明");
        assertRefused(info, "请输入真实姓名");
        type(info, R.id.et_realname, "王小明");
        // a wrong check character, a birth date that does not exist, one in the future (both with
        // the right check character), too short
        for (String wrong : new String[]{"110105194912310021", "110105194902300020", "110105209912310029", "1101051949"}) {
            type(info, R.id.et_idcard, wrong);
            assertRefused(info, "请输入正确的身份证号码");
        }
        // A 15-character ID number passes the check.
        type(info, R.id.et_idcard, "110105491231002");
        // A number starting with 12 is refused as a phone.
        type(info, R.id.et_phone, "12912345678");
        assertRefused(info, "请输入正确的手机号码");
        type(info, R.id.et_phone, PHONE);
        for (String wrong : new String[]{"xiaoming", "xiaoming@example", "xiao ming@example.com"}) {
            type(info, R.id.et_email, wrong);
            assertRefused(info, "请输入正确的邮箱地址");
        }
        // The real name is still empty on the cloud, so none of the refused saves was sent.
        assertTrue(login().contains("\"realName\":\"\""));

        // An empty email is allowed; only a non-empty one is checked.
        type(info, R.id.et_email, "");
        click(info, R.id.tv_title_bar_right);
        awaitToast("个人信息保存成功");
        assertTrue(login().contains("\"identityCard\":\"110105491231002\""));
    }

    @Test
    public void aChangedPhoneIsTheOneTheNextLoginUses() {
        member(PHONE, PASSWORD);
        MyPersonInfoActivity info = openInfo();
        type(info, R.id.et_nickname, "小明");
        type(info, R.id.et_realname, "王小明");
        type(info, R.id.et_phone, NEW_PHONE);
        click(info, R.id.tv_title_bar_right);
        awaitToast("个人信息保存成功");
        // The new phone is stored locally as soon as the save succeeds.
        assertEquals(NEW_PHONE, AccountUtils.getPhoneNo());

        // the start's login with the old phone is refused; the member logs in with the new one
        openMe(NEW_PHONE, PASSWORD);
        // After logging in with the new phone, it is also the stored user name.
        assertEquals(NEW_PHONE, AccountUtils.getUserNmae());
        assertEquals("小明", AccountUtils.getNickName());
    }

    /** Logs in from the app's start and opens Me → my profile. */
    private MyPersonInfoActivity openInfo() {
        meClick(openMe(PHONE, PASSWORD), R.id.rl_mypersoninfo);
        return next(MyPersonInfoActivity.class);
    }

    /** The cloud's login answer for the member. */
    private String login() {
        // A login envelope call with an empty uid, used to read what the cloud holds for the
        // member.
        return call("login", "", "user_code", PHONE, "password", PASSWORD);
    }

    private static void assertRefused(MyPersonInfoActivity info, String toast) {
        // Toasts are reset so the latest toast is the one this click shows. It is read at once,
        // without waiting.
        ShadowToast.reset();
        click(info, R.id.tv_title_bar_right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

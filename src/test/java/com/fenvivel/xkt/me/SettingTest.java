/*
 * Drives the Me → Settings screen and the screens it opens, and checks each one against what the
 * test cloud was given through intake calls. Each test logs a member in and reaches
 * SettingActivity, mostly through openSetting. It then clicks rows and asserts on the next started
 * activity, toasts, dialogs or the WebView's last loaded URL. Static state shared with the app,
 * such as ShareAction.sLastOpened and the Robolectric dialog shadow, is cleared before it is read,
 * so a value from an earlier step is not taken as this test's result.
 */
package com.fenvivel.xkt.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.me.acitivity.AboutAppActivity;
import com.fenvivel.xkt.me.acitivity.FeedbackActivity;
import com.fenvivel.xkt.me.acitivity.ModifyPasswordActivity;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.fenvivel.xkt.me.acitivity.SosSettingActivity;
import com.fenvivel.xkt.me.acitivity.WebViewActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The settings hub, the customer hotline and the About screen with its pages.
 */
public class SettingTest extends MeRun {

    @Test
    public void eachSettingsRowOpensItsScreen() {
        // Cleared first, so the await below passes only once this test's share has opened a
        // ShareAction.
        ShareAction.sLastOpened = null;
        SettingActivity setting = openSetting();
        // The document named "index" is the one the usage-guide row shows: its title becomes the
        // web screen's title, and the page at /api/userDirection/index.html must carry its
        // content.
        intake("/intake/document", "name", "index", "title", "使用说明", "content", "首页可查看家人的健康数据。");

        click(setting, R.id.rl_modify_password);
        started(ModifyPasswordActivity.class);
        click(setting, R.id.rl_sos_setting);
        started(SosSettingActivity.class);
        click(setting, R.id.rl_feedback);
        started(FeedbackActivity.class);
        click(setting, R.id.rl_about_us);
        started(AboutAppActivity.class);
        click(setting, R.id.rl_about_app);
        assertPage(next(WebViewActivity.class), "使用说明", "/api/userDirection/index.html", "首页可查看家人的健康数据。");

        // no share text set by the back office: the app's own
        click(setting, R.id.rl_share_doctor);
        // Sharing completes asynchronously, so the test waits for the opened ShareAction before
        // reading its media.
        await(() -> ShareAction.sLastOpened != null);
        UMWeb web = (UMWeb) ShareAction.sLastOpened.getMedia();
        // With no share text given, the title falls back to the share_default_title string and the
        // link to appshare.html on the cloud.
        assertEquals(setting.getString(R.string.share_default_title), web.getTitle());
        assertEquals(mCloud.url() + "/api/userDirection/appshare.html", web.getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionItsPagesAndThatTheAppIsTheLatest() {
        SettingActivity setting = openSetting();
        // versionDesc feeds the version label and updateDesc feeds the feature-introduction page;
        // versionCode 1 is what the version check further down is answered with.
        intake("/intake/version", "versionCode", "1", "versionDesc", "1.0", "updateDesc", "首次发布：健康数据、关爱、设备管理",
                "apk", "apk");
        intake("/intake/document", "name", "policy", "title", "隐私政策", "content", "我们只为提供服务收集必要的信息。");
        click(setting, R.id.rl_about_us);
        AboutAppActivity about = next(AboutAppActivity.class);

        // The label is the app name followed by the cloud's versionDesc, "1.0" here.
        assertEquals("孝康通 1.0", text(about, R.id.tvVersionShow));
        // The year is taken at run time, so a run during 2030 expects "2016-2030".
        assertTrue(text(about, R.id.tvAboutCopyright).contains("2016-" + Calendar.getInstance().get(Calendar.YEAR)));
        click(about, R.id.rlAPPIntroduction);
        assertPage(next(WebViewActivity.class), "功能介绍", "/api/userDirection/versionList.html", "首次发布：健康数据、关爱、设备管理");
        click(about, R.id.privacy_policy);
        assertPage(next(WebViewActivity.class), "隐私政策", "/api/userDirection/policy.html", "我们只为提供服务收集必要的信息。");
        click(about, R.id.rlAPPOpinion);
        started(FeedbackActivity.class);
        // With the cloud offering versionCode 1, the check ends in the already-latest toast rather
        // than an update offer.
        click(about, R.id.rlCheckVersion);
        awaitToast("当前已是最新版本");
    }

    @Test
    public void theHotlineTheHomePageStoredIsConfirmedThenCalled() {
        // The hotline is placed in the cloud before login, so the home page's answer already
        // carries it.
        intake("/intake/hotline", "hotline", "4008001234");
        member(PHONE, PASSWORD);
        MainActivity main = openMe(PHONE, PASSWORD);
        // The home page keeps the hotline that its getIndexData answer carries.
        await(() -> "4008001234".equals(AccountUtils.getConsumerHotline()));
        meClick(main, R.id.rl_my_setting);
        SettingActivity setting = next(SettingActivity.class);
        // Settings shows the number the home page stored.
        assertEquals("4008001234", text(setting, R.id.server_tel));

        click(setting, R.id.rl_server_phone);
        // The confirmation dialog's message is the bare number.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008001234", shadowOf(dialog).getMessage().toString());
        // the user allowed phone calls in the system settings
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        // The positive button starts an ACTION_CALL intent whose data is the number as a tel: URI;
        // that action needs CALL_PHONE, hence the grant above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = AppStart.next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void withoutAHotlineNothingIsOffered() {
        SettingActivity setting = openSetting();
        // Reset so that a dialog from login or an earlier screen cannot be read below; a null
        // latest dialog then shows that none was opened.
        ShadowAlertDialog.reset();
        click(setting, R.id.rl_server_phone);
        // No hotline was given to the cloud here, so the row only toasts.
        assertEquals("暂无客服电话", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Logs in and opens Me → Settings. */
    private SettingActivity openSetting() {
        member(PHONE, PASSWORD);
        MainActivity main = openMe(PHONE, PASSWORD);
        meClick(main, R.id.rl_my_setting);
        return next(SettingActivity.class);
    }

    /** The web screen shows this title and loads this page of the cloud, which shows the text. */
    private void assertPage(WebViewActivity web, String title, String path, String shown) {
        assertEquals(title, text(web, R.id.tv_title_bar_name));
        // Read from the WebView's shadow, this is the last URL the screen asked to load.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(mCloud.url() + path, url);
        // The page text is also the failure message, so a mismatch prints what the page actually
        // holds.
        assertTrue(page(url), page(url).contains(shown));
    }
}

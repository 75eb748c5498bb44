/*
 * Tests the Me tab of the main screen after a member logs in. It checks the name and phone shown,
 * which screen each row starts, the shop pages that open through ShopActivity's web view, and the
 * share panel. Shop items and share text are seeded through the cloud's intake or an envelope call
 * before the tap that reads them.
 */
package com.fenvivel.xkt.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.me.acitivity.AllDeviceActivity;
import com.fenvivel.xkt.me.acitivity.MyPersonInfoActivity;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.fenvivel.xkt.shop.activity.ShopActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab, its shop rows and sharing the app.
 */
public class MeMainTest extends MeRun {

    @Test
    public void myPageShowsTheLoggedInMemberAndItsRowsOpenTheirScreens() {
        String memberId = member(PHONE, PASSWORD);
        // The nickname is set on the cloud before login, so the tab shows it as soon as it opens.
        call("profile.update", memberId, "memberId", memberId, "nickName", "小明", "gender", "1");
        MainActivity main = openMe(PHONE, PASSWORD);

        assertEquals("小明", meText(main, R.id.tv_mypersoninfo));
        assertEquals(PHONE, meText(main, R.id.tv_mypersonnum));
        meClick(main, R.id.rl_my_terminal_device);
        // started only checks the next intent, without opening that screen.
        started(AllDeviceActivity.class);
        meClick(main, R.id.rl_mypersoninfo);
        started(MyPersonInfoActivity.class);
        meClick(main, R.id.rl_my_setting);
        started(SettingActivity.class);
    }

    @Test
    public void theNameFallsBackToTheRealNameThenToAnonymous() {
        member(PHONE, PASSWORD);
        MainActivity main = openMe(PHONE, PASSWORD);
        // With no nickname and no real name, the tab shows "匿名".
        assertEquals("匿名", meText(main, R.id.tv_mypersoninfo));

        AccountUtils.putRealName("王小明");
        // The tab reads the name again on resume, so the locally stored real name now shows.
        me(main).onResume();
        assertEquals("王小明", meText(main, R.id.tv_mypersoninfo));
    }

    @Test
    public void theShopRowsOpenTheMembersShopPagesThroughTheSetting() {
        member(PHONE, PASSWORD);
        MainActivity main = openMe(PHONE, PASSWORD);
        String userId = AccountUtils.getUserID();
        // Items seeded for the cart page and the collected-services page. The other three pages
        // have none and show "暂无记录".
        intake("/intake/shop", "user_id", userId, "page", "cart/getPersonalCart", "item", "电子血压计 ×1");
        intake("/intake/shop", "user_id", userId, "page", "myColl/service", "item", "上门护理");

        int[] rows = {R.id.rl_my_shoppingCart, R.id.rl_my_thing, R.id.rl_my_service, R.id.rl_my_collect_things,
                R.id.rl_my_collect_service};
        String[] pages = {"cart/getPersonalCart", "myOrders/goods", "myOrders/service", "myColl/goods", "myColl/service"};
        String[] shown = {"电子血压计 ×1", "暂无记录", "暂无记录", "暂无记录", "上门护理"};
        for (int i = 0; i < rows.length; i++) {
            meClick(main, rows[i]);
            ShopActivity shop = next(ShopActivity.class);
            String url = shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl();
            // Each row loads the cloud's admin H5 page for its path, passing the user id in u. For
            // example, the first row loads /api/h5/admin/cart/getPersonalCart?a=1&u=<userId>&i=0.
            assertEquals(mCloud.url() + "/api/h5/admin/" + pages[i] + "?a=1&u=" + userId + "&i=0", url);
            assertTrue(page(url), page(url).contains(shown[i]));
        }
    }

    @Test
    public void shareOpensThePanelWithTheCloudsTextAndTheShareLink() {
        // Cleared so the await below can only be satisfied by this test's share.
        ShareAction.sLastOpened = null;
        member(PHONE, PASSWORD);
        MainActivity main = openMe(PHONE, PASSWORD);
        // The share title and description come from the cloud, not from the app's resources.
        intake("/intake/share", "title", "孝康通邀请", "description", "关爱家人健康，从孝康通开始");

        meClick(main, R.id.share);
        await(() -> ShareAction.sLastOpened != null);
        UMWeb web = (UMWeb) ShareAction.sLastOpened.getMedia();
        assertEquals("孝康通邀请", web.getTitle());
        assertEquals("关爱家人健康，从孝康通开始", web.getDescription());
        assertEquals(mCloud.url() + "/api/userDirection/appshare.html", web.getUrl());
        assertTrue(page(web.getUrl()).contains("关爱家人健康，从孝康通开始"));
        // The panel offers six share targets.
        assertEquals(6, ShareAction.sLastOpened.getDisplayList().length);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Logs a member in and taps each of the main screen's five tabs. After every tap, tab() checks
 * that only the matching fragment is visible and only the tapped tab view is selected. The Mall
 * tab's WebView loads a page from the test cloud that the shop intake filled, so the test checks
 * both the URL built from the user ID and the item text in the page.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.CareMainFragment;
import com.fenvivel.xkt.health.fragment.HealthMainFragment;
import com.fenvivel.xkt.home.HomeMainFrag;
import com.fenvivel.xkt.me.MeMainFragment;
import com.fenvivel.xkt.shop.ShopFragment;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;

/**
 * The five tabs of the main screen; the Mall shows the goods on sale.
 */
public class MainTabsTest extends AccountRun {

    /**
     * The fragment type of each of the five tabs; tab() checks whether every fragment of these
     * types is hidden or shown.
     */
    private static final Class<?>[] TABS = {HomeMainFrag.class, HealthMainFragment.class, ShopFragment.class,
            CareMainFragment.class, MeMainFragment.class};

    @Test
    public void eachTabShowsItsFragmentAndTheMallShowsTheShopThroughTheSetting() {
        member(PHONE, PASSWORD);
        // The shop intake puts this item into the index page, so finding it in the loaded page
        // shows the WebView got the cloud's page.
        intake("/intake/shop", "page", "index", "item", "电子血压计");
        MainActivity main = logInFromStart(PHONE, PASSWORD);
        await(() -> shown(main, HomeMainFrag.class));
        // At start the home tab is the selected one.
        assertTrue(main.findViewById(R.id.tv_home).isSelected());

        tab(main, R.id.tv_health, HealthMainFragment.class);
        tab(main, R.id.tv_mall, ShopFragment.class);
        String shop = shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is the cloud's base, then /api/h5/index, with a=1 and the user ID as u.
        assertEquals(mCloud.url() + "/api/h5/index?a=1&u=" + AccountUtils.getUserID(), shop);
        // The page text is the failure message, so a mismatch prints what was served.
        assertTrue(page(shop), page(shop).contains("电子血压计"));
        tab(main, R.id.tv_attention, CareMainFragment.class);
        tab(main, R.id.tv_me, MeMainFragment.class);
        tab(main, R.id.tv_home, HomeMainFrag.class);
    }

    /** Taps a tab: its fragment is the one shown and the tab alone is selected. */
    private static void tab(MainActivity main, int id, Class<? extends Fragment> type) {
        click(main, id);
        // The fragment switch may finish later, so the checks wait until the given type is shown.
        await(() -> shown(main, type));
        // For each tab type, every fragment of that type must be visible exactly when it is the
        // expected type; fragments of other classes are ignored.
        for (Class<?> tab : TABS) {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment)) {
                    assertEquals(tab.getSimpleName(), tab == type, !fragment.isHidden());
                }
            }
        }
        // Only the clicked tab view is selected; the other four are not.
        for (int tab : new int[]{R.id.tv_home, R.id.tv_health, R.id.tv_mall, R.id.tv_attention, R.id.tv_me}) {
            assertEquals(tab == id, main.findViewById(tab).isSelected());
        }
    }
}

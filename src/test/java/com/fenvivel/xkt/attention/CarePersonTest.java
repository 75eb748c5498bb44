/*
 * Checks the profile screen reached by tapping a person's row in the Care tab, both for someone
 * followed and for a follower. Members, devices and follows are set up through CareRun.
 * openProfile waits until the profile's time field is filled, the sign that the details arrived.
 * Tests then compare the shown fields and tap each link, checking that the intent started carries
 * the person's member id. The shop links instead carry the user id that a login as that person
 * returns. Two tests go further, into the device list and the location map, where a new location
 * is requested.
 */
package com.fenvivel.xkt.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.CarePersonInforActivity;
import com.fenvivel.xkt.attention.activity.TerminalDeviceActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.me.acitivity.DeviceDetailActivity;
import com.fenvivel.xkt.shop.activity.ShopActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Collections;

/**
 * A person's profile from the Care tab, its links, the person's location and devices.
 */
public class CarePersonTest extends CareRun {

    private static final String ME = "13900000001";
    private static final String FATHER = "13900000002";
    private static final String MY_WATCH = "860000000000001";
    private static final String FATHERS_WATCH = "860000000000002";

    @Test
    public void aPersonIFollowShowsHisProfileAndItsLinksOpenHisPages() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        // Only the identity card holds the 1950 birth date, so the birth and age fields come from
        // it.
        String father = person(FATHER, "老王", "110101195001011234", FATHERS_WATCH, "幸福养老院");
        follow(me, FATHERS_WATCH, "父亲");
        CarePersonInforActivity profile = openProfile("老王");

        assertEquals("老王", text(profile, R.id.care_name));
        assertEquals(R.mipmap.care_male, shadowOf(((ImageView) profile.findViewById(R.id.care_sex)).getDrawable()).getCreatedFromResId());
        // Age is the difference in years alone, whether or not the birthday has passed this year.
        assertEquals((LocalDate.now().getYear() - 1950) + "岁", text(profile, R.id.care_Age));
        assertEquals("昵称:  老王", text(profile, R.id.care_note));
        assertEquals(FATHER, text(profile, R.id.care_tel));
        assertEquals("1950-01-01", text(profile, R.id.care_birth));
        assertEquals("幸福养老院", text(profile, R.id.care_org));
        // Only the format is checked, since the value comes from the server's clock.
        assertTrue(text(profile, R.id.care_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        click(profile, R.id.care_device);
        // Each link starts its page without opening it, so only the member id it carries is
        // compared.
        assertEquals(father, started(TerminalDeviceActivity.class).getStringExtra("member_id"));
        click(profile, R.id.care_location);
        assertEquals(father, started(PerimeterSecurityActivity.class).getStringExtra("member_id"));
        click(profile, R.id.care_healthreport);
        assertEquals(father, started(HealthReportActivity.class).getStringExtra("member_id"));
        // The user id differs from the member id and comes only from a login as that person.
        String userId = app(father, "healthCloud.app.login", "user_code", FATHER, "password", PASSWORD)
                .getAsJsonObject("biz").get("userId").getAsString();
        click(profile, R.id.care_shoporder);
        // next opens the shop screen so that its WebView has loaded the URL being compared.
        assertEquals(mCloud.url() + "/api/h5/admin/myOrders/goods?a=1&u=" + userId, shopUrl(next(ShopActivity.class)));
        click(profile, R.id.care_serviceorder);
        assertEquals(mCloud.url() + "/api/h5/admin/myOrders/service?a=1&u=" + userId, shopUrl(next(ShopActivity.class)));
    }

    /** A follower's profile is asked for as (me, follower) and shows the follower's details. */
    @Test
    public void aFollowersProfileShowsTheFollower() {
        person(ME, "小王", "110101197501011234", MY_WATCH, "幸福养老院");
        String daughter = person("13900000003", "王女", "110101198001010027", "860000000000003", "安康中心");
        follow(daughter, MY_WATCH, "父亲");
        CarePersonInforActivity profile = openProfile("王女");

        assertEquals("王女", text(profile, R.id.care_name));
        assertEquals("13900000003", text(profile, R.id.care_tel));
        assertEquals("1980-01-01", text(profile, R.id.care_birth));
        assertEquals((LocalDate.now().getYear() - 1980) + "岁", text(profile, R.id.care_Age));
        assertEquals("安康中心", text(profile, R.id.care_org));
        // For a follower the note is hidden yet still filled with "备注名:" and the relation, so its
        // text is checked anyway.
        assertEquals(View.GONE, profile.findViewById(R.id.care_note).getVisibility());
        assertEquals("备注名:父亲", text(profile, R.id.care_note));
    }

    @Test
    public void aFollowedPersonsDevicesAreListedAndOpenTheirDetails() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        String father = person(FATHER, "老王", "", FATHERS_WATCH, "");
        // A second device bound to the father with no organisation, which is why the list waits
        // for two entries.
        device(father, "860000000000009", "");
        follow(me, FATHERS_WATCH, "父亲");
        CarePersonInforActivity profile = openProfile("老王");

        click(profile, R.id.care_device);
        TerminalDeviceActivity devices = next(TerminalDeviceActivity.class);
        ListView list = devices.findViewById(R.id.lv_device);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("老王的终端设备", text(devices, R.id.myDeviceName));
        // Row 1 is built afresh from the adapter, and "型号:W1" comes from the W1 device type that
        // device() registers.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("860000000000009", ((TextView) second.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("型号:W1", ((TextView) second.findViewById(R.id.tv_status)).getText().toString());

        // The click passes position 1, and the detail screen receives that row's IMEI.
        list.performItemClick(second, 1, 1);
        assertEquals("860000000000009", started(DeviceDetailActivity.class).getStringExtra("imei"));
    }

    @Test
    public void aPersonsLocationIsLocatedNowFromHisProfile() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        person(FATHER, "老王", "", FATHERS_WATCH, "");
        for (String watch : new String[]{MY_WATCH, FATHERS_WATCH}) {
            // Both watches are registered again with a capability, a category and a type, which
            // the plain registration in person leaves out.
            intake("/intake/device", "imei", watch, "capability", "LOCATION", "devicecategory", "TCP", "deviceType", "W1");
        }
        follow(me, FATHERS_WATCH, "父亲");
        // One location is stored before the profile opens, so the map first shows a single marker.
        intake("/intake/location", "imei", FATHERS_WATCH, "latitude", "39.9", "longitude", "116.4");
        CarePersonInforActivity profile = openProfile("老王");
        // The location page is opened only once my own watch is the current IMEI.
        await(() -> MY_WATCH.equals(AccountUtils.getCurrentIMEI()));

        click(profile, R.id.care_location);
        PerimeterSecurityActivity location = next(PerimeterSecurityActivity.class);
        MapView map = location.findViewById(R.id.map);
        await(() -> map.getMap().getMapScreenMarkers().size() == 1);
        intake("/intake/location", "imei", FATHERS_WATCH, "latitude", "39.92", "longitude", "116.4");
        // A newer location is stored first, and the tap must move the one marker to 39.92.
        click(location, R.id.iv_deviceLnlog);
        await(() -> map.getMap().getMapScreenMarkers().get(0).getPosition().latitude == 39.92);
        // The fake cloud records the orders sent to the father's watch; exactly one is expected.
        assertEquals(Collections.singletonList("S13"), mCloud.home.orders(FATHERS_WATCH));
    }

    /** Opens the Care tab and taps the person's row; the profile once its details are shown. */
    private CarePersonInforActivity openProfile(String name) {
        // openCare logs me in afresh and waits for the three group titles.
        CareMainFragment care = openCare(ME);
        row(care, name).findViewById(R.id.item_attention).performClick();
        CarePersonInforActivity profile = next(CarePersonInforActivity.class);
        await(() -> !text(profile, R.id.care_time).isEmpty());
        return profile;
    }

    private static String shopUrl(ShopActivity shop) {
        // The shadow WebView records the last URL it was asked to load.
        return shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl();
    }

}

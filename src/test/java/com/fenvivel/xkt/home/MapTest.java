/*
 * Tests the watch map screen reached from the Home tab: locations, fences and places are seeded
 * through the intake and app calls, then the map is opened and its markers, circles and info
 * windows are read. Most tests wait for an expected marker count before acting, since the map
 * fills in after it opens. Actions in the info window go through openInfoWindow, which taps the
 * first marker. Orders the cloud received for a watch show which locate path ran, and fences are
 * checked both as map circles and through getSecureLocation.
 */
package com.fenvivel.xkt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.home.activity.TrailActivity;
import com.fenvivel.xkt.view.CustomSwitch;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the shown person's watch is, with its fence; locating it now; setting a
 * fence; the pharmacies and hospitals nearby; the watch's trail.
 */
public class MapTest extends HomeRun {

    /**
     * A point in central Shanghai; other points are offsets from it in degrees.
     */
    private static final double LAT = 31.2304;
    private static final double LON = 121.4737;
    private static final String ADDRESS = "上海市黄浦区人民大道200号";

    @Test
    public void theMapShowsTheWatchsLatestPlaceItsInfoAndItsFence() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        // The 07:00 fix lies 0.01 degrees north; the 08:00 fix, sent last, is the one the watch
        // marker must sit on.
        location(WATCH, LAT + 0.01, LON, "上海市黄浦区南京东路1号", "2024-05-01 07:00:00");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        // A 500 m fence with its alarm on, set through the app call; the map draws it as its first
        // circle.
        app(me, "healthCloud.app.setSecureLocation", "imei", WATCH, "latitude", "31.23", "longitude", "121.47",
                "radius", "500", "alarm_switch", "1");

        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);
        // Two markers appear, and the watch's is at index 1.
        await(() -> view.getMap().getMapScreenMarkers().size() == 2);
        Circle fence = circles(view).get(0);
        assertEquals(31.23, fence.getCenter().latitude, 1e-9);
        assertEquals(121.47, fence.getCenter().longitude, 1e-9);
        assertEquals(500, fence.getRadius(), 0);
        Marker watch = view.getMap().getMapScreenMarkers().get(1);
        assertEquals(LAT, watch.getPosition().latitude, 1e-9);
        assertEquals(LON, watch.getPosition().longitude, 1e-9);
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_deviceLnlog).getVisibility());

        // The info window's title lists the IMEI, the fix time and the address, separated by blank
        // lines.
        tap(view, watch);
        await(() -> infoWindow(view) != null);
        assertEquals("定位信息:\n" + WATCH + "\n2024-05-01 08:00:00\n\n" + ADDRESS + "\n\n",
                text(infoWindow(view), R.id.tv_title));
    }

    @Test
    public void withoutAPlaceOfTheWatchTheMapShowsThePhonesOwnFix() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);

        // The phone's GPS reports where it is until the map shows it.
        LocationManager manager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // GPS enabled on the shadow manager so the app's location requests can get fixes.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh fix, stamped now, is sent on every poll until the info window shows, so it
        // arrives whenever the app starts listening.
        await(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(LAT);
            fix.setLongitude(LON);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            return infoWindow(view) != null;
        });
        Marker phone = view.getMap().getMapScreenMarkers().get(0);
        // The first marker carries the phone-location icon.
        assertEquals(R.mipmap.icon_location_app, shadowOf(markerIcons(view).get(0).getDrawable()).getCreatedFromResId());
        // AMap gives China's map coordinates (GCJ-02), a few hundred metres off the GPS fix.
        assertEquals(LAT, phone.getPosition().latitude, 0.01);
        assertEquals(LON, phone.getPosition().longitude, 0.01);
        // The info window says the watch has no location.
        assertEquals(map.getString(R.string.no_device_location), text(infoWindow(view), R.id.tv_title));
    }

    @Test
    public void locateNowAsksATcpWatchBySocketAndMovesTheMarker() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);

        // A newer fix is stored before the tap, so the marker can move only after the app fetches
        // again.
        location(WATCH, LAT + 0.02, LON + 0.01, "上海市静安区南京西路1号", "2024-05-01 09:00:00");
        click(map, R.id.iv_deviceLnlog);
        // Exact comparison, since the marker should carry the same LAT + 0.02 value that was sent.
        await(() -> view.getMap().getMapScreenMarkers().get(0).getPosition().latitude == LAT + 0.02);
        // A TCP watch gets exactly one order, S13, and the camera follows the new fix.
        assertEquals(Arrays.asList("S13"), mCloud.home.orders(WATCH));
        assertEquals(LAT + 0.02, view.getMap().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void locateNowPostsForHttpWatchesAndNeedsTheLocationCapability() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "HTTP");
        String mother = member(MOTHER, PASSWORD);
        watch(mother, MOTHERS_WATCH, "13800000002", "HEARTRATE", "TCP");
        follow(me, MOTHERS_WATCH, "妈妈");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        location(MOTHERS_WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        MainActivity main = logIn(ME);

        PerimeterSecurityActivity map = openMap(main);
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);
        location(WATCH, LAT + 0.02, LON, "上海市静安区南京西路1号", "2024-05-01 09:00:00");
        click(map, R.id.iv_deviceLnlog);
        await(() -> view.getMap().getMapScreenMarkers().get(0).getPosition().latitude == LAT + 0.02);
        // An HTTP watch gets getLocation instead of S13.
        assertEquals(Arrays.asList("getLocation"), mCloud.home.orders(WATCH));

        // Switches the dashboard to the mother, whose watch lacks LOCATION.
        click(main, R.id.ivNext);
        await(() -> homeText(main, R.id.tv_mypersoninfo).equals("妈妈"));
        PerimeterSecurityActivity mothers = openMap(main);
        await(() -> mothers.findViewById(R.id.iv_deviceLnlog).getVisibility() == View.VISIBLE);
        click(mothers, R.id.iv_deviceLnlog);
        // Without the LOCATION capability the tap only shows a toast, and no order is sent.
        assertEquals("该设备不支持定位功能", ShadowToast.getTextOfLatestToast());
        assertTrue(mCloud.home.orders(MOTHERS_WATCH).isEmpty());
    }

    @Test
    public void aFenceChosenOnTheMapIsSavedAndShownTheNextTime() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        MainActivity main = logIn(ME);
        PerimeterSecurityActivity map = openMap(main);
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);

        // Starting a fence clears all markers and asks for a centre point first.
        openInfoWindow(view).findViewById(R.id.ib_enclosure).performClick();
        assertEquals("请先在地图上点击确定中心点", ShadowToast.getTextOfLatestToast());
        assertTrue(view.getMap().getMapScreenMarkers().isEmpty());
        // The camera target is read before the tap at the view's centre, so the chosen point is
        // that target and it should come back as the stored centre.
        LatLng centre = view.getMap().getCameraPosition().target;
        tapMap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_input_raduis).getVisibility());
        SeekBar radius = map.findViewById(R.id.seekbar_raduis);
        await(() -> radius.getWidth() > 0);
        // A tap at 16% of the track; the radius need only fall strictly between 500 and 1200 m, so
        // the bar's exact scale is not pinned.
        tapSeekBar(radius, 0.16f);
        int metres = radius.getProgress();
        assertTrue(String.valueOf(metres), metres > 500 && metres < 1200);
        // The switch turns the fence alarm on, stored as alarmSwitch 1.
        click(map, R.id.cs);
        assertTrue(((CustomSwitch) map.findViewById(R.id.cs)).isChecked());
        click(map, R.id.tv_sure);
        awaitToast("保存成功");

        // Reads the stored fence back; coordinates must match the centre within 1e-6.
        JsonObject stored = app(me, "healthCloud.app.getSecureLocation", "imei", WATCH).getAsJsonObject("biz");
        assertEquals(centre.latitude, stored.get("latitude").getAsDouble(), 1e-6);
        assertEquals(centre.longitude, stored.get("longitude").getAsDouble(), 1e-6);
        assertEquals(metres, stored.get("radius").getAsInt());
        assertEquals(1, stored.get("alarmSwitch").getAsInt());

        // Opening the map again draws the saved fence with the same centre and radius.
        PerimeterSecurityActivity again = openMap(main);
        MapView shown = again.findViewById(R.id.map);
        await(() -> !circles(shown).isEmpty());
        assertEquals(centre.latitude, circles(shown).get(0).getCenter().latitude, 1e-6);
        assertEquals(metres, circles(shown).get(0).getRadius(), 0);
    }

    @Test
    public void aFenceWithoutARadiusIsRefused() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);

        openInfoWindow(view).findViewById(R.id.ib_enclosure).performClick();
        // A centre is chosen but the seek bar is never touched.
        tapMap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        click(map, R.id.tv_sure);
        awaitToast("请输入半径");
        // The stored radius is still 0, so the refused fence was not saved.
        assertEquals(0, app(me, "healthCloud.app.getSecureLocation", "imei", WATCH)
                .getAsJsonObject("biz").get("radius").getAsInt());
    }

    @Test
    public void nearbyPharmaciesAndHospitalsWithinThreeKilometresAreMarked() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        // 0.0045 degrees of latitude is about 500 m and 0.018 about 2 km, both within three
        // kilometres; 0.045 is about 5 km, outside. The hospital's 0.0105 degrees of longitude is
        // about 1 km at this latitude.
        place("人民药房", "药店", LAT + 0.0045, LON, "黄浦区", "人民大道100号");
        place("南京东路大药房", "药店", LAT + 0.018, LON, "黄浦区", "南京东路300号");
        place("浦东药店", "药店", LAT + 0.045, LON, "浦东新区", "世纪大道1号");
        place("瑞金医院", "医院", LAT, LON + 0.0105, "黄浦区", "瑞金二路197号");
        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);

        openInfoWindow(view).findViewById(R.id.ib_drugstore_search).performClick();
        // Three markers: the watch and the two pharmacies in range.
        await(() -> view.getMap().getMapScreenMarkers().size() == 3);
        // The pharmacy markers use the medical icon.
        assertEquals(R.mipmap.icon_medical, shadowOf(markerIcons(view).get(1).getDrawable()).getCreatedFromResId());
        Marker nearest = view.getMap().getMapScreenMarkers().get(1);
        assertEquals(LAT + 0.0045, nearest.getPosition().latitude, 1e-9);
        tap(view, nearest);
        await(() -> infoWindow(view) != null);
        // The info text joins name, district and address, then the distance in metres, about 500
        // for 0.0045 degrees.
        Matcher info = Pattern.compile("人民药房  黄浦区人民大道100号 距离(\\d+)米").matcher(text(infoWindow(view), R.id.tv_info));
        assertTrue(info.matches());
        assertEquals(500, Integer.parseInt(info.group(1)), 5);

        // The hospital search replaces the pharmacy markers, leaving the watch and the hospital.
        openInfoWindow(view).findViewById(R.id.tv_hospital).performClick();
        await(() -> view.getMap().getMapScreenMarkers().size() == 2);
        assertEquals(R.mipmap.icon_hospital, shadowOf(markerIcons(view).get(1).getDrawable()).getCreatedFromResId());
        assertEquals(LON + 0.0105, view.getMap().getMapScreenMarkers().get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void theTrailShowsTheWatchsPlacesInTimeOrder() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION", "TCP");
        // Fixes arrive out of time order: 10:00, 08:00, then 09:00.
        location(WATCH, LAT + 0.02, LON, "上海市静安区南京西路1号", "2024-05-01 10:00:00");
        location(WATCH, LAT, LON, ADDRESS, "2024-05-01 08:00:00");
        location(WATCH, LAT + 0.01, LON, "上海市黄浦区南京东路1号", "2024-05-01 09:00:00");
        PerimeterSecurityActivity map = openMap(logIn(ME));
        MapView view = map.findViewById(R.id.map);
        await(() -> view.getMap().getMapScreenMarkers().size() == 1);

        openInfoWindow(view).findViewById(R.id.tv_trail).performClick();
        TrailActivity trail = next(TrailActivity.class);
        MapView trailMap = trail.findViewById(R.id.map);
        await(() -> trailMap.getMap().getMapScreenMarkers().size() == 3);
        List<Marker> points = trailMap.getMap().getMapScreenMarkers();
        // The trail numbers its points by fix time, not by arrival, and the camera ends on the
        // latest.
        assertEquals("1. 2024-05-01 08:00:00", points.get(0).getTitle());
        assertEquals(ADDRESS, points.get(0).getSnippet());
        assertEquals("2. 2024-05-01 09:00:00", points.get(1).getTitle());
        assertEquals(LAT + 0.01, points.get(1).getPosition().latitude, 1e-9);
        assertEquals("3. 2024-05-01 10:00:00", points.get(2).getTitle());
        assertEquals(LAT + 0.02, trailMap.getMap().getCameraPosition().target.latitude, 1e-9);
    }

    /**
     * Sends a watch fix through the location intake, as the device side does.
     */
    private void location(String imei, double latitude, double longitude, String addr, String time) {
        intake("/intake/location", "imei", imei, "latitude", String.valueOf(latitude),
                "longitude", String.valueOf(longitude), "addr", addr, "time", time);
    }

    /**
     * Stores a pharmacy or hospital with the district and address the info text joins.
     */
    private void place(String name, String type, double latitude, double longitude, String adName, String address) {
        intake("/intake/place", "name", name, "type", type, "latitude", String.valueOf(latitude),
                "longitude", String.valueOf(longitude), "adName", adName, "address", address);
    }

    /**
     * Opens the map from the Home tab's perimeter entry and returns the screen that starts.
     */
    private PerimeterSecurityActivity openMap(MainActivity main) {
        click(main, R.id.rl_perimeter_security);
        return next(PerimeterSecurityActivity.class);
    }

    /** Taps the watch's marker (the first one) and gives its info window. */
    private static View openInfoWindow(MapView view) {
        // The window need not appear at once, so this waits before reading it.
        tap(view, view.getMap().getMapScreenMarkers().get(0));
        await(() -> infoWindow(view) != null);
        return infoWindow(view);
    }

    /** A finger's tap on the seek bar at this fraction of its track, as a short drag. */
    private static void tapSeekBar(SeekBar bar, float fraction) {
        // x is this fraction of the track between the paddings: with width 1000, paddings 20 and
        // 0.16, x = 20 + 960 × 0.16 = 173.6.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, with no move between.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<Circle> circles(MapView view) {
        // The map's circles are read from mCircles by reflection to check their centre and radius.
        return (List<Circle>) field(view.getMap(), "mCircles");
    }
}

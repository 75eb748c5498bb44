/*
 * Runs the health warning screens end to end against the cloud. Each test creates its people and
 * watches, feeds alarms through the alarm intake, logs in, and opens the warning list from the
 * home screen. The tests then check paging, pull-down refresh, deleting by long press, the detail
 * screen each alarm type leads to, and the push settings. Data is seeded before the warning screen
 * is opened, so its first load already sees it. The base class's await, next, click and drag move
 * the UI forward and wait until a condition holds.
 */
package com.fenvivel.xkt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.home.activity.HealthWarningActivity;
import com.fenvivel.xkt.home.activity.SosBloodPressureActivity;
import com.fenvivel.xkt.home.activity.SosEcgActivity;
import com.fenvivel.xkt.home.activity.SosElectricFenceActivity;
import com.fenvivel.xkt.home.activity.SosMapActivity;
import com.fenvivel.xkt.home.activity.WarningSettingActivity;
import com.fenvivel.xkt.net.bean.WarnResult;
import com.fenvivel.xkt.view.CustomSwitch;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The warning list from the alarms the watches sent, deleting one, a warning's
 * details, and the alarm push choices with clearing all.
 */
public class WarningTest extends HomeRun {

    /**
     * Ten heart-rate alarms one minute apart: the first page shows 8 of them, a pull-up adds the
     * last 2, a further pull-up finds nothing, and a pull-down reloads the first page.
     */
    @Test
    public void theWarningListPagesTheAlarmsNewestFirstAndPullingDownReloadsIt() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "HEARTRATE", "TCP");
        for (int i = 1; i <= 10; i++) {
            // The minute is padded to two digits, so alarm 10 is stamped 08:10:00 and sorts as the
            // newest.
            alarm(WATCH, "heartRate", "13" + i, "心率过高 " + i, String.format("2024-05-01 08:%02d:00", i));
        }
        HealthWarningActivity warnings = openWarnings(logIn(ME));
        ListView list = warnings.findViewById(R.id.lv_wran);
        // The first page holds 8 rows even though 10 alarms exist.
        await(() -> list.getAdapter().getCount() == 8);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is labelled with its position in the list ("预警 1"), while its content and time are
        // those of the newest alarm (number 10).
        assertEquals("预警 1", text(row, R.id.tv_warn_num));
        assertEquals("心 率", text(row, R.id.tv_warn_type));
        assertEquals("心率过高 10", text(row, R.id.tv_warn_content));
        assertEquals("2024-05-01 08:10:00", text(row, R.id.tv_check_time));

        SpringView refresh = warnings.findViewById(R.id.refresh);
        pullUpAtTheEnd(list, refresh);
        // The second page appends the remaining 2 alarms, so index 9 is the oldest, alarm 1.
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("心率过高 1", item(list, 9).getAlarmContent());
        pullUpAtTheEnd(list, refresh);
        // A third pull-up has nothing more to load and only shows the last-page toast.
        awaitToast("已经是最后一页了");

        // Added after the list has loaded, so only a refresh can show it.
        alarm(WATCH, "heartRate", "140", "心率过高 11", "2024-05-01 09:00:00");
        list.setSelection(0);
        // The pull-down gesture only means refresh once the list is scrolled fully to its top.
        await(() -> !list.canScrollVertically(-1));
        drag(refresh, refresh.getHeight() * 0.2f, refresh.getHeight() * 0.8f);
        // The count returns to 8 rather than growing to 11, so the refresh replaces the list with
        // a fresh first page that starts with the new alarm.
        await(() -> list.getAdapter().getCount() == 8 && item(list, 0).getAlarmContent().equals("心率过高 11"));
    }

    /**
     * Two alarms are loaded. The newer SOS alarm sits in row 0 and is the one deleted, and a newly
     * opened list confirms the cloud no longer returns it.
     */
    @Test
    public void aLongPressDeletesTheWarningAndItStaysGone() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "HEARTRATE", "TCP");
        alarm(WATCH, "heartRate", "130", "心率过高", "2024-05-01 08:00:00");
        alarm(WATCH, "sos", "121.47,31.23", "上海市黄浦区人民大道200号", "2024-05-01 09:00:00");
        MainActivity main = logIn(ME);
        HealthWarningActivity warnings = openWarnings(main);
        ListView list = warnings.findViewById(R.id.lv_wran);
        // The child count is awaited too, because the long press needs a laid-out row view and not
        // just an adapter item.
        await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(warnings.getString(R.string.dialog_delete_msg), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("心率过高", item(list, 0).getAlarmContent());

        // A new screen loads from the cloud again, so the remaining count of 1 shows the deletion
        // was stored and not only removed locally.
        HealthWarningActivity again = openWarnings(main);
        ListView reloaded = again.findViewById(R.id.lv_wran);
        await(() -> reloaded.getAdapter().getCount() == 1);
        assertEquals("心率过高", item(reloaded, 0).getAlarmContent());
    }

    /**
     * The four alarms come back newest first: SOS at position 0, location at 1, heart rate at 2,
     * blood pressure at 3. Clicking each position opens a different detail screen.
     */
    @Test
    public void eachKindOfWarningOpensItsOwnDetailScreen() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "HEARTRATE", "TCP");
        alarm(WATCH, "bloodPressure", "150,95", "血压偏高", "2024-05-01 08:00:00");
        alarm(WATCH, "heartRate", "130", "心率过高", "2024-05-01 09:00:00");
        alarm(WATCH, "location", "121.48,31.24", "离开安全区域：南京东路", "2024-05-01 10:00:00");
        alarm(WATCH, "sos", "121.47,31.23", "上海市黄浦区人民大道200号", "2024-05-01 11:00:00");
        HealthWarningActivity warnings = openWarnings(logIn(ME));
        ListView list = warnings.findViewById(R.id.lv_wran);
        await(() -> list.getAdapter().getCount() == 4);

        list.performItemClick(null, 0, 0);
        SosMapActivity sos = next(SosMapActivity.class);
        // The alarm value "121.47,31.23" is longitude then latitude, so the marker is expected at
        // latitude 31.23, longitude 121.47.
        assertMarkerWithAddress(sos.findViewById(R.id.sos_mapview), 31.23, 121.47, "上海市黄浦区人民大道200号");

        list.performItemClick(null, 1, 1);
        SosElectricFenceActivity fence = next(SosElectricFenceActivity.class);
        assertMarkerWithAddress(fence.findViewById(R.id.sos_mapview), 31.24, 121.48, "离开安全区域：南京东路");

        list.performItemClick(null, 2, 2);
        SosEcgActivity heart = next(SosEcgActivity.class);
        assertEquals("130", text(heart, R.id.sos_ecg_tv3));
        // The normal heart-rate range is shown next to the reading of 130.
        assertEquals("60~100", text(heart, R.id.sos_ecg_tv1));
        assertEquals("2024-05-01 09:00:00", text(heart, R.id.sos_ecg_time));

        list.performItemClick(null, 3, 3);
        SosBloodPressureActivity pressure = next(SosBloodPressureActivity.class);
        // The value "150,95" is split at the comma: the first part goes to sos_ecg_tv5 and the
        // second to sos_ecg_tv3.
        assertEquals("150", text(pressure, R.id.sos_ecg_tv5));
        assertEquals("95", text(pressure, R.id.sos_ecg_tv3));
        assertEquals("2024-05-01 08:00:00", text(pressure, R.id.sos_ecg_time));
    }

    /**
     * The alarm belongs to the mother's watch and the logged-in member only follows it. Push
     * choices are saved under the mother's member id, and clearing removes only the follower's
     * copy of the alarm.
     */
    @Test
    public void thePushChoicesAreKeptAndClearingEmptiesMyListOnly() {
        String me = person(ME, "小明");
        String mother = member(MOTHER, PASSWORD);
        watch(mother, MOTHERS_WATCH, "13800000002", "HEARTRATE", "TCP");
        follow(me, MOTHERS_WATCH, "妈妈");
        alarm(MOTHERS_WATCH, "sos", "121.47,31.23", "上海市黄浦区人民大道200号", "2024-05-01 11:00:00");
        MainActivity main = logIn(ME);
        // The home screen shows one person at a time, and ivNext steps to the next one until the
        // followed mother is current. The warning list then loads her watch's alarms.
        click(main, R.id.ivNext);
        await(() -> homeText(main, R.id.tv_mypersoninfo).equals("妈妈"));
        HealthWarningActivity warnings = openWarnings(main);
        ListView list = warnings.findViewById(R.id.lv_wran);
        await(() -> list.getAdapter().getCount() == 1);

        WarningSettingActivity settings = openSettings(warnings);
        for (int id : new int[]{R.id.cs1, R.id.cs2, R.id.cs3, R.id.cs4}) {
            assertFalse(((CustomSwitch) settings.findViewById(id)).isChecked());
        }
        click(settings, R.id.cs1);
        awaitToast("设置成功");
        click(settings, R.id.cs3);
        // cs1 and cs3 together are stored as "SOS,HEARTRATE," with a trailing comma.
        await(() -> "SOS,HEARTRATE,".equals(noticeItem(mother)));

        // A fresh settings screen reads the choices back, so only cs1 and cs3 are checked.
        WarningSettingActivity again = openSettings(warnings);
        assertTrue(((CustomSwitch) again.findViewById(R.id.cs1)).isChecked());
        assertFalse(((CustomSwitch) again.findViewById(R.id.cs2)).isChecked());
        assertTrue(((CustomSwitch) again.findViewById(R.id.cs3)).isChecked());
        assertFalse(((CustomSwitch) again.findViewById(R.id.cs4)).isChecked());

        click(again, R.id.rl_warn_time);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        // The settings screen finishes with result code 101.
        assertEquals(101, shadowOf(again).getResultCode());
        // The finished screen's result is handed to the warning list by hand, with the same code
        // 101. That result makes the list reload, and it now comes back empty.
        shadowOf(warnings).receiveResult(new Intent(warnings, WarningSettingActivity.class), 101, null);
        awaitToast("暂无数据");
        assertEquals(0, list.getAdapter().getCount());
        // The alarm was a message to each reader: my copy is gone, my mother's stays.
        assertEquals(1, alarms(mother, mother).size());
    }

    /**
     * Posts one alarm for the watch with this IMEI to the cloud's intake, under the key names it
     * expects.
     */
    private void alarm(String imei, String type, String value, String content, String time) {
        intake("/intake/alarm", "imei", imei, "alrmType", type, "alrmValue", value, "alarmContent", content,
                "time", time);
    }

    private HealthWarningActivity openWarnings(MainActivity main) {
        click(main, R.id.rl_health_warning);
        return next(HealthWarningActivity.class);
    }

    /**
     * Opens the settings from the title bar's right icon. It then reads the screen's private
     * isFirst field by reflection and waits until it is false before returning, so callers check
     * the switches only after that point.
     */
    private WarningSettingActivity openSettings(HealthWarningActivity warnings) {
        click(warnings, R.id.iv_title_right);
        WarningSettingActivity settings = next(WarningSettingActivity.class);
        await(() -> !(Boolean) field(settings, "isFirst"));
        return settings;
    }

    /**
     * Asks the cloud for the member's saved push choices and returns biz.noticeItem as a string.
     */
    private String noticeItem(String memberId) {
        return app(memberId, "healthCloud.app.getNoticeItem", "member_id", memberId)
                .getAsJsonObject("biz").get("noticeItem").getAsString();
    }

    /**
     * Lists the first page (8 per page) of the member's alarms as the reader sees them. In the
     * push-settings test both ids are the mother's, to count her own copy.
     */
    private com.google.gson.JsonArray alarms(String memberId, String readerId) {
        JsonObject answer = app(readerId, "healthCloud.app.alarmMsg.list", "member_id", memberId,
                "follow_id", readerId, "current_page", "1", "page_size", "8");
        return answer.getAsJsonObject("biz").getAsJsonArray("result");
    }

    private static WarnResult.BizBean.ResultBean item(ListView list, int position) {
        return (WarnResult.BizBean.ResultBean) list.getAdapter().getItem(position);
    }

    /** The alarm's marker stands at its point and a tap on it shows the address. */
    private static void assertMarkerWithAddress(MapView map, double latitude, double longitude, String address) {
        // Takes the first marker on the map screen. The camera is also expected to be centred on
        // the alarm's latitude.
        Marker marker = map.getMap().getMapScreenMarkers().get(0);
        assertEquals(latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(longitude, marker.getPosition().longitude, 1e-9);
        assertEquals(latitude, map.getMap().getCameraPosition().target.latitude, 1e-9);
        tap(map, marker);
        await(() -> infoWindow(map) != null);
        assertEquals(address, text(infoWindow(map), R.id.sos_tv));
    }

    /** Scrolls the list to its end and draws a finger up over the view around it. */
    private static void pullUpAtTheEnd(ListView list, View view) {
        // The last row must be selected and the list unable to scroll further down before the
        // upward drag counts as a load-more gesture.
        list.setSelection(list.getAdapter().getCount() - 1);
        await(() -> !list.canScrollVertically(1));
        drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
    }
}

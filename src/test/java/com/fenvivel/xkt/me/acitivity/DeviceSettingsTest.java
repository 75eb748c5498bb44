/*
 * Exercises the per-device settings screens reached from Me → devices → a row's settings button,
 * and the SOS contacts screen under Settings. Most tests call openSettings, which enrols the
 * member, registers and binds WATCH with a chosen capability list, and opens the first device's
 * settings. The test then fills in a screen, saves, and checks both the toast and what the cloud
 * returns for that IMEI through call(). Validation tests check that a refused save leaves the
 * screen open and stores nothing. Capability tests show how the capability string changes what a
 * device's screens allow. Results of child screens are handed back explicitly, with result() or a
 * pause and resume.
 */
package com.fenvivel.xkt.me.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.MapView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device settings hub and its fence, SOS contacts, reminders, the SOS screen of
 * Settings and the heart-rate limits; and the rules they rest on.
 */
public class DeviceSettingsTest extends DeviceRun {

    private static final String WATCH = "860000000000001";

    /** A bound watch with these capabilities; the settings of my first device. */
    private MyDeviceSettingActivity openSettings(String capability) {
        // Setting mMemberId here first makes openMe skip its own enrolment; bind needs the id
        // before any screen is opened.
        mMemberId = member(PHONE, PASSWORD);
        device(WATCH, capability);
        bind(WATCH, "13900000001");
        // Row 0 is this watch, the member's only device.
        return settings(openDevices(), 0);
    }

    @Test
    public void geofenceIsReadAndSetOnTheMap() {
        MyDeviceSettingActivity hub = openSettings("LOCATION");
        click(hub, R.id.rl_geofencing);
        GeofencingActivity fence = next(GeofencingActivity.class);
        // With no stored fence, the screen asks for a centre to be tapped on the map.
        awaitShown("尚未设置围栏，请在地图上点击选择中心");
        MapView map = fence.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the map's middle is the tap that picks the centre. The assertions
        // below expect that point to be about 39.90923, 116.397428, within 1e-4.
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        ((SeekBar) fence.findViewById(R.id.sb_radius)).setProgress(800);
        ((CheckBox) fence.findViewById(R.id.cb_alarm)).setChecked(true);
        // Saving with a centre, radius 800 and the alarm box checked succeeds, shows the success
        // toast and closes the screen.
        click(fence, R.id.btn_save);
        awaitShown("设置成功");
        assertTrue(fence.isFinishing());

        // The fence is read back from the cloud, not from the screen: the checked box becomes
        // alarmSwitch 1 and the seek bar's 800 becomes the radius.
        JsonObject stored = call("getSecureLocation", "imei", WATCH).getAsJsonObject("biz");
        assertEquals(39.90923, stored.get("latitude").getAsDouble(), 1e-4);
        assertEquals(116.397428, stored.get("longitude").getAsDouble(), 1e-4);
        assertEquals(800, stored.get("radius").getAsInt());
        assertEquals(1, stored.get("alarmSwitch").getAsInt());

        // Reopening loads the stored fence: the radius label reads 800 metres, the box is checked
        // and the camera is centred on the stored latitude.
        click(hub, R.id.rl_geofencing);
        GeofencingActivity again = next(GeofencingActivity.class);
        // The load is asynchronous, so the label is polled; text() takes a View, hence the decor
        // view.
        await(() -> "围栏半径：800米".equals(text(again.getWindow().getDecorView(), R.id.tv_radius)));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_alarm)).isChecked());
        MapView shown = again.findViewById(R.id.map);
        assertEquals(39.90923, shown.getMap().getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void sosContactsAreAddedEditedAndDeleted() {
        MyDeviceSettingActivity hub = openSettings("CONTACT");
        click(hub, R.id.rl_contacts_setting);
        SOSPersonActivity contacts = next(SOSPersonActivity.class);
        ListView list = contacts.findViewById(R.id.lvADPList);
        // Before any contact exists, the empty-list view is shown.
        await(() -> contacts.findViewById(R.id.llSOSListNoData).getVisibility() == View.VISIBLE);

        click(contacts, R.id.tv_title_bar_right);
        AddContactsActivity add = next(AddContactsActivity.class);
        type(add, R.id.et_contacts_name, "张三");
        type(add, R.id.et_contacts_relation, "儿子");
        type(add, R.id.et_contacts_phone, "13911112222");
        click(add, R.id.tv_title_bar_right);
        // result() asserts that the screen is finishing, so the test waits for the save to close
        // it before handing its result to the list screen.
        await(add::isFinishing);
        result(contacts, add);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tvSOSPersonNameItem));
        assertEquals("13911112222", text(row(list, 0), R.id.tvSOSPersonPhoneItem));

        // Clicking a row opens the same add screen, filled in with that contact.
        list.performItemClick(row(list, 0), 0, 0);
        AddContactsActivity edit = next(AddContactsActivity.class);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_contacts_name)).getText().toString());
        type(edit, R.id.et_contacts_phone, "110");
        click(edit, R.id.tv_title_bar_right);
        await(edit::isFinishing);
        result(contacts, edit);
        await(() -> "110".equals(text(row(list, 0), R.id.tvSOSPersonPhoneItem)));
        // Only one contact remains in the cloud after the edit, so saving an existing contact
        // replaces it rather than adding a second.
        JsonArray stored = call("getLinkman", "imei", WATCH).getAsJsonArray("biz");
        assertEquals(1, stored.size());
        assertEquals("110", stored.get(0).getAsJsonObject().get("phoneNum").getAsString());

        // The row's delete control empties both the list and the cloud, with no dialog to confirm.
        row(list, 0).findViewById(R.id.tvSOSPersonDeleteItem).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, call("getLinkman", "imei", WATCH).getAsJsonArray("biz").size());
    }

    @Test
    public void contactNeedsANameAndAPhoneOf3To15Digits() {
        // The checks run in order: the name first, then an empty phone, then the phone's format.
        MyDeviceSettingActivity hub = openSettings("CONTACT");
        click(hub, R.id.rl_contacts_setting);
        SOSPersonActivity contacts = next(SOSPersonActivity.class);
        click(contacts, R.id.tv_title_bar_right);
        AddContactsActivity add = next(AddContactsActivity.class);
        type(add, R.id.et_contacts_phone, "13911112222");
        click(add, R.id.tv_title_bar_right);
        awaitShown("请输入联系人姓名");
        type(add, R.id.et_contacts_name, "张三");
        type(add, R.id.et_contacts_phone, "");
        click(add, R.id.tv_title_bar_right);
        awaitShown("请输入联系人电话");
        // Each value breaks the rule once: "12" has 2 digits, the second value has 16, and
        // "139-1111" holds a non-digit.
        for (String phone : new String[]{"12", "1234567890123456", "139-1111"}) {
            // Reset so that each pass waits for its own toast, not the one the previous pass
            // already showed.
            ShadowToast.reset();
            type(add, R.id.et_contacts_phone, phone);
            click(add, R.id.tv_title_bar_right);
            awaitShown("联系人电话格式不正确");
        }
        // No refused save closes the screen or stores a contact.
        assertFalse(add.isFinishing());
        assertEquals(0, call("getLinkman", "imei", WATCH).getAsJsonArray("biz").size());
    }

    @Test
    public void capabilitiesDecideTheVoiceRowAndAddingContacts() {
        // Set directly, because bind runs before openDevices and needs the id.
        mMemberId = member(PHONE, PASSWORD);
        // WATCH lacks CONTACT and NOTICE; the second device has both.
        device(WATCH, "LOCATION,HEARTRATE");
        device("860000000000002", "NOTICE,CONTACT");
        // Both devices are bound with an empty sim.
        bind(WATCH, "");
        bind("860000000000002", "");
        AllDeviceActivity devices = openDevices();
        MyDeviceSettingActivity plain = settings(devices, 0);
        // Row 0, the watch, hides the voice row.
        assertEquals(View.GONE, plain.findViewById(R.id.rl_voice).getVisibility());
        click(plain, R.id.rl_contacts_setting);
        SOSPersonActivity contacts = next(SOSPersonActivity.class);
        click(contacts, R.id.tv_title_bar_right);
        // Without CONTACT, the add button answers with the no-permission toast.
        awaitShown("没有添加紧急联系人的权限");

        MyDeviceSettingActivity voice = settings(devices, 1);
        // The second device, with NOTICE,CONTACT, shows the voice row and lets the add screen
        // open.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.rl_voice).getVisibility());
        click(voice, R.id.rl_contacts_setting);
        click(next(SOSPersonActivity.class), R.id.tv_title_bar_right);
        next(AddContactsActivity.class);
    }

    @Test
    public void remindersAreKeptPerType() {
        MyDeviceSettingActivity hub = openSettings("HEARTRATE");
        click(hub, R.id.rl_reminder_settings);
        ReminderSettingsActivity reminders = next(ReminderSettingsActivity.class);
        // Three reminder types are saved with different times and switches, so each read-back can
        // only match its own type.
        remind(reminders, R.id.rl_sport_settings, SportSettingActivity.class, 7, 5, true);
        remind(reminders, R.id.rl_ecg_settings, EcgSettingActivity.class, 9, 30, true);
        remind(reminders, R.id.rl_sleep, SleepSettingActivity.class, 22, 0, false);

        // remind_type "0" selects the sport reminders only: one entry, with hour 7 and minute 5
        // written as "07:05" and the switch on as 1.
        JsonArray sport = call("getRemindSet", "imei", WATCH, "remind_type", "0").getAsJsonArray("biz");
        assertEquals(1, sport.size());
        assertEquals("07:05", sport.get(0).getAsJsonObject().get("remindTime").getAsString());
        assertEquals(1, sport.get(0).getAsJsonObject().get("remindSwitch").getAsInt());
        click(reminders, R.id.rl_sleep);
        SleepSettingActivity sleep = next(SleepSettingActivity.class);
        // The sleep screen reloads its own 22:00 with its switch off, so the sport and ECG saves
        // did not overwrite it.
        await(() -> "22:00".equals(text(sleep.getWindow().getDecorView(), R.id.tv_time)));
        assertFalse(((CompoundButton) sleep.findViewById(R.id.cs)).isChecked());
        click(reminders, R.id.rl_ecg_settings);
        EcgSettingActivity ecg = next(EcgSettingActivity.class);
        // The ECG screen likewise shows 09:30 with its switch on.
        await(() -> "09:30".equals(text(ecg.getWindow().getDecorView(), R.id.tv_time)));
        assertTrue(((CompoundButton) ecg.findViewById(R.id.cs)).isChecked());
    }

    /** Opens a reminder screen, picks the time and the switch, saves. */
    private void remind(Activity reminders, int row, Class<? extends Activity> screen, int hour, int minute, boolean on) {
        click(reminders, row);
        Activity set = next(screen);
        click(set, R.id.rl_warn_time);
        // The picker opened by the warn-time row is the latest dialog; updateTime plus the
        // positive button sets the time as a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CompoundButton) set.findViewById(R.id.cs)).setChecked(on);
        // The wait ends once the screen closes after saving.
        click(set, R.id.tv_title_bar_right);
        await(set::isFinishing);
    }

    @Test
    public void reminderNeedsATimeAndHeartLimitsAnOrder() {
        MyDeviceSettingActivity hub = openSettings("HEARTRATE");
        click(hub, R.id.rl_reminder_settings);
        click(next(ReminderSettingsActivity.class), R.id.rl_sport_settings);
        SportSettingActivity sport = next(SportSettingActivity.class);
        // Saving before any time is picked is refused, and the screen stays open.
        click(sport, R.id.tv_title_bar_right);
        awaitShown("请选择提醒时间");
        assertFalse(sport.isFinishing());

        click(hub, R.id.rl_safe_ecg_settings);
        EcgSafeSettingActivity heart = next(EcgSafeSettingActivity.class);
        // A maximum of 60 below a minimum of 90 breaks the rule that the lower limit be above 0
        // and below the upper one.
        type(heart, R.id.et_ecg_max, "60");
        type(heart, R.id.et_ecg_min, "90");
        click(heart, R.id.tv_title_bar_right);
        awaitShown("心率下限须大于0且小于上限");
        assertFalse(heart.isFinishing());
        // Neither refusal reached the cloud: no reminder of any type and no heart limits are
        // stored for the watch.
        assertEquals(0, call("getRemindSet", "imei", WATCH).getAsJsonArray("biz").size());
        assertEquals(0, call("getHeartSet", "imei", WATCH).getAsJsonArray("biz").size());
    }

    @Test
    public void heartRateLimitsAreReadAndSet() {
        MyDeviceSettingActivity hub = openSettings("HEARTRATE");
        click(hub, R.id.rl_safe_ecg_settings);
        EcgSafeSettingActivity heart = next(EcgSafeSettingActivity.class);
        // With both fields empty, the upper limit is asked for first, then the lower.
        click(heart, R.id.tv_title_bar_right);
        awaitShown("请输入心率上限");
        type(heart, R.id.et_ecg_max, "120");
        click(heart, R.id.tv_title_bar_right);
        awaitShown("请输入心率下限");
        type(heart, R.id.et_ecg_min, "50");
        ((CompoundButton) heart.findViewById(R.id.cs)).setChecked(true);
        click(heart, R.id.tv_title_bar_right);
        // 120 over 50, with the alarm switch on, is accepted and the screen closes.
        awaitShown("保存成功");
        assertTrue(heart.isFinishing());

        // The first stored entry holds the limits, with the switch stored as alarmSwitch 1.
        JsonObject stored = call("getHeartSet", "imei", WATCH).getAsJsonArray("biz").get(0).getAsJsonObject();
        assertEquals(120, stored.get("highHeartRate").getAsInt());
        assertEquals(50, stored.get("lowHeartRate").getAsInt());
        assertEquals(1, stored.get("alarmSwitch").getAsInt());
        click(hub, R.id.rl_safe_ecg_settings);
        EcgSafeSettingActivity again = next(EcgSafeSettingActivity.class);
        // Reopened, the screen fills its fields from the cloud asynchronously, so the upper field
        // is polled before the rest is checked.
        await(() -> "120".equals(((EditText) again.findViewById(R.id.et_ecg_max)).getText().toString()));
        assertEquals("50", ((EditText) again.findViewById(R.id.et_ecg_min)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.cs)).isChecked());
    }

    @Test
    public void sosSettingOfSettingsListsTheCurrentWatchsContactsAndAddsOne() {
        mMemberId = member(PHONE, PASSWORD);
        device(WATCH, "CONTACT");
        bind(WATCH, "13900000001");
        // A contact is stored through the cloud first, so the list must show it without any input
        // in the app.
        call("setLinkman", "imei", WATCH, "lankman", "张三", "phone_num", "13911112222");
        MainActivity main = openMe();
        // The SOS screen lists the current device's contacts, so the test waits for the app to
        // make WATCH current before opening it.
        await(() -> WATCH.equals(AccountUtils.getCurrentIMEI()));
        click(main, R.id.rl_my_setting);
        click(next(SettingActivity.class), R.id.rl_sos_setting);
        SosSettingActivity sos = next(SosSettingActivity.class);
        ListView list = sos.findViewById(R.id.lv_contact);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tv_name));
        assertEquals("13911112222", text(row(list, 0), R.id.tv_pone));

        click(sos, R.id.btn_add_contacts);
        AddContactsActivity add = next(AddContactsActivity.class);
        type(add, R.id.et_contacts_name, "李四");
        type(add, R.id.et_contacts_phone, "13922223333");
        click(add, R.id.tv_title_bar_right);
        await(add::isFinishing);
        // back on the SOS screen
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(sos);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sos);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", text(row(list, 1), R.id.tv_name));
        assertEquals("13922223333", text(row(list, 1), R.id.tv_pone));
    }

    @Test
    public void sosSettingWithoutADeviceSaysSo() {
        // No member id or device is set up, so openMe enrols the member and no device is bound.
        click(openMe(), R.id.rl_my_setting);
        click(next(SettingActivity.class), R.id.rl_sos_setting);
        SosSettingActivity sos = next(SosSettingActivity.class);
        awaitShown(sos.getString(R.string.not_bound_device));
        // The list stays empty after the not-bound message.
        assertEquals(0, ((ListView) sos.findViewById(R.id.lv_contact)).getAdapter().getCount());
    }
}

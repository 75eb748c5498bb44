/*
 * Covers the device list under Me, binding a device by typed or scanned IMEI, a device's detail
 * screen, and the cloud's refusals when binding. Devices are registered with device() and mostly
 * bound through the cloud before the app opens. Tests then compare the screen with what
 * getMyDevices returns for the member. The home tab stays behind the device list, so its message
 * view and AccountUtils.getCurrentIMEI() show which device the app treats as default.
 */
package com.fenvivel.xkt.me.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.zxing.android.CaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * My devices (default, unbind), binding a device, its details; and the binding rules.
 */
public class DevicesTest extends DeviceRun {

    private static final String WATCH = "860000000000001";
    private static final String METER = "860000000000002";

    @Test
    public void myDevicesSetTheDefaultAndUnbind() {
        mMemberId = member(PHONE, PASSWORD);
        // The watch can take messages and the meter cannot, so the home tab's message view tells
        // them apart.
        device(WATCH, "MESSAGE,NOTICE");
        device(METER, "CONTACT");
        // Bound first, the watch is the default: the home tab shows the message view and row 0
        // reads as default.
        bind(WATCH, "13900000001");
        bind(METER, "");
        MainActivity main = openMe();
        // Taken from the home tab, which stays alive under the device list and is checked again
        // after each change.
        View message = main.findViewById(R.id.message);
        await(() -> message.getVisibility() == View.VISIBLE);
        click(main, R.id.rl_my_terminal_device);
        AllDeviceActivity devices = next(AllDeviceActivity.class);
        ListView list = devices.findViewById(R.id.lv_device);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("IMEI:" + WATCH, text(row(list, 0), R.id.tv_device_name));
        assertEquals("默认", text(row(list, 0), R.id.tv_set_default));
        assertEquals("设为默认", text(row(list, 1), R.id.tv_set_default));

        // Making the meter default flips both rows' labels and makes it the current IMEI.
        row(list, 1).findViewById(R.id.tv_set_default).performClick();
        awaitShown("设置成功!");
        await(() -> "默认".equals(text(row(list, 1), R.id.tv_set_default)));
        assertEquals("设为默认", text(row(list, 0), R.id.tv_set_default));
        // The home tab behind shows my default device: the meter cannot take messages.
        await(() -> message.getVisibility() == View.GONE && METER.equals(AccountUtils.getCurrentIMEI()));

        // Unbinding the meter, by then the default, needs the dialog's confirmation.
        row(list, 1).findViewById(R.id.tv_unbundling).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("IMEI:" + WATCH, text(row(list, 0), R.id.tv_device_name));
        // The cloud keeps only the watch and has made it default again, and the home tab follows
        // it back.
        JsonArray mine = call("getMyDevices", "member_id", mMemberId).getAsJsonArray("biz");
        assertEquals(1, mine.size());
        assertEquals(WATCH, mine.get(0).getAsJsonObject().get("imei").getAsString());
        assertEquals(1, mine.get(0).getAsJsonObject().get("isDefault").getAsInt());
        await(() -> message.getVisibility() == View.VISIBLE && WATCH.equals(AccountUtils.getCurrentIMEI()));
    }

    @Test
    public void bindATypedOrScannedImeiWithItsSim() {
        // No mMemberId is set, so openDevices enrols the member, whose id call() uses later on.
        device(WATCH, "MESSAGE");
        AllDeviceActivity devices = openDevices();
        click(devices, R.id.tv_title_bar_right);
        AddDeviceActivity add = next(AddDeviceActivity.class);

        click(add, R.id.btn_save);
        awaitShown("请输入设备IMEI号");

        click(add, R.id.tv_add_dev_zxing);
        // The scan button starts CaptureActivity for a result; -1 is RESULT_OK, and the "result"
        // extra carries the scanned IMEI into the IMEI field.
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(add).receiveResult(scan.intent, -1, new Intent().putExtra("result", WATCH));
        assertEquals(WATCH, ((EditText) add.findViewById(R.id.et_imei)).getText().toString());
        type(add, R.id.et_sim, "13900000001");
        click(add, R.id.btn_save);
        awaitShown("保存成功");
        assertTrue(add.isFinishing());

        JsonObject mine = call("getMyDevices", "member_id", mMemberId).getAsJsonArray("biz").get(0).getAsJsonObject();
        assertEquals(WATCH, mine.get("imei").getAsString());
        assertEquals("13900000001", mine.get("sim").getAsString());
        // The member's only device is stored as default, isDefault 1.
        assertEquals(1, mine.get("isDefault").getAsInt());
    }

    @Test
    public void deviceDetailsShowTheStoredDevice() {
        mMemberId = member(PHONE, PASSWORD);
        device(WATCH, "MESSAGE");
        bind(WATCH, "13900000001");
        AllDeviceActivity devices = openDevices();
        ListView list = devices.findViewById(R.id.lv_device);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        DeviceDetailActivity detail = next(DeviceDetailActivity.class);
        // The screen loads asynchronously, so the IMEI field is polled first; the organisation,
        // type and name come from device().
        await(() -> WATCH.equals(text(detail.getWindow().getDecorView(), R.id.tv_imei)));
        View screen = detail.getWindow().getDecorView();
        assertEquals("幸福养老院", text(screen, R.id.tv_org));
        assertEquals("X5", text(screen, R.id.tv_device));
        assertEquals("老人手表", text(screen, R.id.tv_device_name));
        // "是" is the yes shown for a device in use.
        assertEquals("是", text(screen, R.id.tv_use));
        assertEquals("13900000001", text(screen, R.id.tv_sim));
        // The bind time has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(text(screen, R.id.tv_bind_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_dd_bindtime).getVisibility());
    }

    @Test
    public void bindingRefusesUnknownAndTakenDevices() {
        device(WATCH, "MESSAGE");
        // A second member takes the watch before the tested member is enrolled.
        String other = member("13700000000", "xyz789");
        JsonObject taken = call("bindDevice", "member_id", other, "imei", WATCH, "sim", "");
        assertEquals("1", taken.get("sts").getAsString());
        AllDeviceActivity devices = openDevices();
        click(devices, R.id.tv_title_bar_right);
        AddDeviceActivity add = next(AddDeviceActivity.class);

        // An IMEI never registered with device() is refused as unknown.
        type(add, R.id.et_imei, "860000000000009");
        click(add, R.id.btn_save);
        awaitShown("设备不存在");
        // The registered watch is refused as already bound, and the add screen stays open.
        type(add, R.id.et_imei, WATCH);
        click(add, R.id.btn_save);
        awaitShown("该设备已被绑定");
        assertTrue(!add.isFinishing());

        // The tested member ends up with no device.
        assertEquals(0, call("getMyDevices", "member_id", mMemberId).getAsJsonArray("biz").size());
    }
}

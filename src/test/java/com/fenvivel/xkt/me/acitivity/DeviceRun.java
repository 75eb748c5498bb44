package com.fenvivel.xkt.me.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/**
 * The device jobs' tests start here: a member logs in from the app's start and opens Me → devices.
 */
public abstract class DeviceRun extends AppRun {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    protected String mMemberId;

    /** Enrols the member (unless done), logs in from the app's start and opens the Me tab. */
    protected MainActivity openMe() {
        if (mMemberId == null) {
            mMemberId = member(PHONE, PASSWORD);
        }
        launch();
        Activity start = launch();
        assertTrue(start instanceof LoginActivity);
        type(start, R.id.et_phone, PHONE);
        type(start, R.id.et_password, PASSWORD);
        click(start, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.tv_me);
        await(() -> main.findViewById(R.id.rl_my_terminal_device) != null);
        return main;
    }

    /** Logs in from the app's start and opens Me → devices. */
    protected AllDeviceActivity openDevices() {
        click(openMe(), R.id.rl_my_terminal_device);
        return next(AllDeviceActivity.class);
    }

    /** The maker registers a device with these capabilities. */
    protected void device(String imei, String capability) {
        intake("/intake/device", "imei", imei, "capability", capability, "devicecategory", "HTTP",
                "deviceType", "X5", "deviceName", "老人手表", "orgName", "幸福养老院");
    }

    /** Calls the cloud as the member's app would (for a test's set-up): sid and biz fields. */
    protected JsonObject call(String sid, String... biz) {
        return app(mMemberId, "healthCloud.app." + sid, biz);
    }

    /** Binds the device to the member (set-up through the cloud). */
    protected void bind(String imei, String sim) {
        JsonObject answer = call("bindDevice", "member_id", mMemberId, "imei", imei, "sim", sim);
        assertEquals(answer.toString(), "1", answer.get("sts").getAsString());
    }

    /**
     * Waits until the app has shown this toast (others may follow it: the home tab behind shows
     * its own).
     */
    protected static void awaitShown(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    /** A row of a list as the list shows it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void result(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Opens the settings of the device in the row. */
    protected MyDeviceSettingActivity settings(AllDeviceActivity devices, int position) {
        ListView list = devices.findViewById(R.id.lv_device);
        await(() -> list.getAdapter().getCount() > position);
        row(list, position).findViewById(R.id.tv_device_setting).performClick();
        return next(MyDeviceSettingActivity.class);
    }
}

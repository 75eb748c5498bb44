package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.health.fragment.HealthMainFragment;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.PipedInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The Health area's tests start here: a member with a watch logs in from the app's start and
 * opens the Health tab; the watch's readings enter through the cloud's intake.
 */
public abstract class HealthRun extends AppRun {

    protected static final String PHONE = "13700001111";
    protected static final String PASSWORD = "abc123";
    protected static final String IMEI = "860000000000001";

    /** The member logged in. */
    protected String mMe;
    protected MainActivity mMain;

    /** Enrols the member, logs in from the app's start and opens the Health tab. */
    protected MainActivity openHealth() {
        mMe = member(PHONE, PASSWORD);
        // A fresh install: the start passes the guide and rests on the login screen.
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        mMain = next(MainActivity.class);
        click(mMain, R.id.tv_health);
        await(() -> health() != null && health().isResumed());
        return mMain;
    }

    /** The Health tab, once added. */
    protected HealthMainFragment health() {
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthMainFragment) {
                return (HealthMainFragment) fragment;
            }
        }
        return null;
    }

    /** Taps a tile of the Health tab and opens the screen it starts. */
    protected <T extends Activity> T tile(int id, Class<T> screen) {
        click(mMain, id);
        return next(screen);
    }

    /** A watch its maker registered, bound to the member through the app's own call. */
    protected void watch(String memberId, String imei, String capability, String category) {
        intake("/intake/device", "imei", imei, "capability", capability, "devicecategory", category,
                "deviceType", "W1", "deviceName", "手表");
        assertEquals("1", app(memberId, "healthCloud.app.bindDevice", "member_id", memberId, "imei", imei, "sim", "")
                .get("sts").getAsString());
    }

    /** A reading of the watch, sent by it through the intake. */
    protected void reading(String type, String time, String... values) {
        String[] fields = new String[6 + values.length];
        fields[0] = "imei";
        fields[1] = IMEI;
        fields[2] = "type";
        fields[3] = type;
        fields[4] = "time";
        fields[5] = time;
        System.arraycopy(values, 0, fields, 6, values.length);
        assertEquals("1", intake("/intake/reading", fields).get("sts").getAsString());
    }

    /** The date days from today, yyyy-MM-dd. */
    protected static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** Picks a date (yyyy-MM-dd) in the date dialog shown and confirms it. */
    protected static void pickDate(String date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] parts = date.split("-");
        dialog.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the result a finished screen set to the screen that started it for a result. */
    protected static void result(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The screen the app started last, without opening it; null when none. */
    protected Intent started() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    /** Bluetooth on, and a meter bonded to the phone: Robolectric's shadows stand in for it. */
    protected static BluetoothDevice meter(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice meter = adapter.getRemoteDevice(address);
        shadowOf(meter).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(meter));
        return meter;
    }

    /** Taps a measure tile with no meter kept yet and picks the first bonded one in its dialog. */
    protected void chooseMeter(int tile) {
        click(mMain, tile);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        awaitToast("点击继续测量");
    }

    /** The meter's end of the serial connection: the frames a run sends arrive on it. */
    protected static BluetoothSocket socket(BluetoothDevice meter) {
        try {
            return meter.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A data frame of a meter: 0x55 0xAA and 23 bytes with their two check sums. */
    protected static byte[] frame(int[] body) {
        int[] data = new int[23];
        System.arraycopy(body, 0, data, 0, body.length);
        data[17] = 0;
        for (int i = 0; i <= 16; i++) {
            data[17] += data[i];
        }
        data[17] %= 256;
        data[22] = (data[17] + data[18] + data[19] + data[20] + data[21]) % 256;
        byte[] frame = new byte[25];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        for (int i = 0; i < 23; i++) {
            frame[2 + i] = (byte) data[i];
        }
        return frame;
    }

    /** A measured value: its type in byte 1 (bit 5 the value's ninth bit), the value in byte 2. */
    protected static byte[] measured(int type, int value) {
        return frame(new int[]{0, type | ((value >> 8) & 1) << 5, value & 0xFF});
    }

    /** Sends frames the way the meter does, one after another as the pipe has room for them. */
    protected static void send(BluetoothSocket socket, byte[]... frames) {
        try {
            PipedInputStream in = (PipedInputStream) socket.getInputStream();
            for (byte[] frame : frames) {
                while (in.available() > 1024 - frame.length) {
                    Thread.sleep(5);
                }
                shadowOf(socket).getInputStreamFeeder().write(frame);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same frames, count times over, in turn. */
    protected static void send(BluetoothSocket socket, int count, byte[]... frames) {
        for (int i = 0; i < count; i++) {
            send(socket, frames[i % frames.length]);
        }
    }

    /** The command numbers the app has written to the meter so far (5-byte frames 55 AA hi lo sum). */
    protected static List<Integer> commands(BluetoothSocket socket, List<Integer> read) {
        try {
            PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
            while (sink.available() >= 5) {
                byte[] command = new byte[5];
                for (int n = 0; n < 5; ) {
                    n += sink.read(command, n, 5 - n);
                }
                read.add((command[2] & 0xFF) << 8 | (command[3] & 0xFF));
            }
            return read;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.fenvivel.xkt.attention;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.home.HomeMainFrag;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Care area's tests start here: the other members act through their own apps (envelope calls
 * as they send them), the organisation through the intake; then a member logs in from the app's
 * start and opens the Care tab.
 */
public abstract class CareRun extends AppRun {

    protected static final String PASSWORD = "pass1234";

    /**
     * A member who set his profile in his own app and bound a device of the organisation there;
     * his memberId.
     */
    protected String person(String phone, String nickName, String identityCard, String imei, String orgName) {
        String memberId = member(phone, PASSWORD);
        app(memberId, "healthCloud.app.profile.update", "memberId", memberId, "nickName", nickName,
                "gender", "1", "identityCard", identityCard, "realName", "", "email", "");
        device(memberId, imei, orgName);
        return memberId;
    }

    /** The maker registers a device of the organisation and the member binds it in his app. */
    protected void device(String memberId, String imei, String orgName) {
        intake("/intake/device", "imei", imei, "deviceType", "W1", "orgName", orgName);
        app(memberId, "healthCloud.app.bindDevice", "member_id", memberId, "imei", imei, "sim", "");
    }

    /** The follower follows the owner of the device in his own app. */
    protected void follow(String followerId, String imei, String relation) {
        app(followerId, "healthCloud.app.toFollow", "member_id", followerId, "imei", imei, "relation_desc", relation);
    }

    /** Logs the member in from the app's start; the main screen. */
    protected MainActivity logIn(String phone) {
        assertTrue(launch() instanceof LoginActivity);
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Logs the member in and opens the Care tab, once its lists are shown. */
    protected CareMainFragment openCare(String phone) {
        MainActivity main = logIn(phone);
        click(main, R.id.tv_attention);
        await(() -> care(main) != null && rows(care(main)).size() >= 3);
        return care(main);
    }

    protected static CareMainFragment care(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CareMainFragment) {
                return (CareMainFragment) fragment;
            }
        }
        return null;
    }

    /** The home tab of the main screen. */
    protected static HomeMainFrag home(Activity main) {
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMainFrag) {
                return (HomeMainFrag) fragment;
            }
        }
        return null;
    }

    /** The texts of the Care list as shown: group titles and names, top to bottom. */
    protected static List<String> rows(CareMainFragment care) {
        RecyclerView list = care.getView().findViewById(R.id.recycleview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.first_item_tv);
            rows.add((text == null ? (TextView) row.findViewById(R.id.tv_name) : text).getText().toString());
        }
        return rows;
    }

    /** The shown row of the person. */
    protected static View row(CareMainFragment care, String name) {
        RecyclerView list = care.getView().findViewById(R.id.recycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(care));
    }

    /**
     * Swipes the row to the left, as a finger would, taps the "取消关注" it reveals and waits for
     * the server's answer (the wait dialog closes).
     */
    protected static void swipeAndCancel(View row) {
        float y = row.getHeight() / 2f;
        int x = row.getWidth() - 10;
        touch(row, MotionEvent.ACTION_DOWN, x, y);
        for (int dx = 20; dx <= 200; dx += 20) {
            touch(row, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(row, MotionEvent.ACTION_UP, x - 200, y);
        assertTrue("the swipe shows the menu", row.getScrollX() > 0);
        row.findViewById(R.id.cancle_care).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void returnResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The next screen the app starts, not opened. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent intent = AppStart.next();
        assertTrue("expected " + expected.getSimpleName(), intent != null
                && expected.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}

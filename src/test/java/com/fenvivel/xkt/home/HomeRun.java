package com.fenvivel.xkt.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.FirstOpenActivity;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home area's tests start here: the other members act through their own apps (envelope calls
 * as they send them), the devices through the intake; then a member logs in from the app's start
 * and rests on the Home tab.
 */
public abstract class HomeRun extends AppRun {

    protected static final String PASSWORD = "pass1234";
    protected static final String ME = "13912345678";
    protected static final String MOTHER = "13987654321";
    protected static final String WATCH = "860000000000001";
    protected static final String MOTHERS_WATCH = "860000000000002";

    /** A member who set his nickname in his own app; his memberId. */
    protected String person(String phone, String nickName) {
        String memberId = member(phone, PASSWORD);
        app(memberId, "healthCloud.app.profile.update", "memberId", memberId, "nickName", nickName,
                "gender", "1", "realName", "", "identityCard", "", "email", "");
        return memberId;
    }

    /** The maker registers a watch and the member binds it in his app with its SIM. */
    protected void watch(String memberId, String imei, String sim, String capability, String category) {
        intake("/intake/device", "imei", imei, "capability", capability, "devicecategory", category,
                "deviceType", "W1");
        app(memberId, "healthCloud.app.bindDevice", "member_id", memberId, "imei", imei, "sim", sim);
    }

    /** The follower follows the owner of the device in his own app. */
    protected void follow(String followerId, String imei, String relation) {
        app(followerId, "healthCloud.app.toFollow", "member_id", followerId, "imei", imei, "relation_desc", relation);
    }

    /** Logs the member in from the app's start; the main screen, once its Home tab is loaded. */
    protected MainActivity logIn(String phone) {
        // A fresh install: the launcher, the guide, then the login screen.
        AppStart.open(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
        AppStart.enterFromGuide(next(FirstOpenActivity.class));
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        await(() -> home(main) != null && !AccountUtils.getCurrentMemberId().isEmpty());
        return main;
    }

    /** The Home tab of the main screen. */
    protected static HomeMainFrag home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMainFrag) {
                return (HomeMainFrag) fragment;
            }
        }
        return null;
    }

    protected static View homeView(MainActivity main, int id) {
        return home(main).getView().findViewById(id);
    }

    protected static String homeText(MainActivity main, int id) {
        return ((TextView) homeView(main, id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The marker icons on the map, in the order the markers were added. */
    protected static List<ImageView> markerIcons(MapView map) {
        List<ImageView> icons = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) {
                icons.add((ImageView) map.getChildAt(i));
            }
        }
        return icons;
    }

    /** Taps a marker on the map. */
    protected static void tap(MapView map, Marker marker) {
        markerIcons(map).get(map.getMap().getMapScreenMarkers().indexOf(marker)).performClick();
    }

    /** The open info window on the map, once shown, else null. */
    protected static View infoWindow(MapView map) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (!(map.getChildAt(i) instanceof ImageView)) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on the map at this point of the view. */
    protected static void tapMap(MapView map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws a finger over the view from one height to another, then lifts it. */
    protected static void drag(View view, float from, float to) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100,
                    from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }
}

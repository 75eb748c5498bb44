/*
 * Checks the launcher path without logging in: SplashActivity, then the guide screen on a first
 * start, then the login screen. AppStart.launch() returns the activities a start went through, and
 * classes() turns them into their types for comparison. Later launches in a test see the guide
 * flag that the earlier ones left. The denied-permission test drives SplashActivity by hand: it
 * hands a denial to the permission callback and advances the main looper until the app settings
 * screen is started.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.dangel.util.Const;
import com.fenvivel.xkt.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start-up flow: the launcher, the permission check, the guide and its flag.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The Robolectric application, used to grant permissions and to read the intents that were
     * started.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallShowsTheGuideThenLoginAndTheSecondStartSkipsIt() {
        // A fresh install goes from splash to guide to login; the second start skips the guide.
        assertEquals(Arrays.asList(SplashActivity.class, FirstOpenActivity.class, LoginActivity.class),
                classes(AppStart.launch()));
        assertEquals(Arrays.asList(SplashActivity.class, LoginActivity.class), classes(AppStart.launch()));
    }

    @Test
    public void leavingTheGuideWithBackShowsItAgainAtTheNextStart() {
        // Granting the permissions up front keeps the splash from asking for them, so the guide is
        // the next activity started.
        shadowOf(mApp).grantPermissions(Const.MAP_PERMISSION);
        AppStart.open(launcher());
        Activity guide = AppStart.open(AppStart.next());
        // Back finishes the guide without starting anything; since the guide was not gone through,
        // the next start shows it again.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(mApp).getNextStartedActivity());

        assertEquals(FirstOpenActivity.class, classes(AppStart.launch()).get(1));
    }

    @Test
    public void deniedPermissionsOpenTheAppDetailsAndGoNoFurther() {
        SplashActivity splash = (SplashActivity) AppStart.open(launcher());
        // The splash asks for permissions with request code 10000, which the callback below must
        // be given.
        assertEquals(10000, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action;
        // taking it here leaves the settings intent next.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(mApp).getNextStartedActivity().getAction());

        // Every permission in the list is denied.
        int[] denied = new int[Const.MAP_PERMISSION.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(10000, Const.MAP_PERMISSION, denied);
        // Advancing the main looper two seconds runs any step the splash posted with a delay after
        // the denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());
        // Nothing else is started after the settings screen.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * The launch intent of the app's own package, as the launcher sends it.
     */
    private Intent launcher() {
        return mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
    }

    private static List<Class<?>> classes(List<Activity> activities) {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity activity : activities) {
            classes.add(activity.getClass());
        }
        return classes;
    }
}

package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.me.MeMainFragment;
import com.fenvivel.xkt.me.acitivity.SettingActivity;

import org.robolectric.shadows.ShadowToast;

/**
 * The account tests: the app started from its launcher, past the guide, to the login screen.
 */
public abstract class AccountRun extends AppRun {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    /** The app's first start: the guide, then the login screen it rests on. */
    protected LoginActivity loginScreen() {
        Activity rest = launch();
        assertTrue(rest.getClass().getSimpleName(), rest instanceof LoginActivity);
        return (LoginActivity) rest;
    }

    /** Fills the login screen and taps login. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Logs the member in from the app's start: the main screen. */
    protected MainActivity logInFromStart(String phone, String password) {
        logIn(loginScreen(), phone, password);
        return next(MainActivity.class);
    }

    /** Opens the Me tab, then its settings row: the settings screen. */
    protected SettingActivity openSettings(MainActivity main) {
        click(main, R.id.tv_me);
        await(() -> shown(main, MeMainFragment.class) && main.findViewById(R.id.rl_my_setting) != null);
        click(main, R.id.rl_my_setting);
        return next(SettingActivity.class);
    }

    /** Whether the main screen shows a fragment of this class. */
    protected static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** Taps a view and waits for this toast; the toast shown before is forgotten first. */
    protected static void clickForToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        awaitToast(toast);
    }
}

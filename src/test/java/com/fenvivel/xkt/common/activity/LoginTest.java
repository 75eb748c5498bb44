/*
 * Drives login, automatic login at start, and logout end to end through the inherited helpers,
 * which put members on the cloud, start the app and step from one activity to the next. Each test
 * first creates a member with member(), then logs in from the app's start. It checks both the
 * screen reached and the account values that AccountUtils reads back. Later launches in a test see
 * the prefs left by the earlier steps, so the order of calls inside each test matters.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with phone and password, the start that logs in by itself, and
 * logging out; then the screen's checks and the prefs that login keeps.
 */
public class LoginTest extends AccountRun {

    /** The password holds what the envelope's double URL-encoding must carry through. */
    @Test
    public void loginWithPhoneAndPasswordStoresTheProfileAndOpensMain() {
        // Reading this back unchanged from getPwd below shows that no character was lost or
        // decoded twice on the way.
        String password = "a b+c%2B&d=密码";
        String memberId = member(PHONE, password);
        logInFromStart(PHONE, password);

        assertEquals(memberId, AccountUtils.getMemberId());
        assertEquals(PHONE, AccountUtils.getPhoneNo());
        assertEquals(PHONE, AccountUtils.getUserAccount());
        // The user ID is the member ID with a "U" in front: member 42 would give "U42".
        assertEquals("U" + memberId, AccountUtils.getUserID());
        assertEquals(password, AccountUtils.getPwd());
        // 1 marks the logged-in state; logout sets it to 0, as the logout test checks.
        assertEquals(1, AccountUtils.getLogoutStatus());
    }

    @Test
    public void theNextStartLogsInWithTheStoredPasswordAndARefusedOneOpensLogin() {
        member(PHONE, PASSWORD);
        logInFromStart(PHONE, PASSWORD);
        assertTrue(launch() instanceof MainActivity);

        // After the reset the member is created again with another password, so the password the
        // app stored no longer matches.
        mCloud.reset();
        member(PHONE, "changed1");
        assertTrue(launch() instanceof LoginActivity);
        // The server's refusal reaches the user as a toast, and the start falls back to the login
        // screen.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartOpensLogin() {
        member(PHONE, PASSWORD);
        MainActivity main = logInFromStart(PHONE, PASSWORD);
        SettingActivity settings = openSettings(main);
        click(settings, R.id.btn_logout);

        LoginActivity login = next(LoginActivity.class);
        // Logout finishes both the settings screen and the main screen under it.
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(0, AccountUtils.getLogoutStatus());
        // The login screen is opened with the last account's phone already filled in.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        // With logout status 0, the next start no longer logs in by itself.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void theLoginScreenRefusesEmptyOrMalformedInputAndShowsTheServersRefusal() {
        member(PHONE, PASSWORD);
        LoginActivity login = loginScreen();

        type(login, R.id.et_phone, "");
        type(login, R.id.et_password, PASSWORD);
        // The input checks are tried one at a time: an empty phone, a blank password, then a phone
        // that fails the format check.
        clickForToast(login, R.id.btn_login, mApp.getString(R.string.please_enter_your_mobile_number));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, " ");
        clickForToast(login, R.id.btn_login, mApp.getString(R.string.please_enter_password));
        // 12800138000 has eleven digits like PHONE but is refused by the format check.
        type(login, R.id.et_phone, "12800138000");
        type(login, R.id.et_password, PASSWORD);
        clickForToast(login, R.id.btn_login, mApp.getString(R.string.please_enter_sure_mobile_number));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "wrong1");
        clickForToast(login, R.id.btn_login, "用户名或密码错误");

        // After all four refusals no screen was started and no member ID was stored.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertEquals("", AccountUtils.getMemberId());
    }

    /** Logout keeps who was last; a login wipes the last member's data but keeps that and the guide flag. */
    @Test
    public void loginAfterLogoutKeepsTheGuideFlagAndTheLastUserAndDropsTheRest() {
        String first = member(PHONE, PASSWORD);
        String second = member("13900139000", "xyz789");
        SettingActivity settings = openSettings(logInFromStart(PHONE, PASSWORD));
        // Storing an IMEI here lets the test see that the next login clears it.
        AccountUtils.putCurrentIMEI("860000000000001");
        click(settings, R.id.btn_logout);
        assertEquals("U" + first, AccountUtils.getLastUserId());

        // The second member logs in on the login screen that logout opened.
        logIn(next(LoginActivity.class), "13900139000", "xyz789");
        next(MainActivity.class);
        assertEquals(second, AccountUtils.getMemberId());
        // The last user is still the first member, the guide flag survives the login, and the IMEI
        // is cleared to empty.
        assertEquals("U" + first, AccountUtils.getLastUserId());
        assertTrue(AccountUtils.getFirstLogin());
        assertEquals("", AccountUtils.getCurrentIMEI());
    }
}

/*
 * Checks the update check against a version record put into the test cloud. A newer versionCode
 * shows an offer whose confirm button downloads the APK; a version that is not newer shows no
 * offer, and About reports that the app is current. A system property is set before each test and
 * cleared after it, so that Robolectric binds the app's services for real during the test. The
 * download test waits for the cloud to count the download, reads the saved path from the
 * fenvivel_cloud prefs, and checks that the file is gone after the next start.
 */
package com.fenvivel.xkt.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.me.acitivity.AboutAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The update offer at the main screen's start and in About.
 */
public class UpdateTest extends AccountRun {

    /** The host's part: Robolectric binds the app's own DownloadService for real. */
    @Before
    public void bindRealServices() {
        // Set before the test starts the app, so that every bind during the test sees it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopRealServices() {
        // Cleared so that later tests in the same JVM bind services as usual.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndReported() throws Exception {
        // versionCode 2 counts as newer here, while the second test's 1 does not.
        intake("/intake/version", "versionCode", "2", "versionDesc", "1.1.0", "updateDesc", "修复了若干问题",
                "apk", "XKT-APK-2");
        member(PHONE, PASSWORD);
        logInFromStart(PHONE, PASSWORD);
        // The wait dialogs are AlertDialogs too: wait for the offer itself.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The title is "更新应用 V" followed by versionDesc, here 1.1.0, and the message is
        // updateDesc.
        assertEquals("更新应用 V1.1.0", shadowOf(offer).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the cloud counts one download of V2, the file saved under download.path must hold
        // the APK's bytes.
        await(() -> mCloud.accounts.downloads("V2") == 1);
        File apk = new File(mApp.getSharedPreferences("fenvivel_cloud", 0).getString("download.path", ""));
        assertEquals("XKT-APK-2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(launch() instanceof MainActivity);
        // The next start deletes the downloaded APK.
        assertFalse(apk.exists());
    }

    @Test
    public void aVersionThatIsNotNewerIsNotOfferedAndAboutSaysSo() {
        intake("/intake/version", "versionCode", "1", "versionDesc", "1.0", "updateDesc", "", "apk", "XKT-APK-1");
        member(PHONE, PASSWORD);
        click(openSettings(logInFromStart(PHONE, PASSWORD)), R.id.rl_about_us);
        AboutAppActivity about = next(AboutAppActivity.class);
        clickForToast(about, R.id.rlCheckVersion, mApp.getString(R.string.app_is_the_latest_version));
        // No shown dialog may be an offer; progress dialogs are AlertDialogs too, so they are let
        // through.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog));
        }
    }
}

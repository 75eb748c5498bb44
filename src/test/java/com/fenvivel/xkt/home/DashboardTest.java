/*
 * Tests the Home tab's dashboard by seeding members, watches, follows and readings through the
 * inherited helpers, logging in, and reading the tab's views. Each test waits for one view to show
 * an expected value before asserting the rest, since the tab fills in after login returns. The
 * next and previous arrows switch the shown person, and the current member, watch and device
 * category kept in AccountUtils follow that switch. Taps on gauges are checked through the intent
 * AppStart records next, so no screen is really opened.
 */
package com.fenvivel.xkt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.health.activity.GluActivity;
import com.fenvivel.xkt.health.activity.NibpActivity;
import com.fenvivel.xkt.health.activity.StepActivity;
import com.fenvivel.xkt.home.view.ProgressWheel;
import com.fenvivel.xkt.home.view.SegmentedBarView;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Home tab's dashboard for me and the people I follow, calling the shown
 * person's watch and texting it; the dashboard's range flags and step figures.
 */
public class DashboardTest extends HomeRun {

    /**
     * Day part for seeded reading times; the only reading dated otherwise, the mother's 2020 step
     * count, gives 0 calories below.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    @Test
    public void theDashboardShowsMeAndThePeopleIFollowWithTheirLatestReadings() {
        String me = person(ME, "小明");
        // My watch has LOCATION and MESSAGE and the TCP category; the mother's has HEARTRATE and
        // HTTP, which later reach the pressure screen and AccountUtils.
        watch(me, WATCH, "13800000001", "LOCATION,MESSAGE", "TCP");
        String mother = member(MOTHER, PASSWORD);
        watch(mother, MOTHERS_WATCH, "13800000002", "HEARTRATE", "HTTP");
        // Following the mother's watch puts her after me in the arrow order.
        follow(me, MOTHERS_WATCH, "妈妈");
        intake("/intake/hotline", "hotline", "400-800-1234");
        intake("/intake/score", "memberId", me, "score", "95");
        intake("/intake/score", "memberId", mother, "score", "88");
        // Two pulses today: the dashboard must show 75, the 09:00 one, together with its time.
        reading(WATCH, "pulse", TODAY + " 08:00:00", "pulse", "72");
        reading(WATCH, "pulse", TODAY + " 09:00:00", "pulse", "75");
        reading(MOTHERS_WATCH, "bloodPressure", TODAY + " 07:30:00", "sbp", "150", "dbp", "95");
        reading(MOTHERS_WATCH, "bloodGlucose", TODAY + " 07:40:00", "bgType", "1", "bgValue", "5.6");

        MainActivity main = logIn(ME);
        // Waits on the latest pulse, as the tab loads after login; the other fields are then read
        // once.
        await(() -> homeText(main, R.id.tv2).equals("75"));
        assertEquals("小明", homeText(main, R.id.tv_mypersoninfo));
        assertEquals("95", homeText(main, R.id.tvHMFScore));
        assertEquals(TODAY + " 09:00:00", homeText(main, R.id.ecg_time));
        assertEquals("400-800-1234", AccountUtils.getConsumerHotline());
        assertCurrent(me, WATCH, "TCP");

        // Next moves to the mother; waiting on her systolic value shows her readings have replaced
        // mine.
        click(main, R.id.ivNext);
        await(() -> homeText(main, R.id.tv_pressure2).equals("150"));
        assertEquals("妈妈", homeText(main, R.id.tv_mypersoninfo));
        assertEquals("88", homeText(main, R.id.tvHMFScore));
        assertEquals("95", homeText(main, R.id.tv_lowpressure));
        assertEquals("5.6", homeText(main, R.id.tv_sugar2));
        assertCurrent(mother, MOTHERS_WATCH, "HTTP");
        // With no third person, a second next only raises the no-next toast.
        click(main, R.id.ivNext);
        assertEquals(main.getString(R.string.home_no_next), ShadowToast.getTextOfLatestToast());

        // The pressure screen gets the shown person's member id and her watch's capability string.
        click(main, R.id.ll_pressure);
        Intent pressure = started(NibpActivity.class);
        assertEquals(mother, pressure.getStringExtra("member_id"));
        assertEquals("HEARTRATE", pressure.getStringExtra("capability"));
        click(main, R.id.ll_sugar);
        assertEquals(mother, started(GluActivity.class).getStringExtra("member_id"));

        // Previous returns to me, and the current account values switch back to my watch.
        click(main, R.id.ivPrevious);
        await(() -> homeText(main, R.id.tv_mypersoninfo).equals("小明"));
        assertCurrent(me, WATCH, "TCP");
        click(main, R.id.ll_step);
        assertEquals(me, started(StepActivity.class).getStringExtra("member_id"));
    }

    @Test
    public void thePhoneButtonShowsTheShownPersonsWatchAndCallsItsSim() {
        String me = person(ME, "小明");
        String mother = member(MOTHER, PASSWORD);
        watch(mother, MOTHERS_WATCH, "13800000002", "HEARTRATE", "HTTP");
        follow(me, MOTHERS_WATCH, "妈妈");
        MainActivity main = logIn(ME);
        click(main, R.id.ivNext);
        await(() -> homeText(main, R.id.tv_mypersoninfo).equals("妈妈"));

        // The dialog names the shown person by the follow relation and shows her watch's SIM.
        click(main, R.id.ivHomePhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("妈妈", text(dialog.getWindow().getDecorView(), R.id.tvPhoneName));
        assertEquals("13800000002", text(dialog.getWindow().getDecorView(), R.id.tvPhoneVal));
        // Call dials that SIM with ACTION_CALL and closes the dialog.
        dialog.findViewById(R.id.btnPhoneCall).performClick();
        Intent call = AppStart.next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800000002"), call.getData());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aTextGoesToTheShownPersonsWatchAndAnEmptyOneIsRefused() {
        String me = person(ME, "小明");
        watch(me, WATCH, "13800000001", "LOCATION,MESSAGE", "TCP");
        MainActivity main = logIn(ME);
        // With MESSAGE among my watch's capabilities the message button is visible.
        assertEquals(View.VISIBLE, homeView(main, R.id.message).getVisibility());

        click(main, R.id.message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty text shows a toast, keeps the dialog open and sends nothing to the watch.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("请输入自定义内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(mCloud.home.messages(WATCH).isEmpty());

        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("记得按时吃药");
        // The text lands in the cloud's message list for my watch with my phone number as sender.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        awaitToast("发送成功");
        assertEquals("记得按时吃药", mCloud.home.messages(WATCH).get(0).content);
        assertEquals(ME, mCloud.home.messages(WATCH).get(0).sender);
    }

    @Test
    public void theGaugesFlagOutOfRangeReadingsAndTheStepsGiveCaloriesAndDistance() {
        String me = person(ME, "小明");
        // Empty capability strings: only the readings matter here.
        watch(me, WATCH, "13800000001", "", "TCP");
        String mother = member(MOTHER, PASSWORD);
        watch(mother, MOTHERS_WATCH, "13800000002", "", "TCP");
        follow(me, MOTHERS_WATCH, "妈妈");
        // The edges of the normal bands count as normal.
        reading(WATCH, "pulse", TODAY + " 08:00:00", "pulse", "100");
        // Systolic 141 is my one flagged value; pulse 100, diastolic 60 and glucose 6.1 are
        // asserted normal below.
        reading(WATCH, "bloodPressure", TODAY + " 08:00:00", "sbp", "141", "dbp", "60");
        reading(WATCH, "bloodGlucose", TODAY + " 08:00:00", "bgType", "1", "bgValue", "6.1");
        // Two step readings today; the dashboard shows 10000, the 20:00 figure.
        reading(WATCH, "step", TODAY + " 07:00:00", "stepCount", "4000");
        reading(WATCH, "step", TODAY + " 20:00:00", "stepCount", "10000");
        reading(WATCH, "sleep", TODAY + " 06:00:00", "sleepDuration", "6", "deepSleepDuration", "1.5");
        // The mother's pulse 59, diastolic 91 and glucose 3.8 are flagged, while systolic 90 stays
        // normal.
        reading(MOTHERS_WATCH, "pulse", TODAY + " 08:00:00", "pulse", "59");
        reading(MOTHERS_WATCH, "bloodPressure", TODAY + " 08:00:00", "sbp", "90", "dbp", "91");
        reading(MOTHERS_WATCH, "bloodGlucose", TODAY + " 08:00:00", "bgType", "1", "bgValue", "3.8");
        // Her only step reading is not from today, so her calories read 0 and the ring's angle is
        // 0.
        reading(MOTHERS_WATCH, "step", "2020-01-01 20:00:00", "stepCount", "8000");
        reading(MOTHERS_WATCH, "sleep", TODAY + " 06:00:00", "sleepDuration", "0", "deepSleepDuration", "0");

        MainActivity main = logIn(ME);
        // 500 calories is the figure for 10000 steps; waiting on it means the step reading has
        // arrived.
        await(() -> homeText(main, R.id.tv_calories).equals("500"));
        assertFlags(main, R.mipmap.normal, R.mipmap.exception, R.mipmap.normal, R.mipmap.normal);
        // 10000 steps: 500 calories, 600 distance, half the ring.
        assertEquals("600", homeText(main, R.id.tv_kilo));
        // The calorie and distance bars read 16 and 3 for 500 and 600.
        assertEquals(16, ((ProgressBar) homeView(main, R.id.pb_calories)).getProgress());
        assertEquals(3, ((ProgressBar) homeView(main, R.id.pb_kilo)).getProgress());
        // The ring's angle and text are read by reflection; 180 is half a 360-degree turn for
        // 10000 steps.
        assertEquals(180, field(homeView(main, R.id.progressview), "mAngle"));
        assertEquals("10000", field(homeView(main, R.id.progressview), "mStepCountText"));
        // 6 hours of sleep, 1.5 of them deep: a quarter.
        assertEquals("90", homeText(main, R.id.tv_sleep1));
        assertEquals("360", homeText(main, R.id.tv_deepsleep));
        assertEquals(25, ((ProgressBar) homeView(main, R.id.pb_sleep)).getProgress());

        click(main, R.id.ivNext);
        await(() -> homeText(main, R.id.tv_pressure2).equals("90"));
        // Flags for the mother: pulse, diastolic and glucose out of range, systolic normal.
        assertFlags(main, R.mipmap.exception, R.mipmap.normal, R.mipmap.exception, R.mipmap.exception);
        assertEquals("0", homeText(main, R.id.tv_calories));
        assertEquals(0, field(homeView(main, R.id.progressview), "mAngle"));
        // A night without sleep leaves the bar empty.
        assertEquals(0, ((ProgressBar) homeView(main, R.id.pb_sleep)).getProgress());
    }

    /**
     * Builds the intake's fields: imei, type and time as the first three pairs, then the caller's
     * values; with four values, fields has 10 entries.
     */
    private void reading(String imei, String type, String time, String... values) {
        String[] fields = new String[6 + values.length];
        fields[0] = "imei";
        fields[1] = imei;
        fields[2] = "type";
        fields[3] = type;
        fields[4] = "time";
        fields[5] = time;
        // The caller's pairs go from index 6 on, after the three fixed pairs.
        System.arraycopy(values, 0, fields, 6, values.length);
        intake("/intake/reading", fields);
    }

    /**
     * Checks the account state the app keeps for the shown person; the type is W1 because watch()
     * registers every watch with it.
     */
    private static void assertCurrent(String memberId, String imei, String category) {
        assertEquals(memberId, AccountUtils.getCurrentMemberId());
        assertEquals(imei, AccountUtils.getCurrentIMEI());
        assertEquals(category, AccountUtils.getDevicecategory());
        assertEquals("W1", AccountUtils.getDeviceType());
    }

    /** The slider each gauge shows: pulse, systolic, diastolic and glucose. */
    private static void assertFlags(MainActivity main, int pulse, int sbp, int dbp, int glucose) {
        assertEquals(pulse, slider(main, R.id.ecg_segment));
        assertEquals(sbp, slider(main, R.id.pressure_segment1));
        assertEquals(dbp, slider(main, R.id.pressure_segment2));
        assertEquals(glucose, slider(main, R.id.sugalar_sagment));
    }

    /**
     * Gives the resource id the gauge's mSlider drawable was created from, read by reflection, to
     * compare with the normal or exception mipmap.
     */
    private static int slider(MainActivity main, int id) {
        SegmentedBarView gauge = (SegmentedBarView) homeView(main, id);
        return shadowOf((android.graphics.drawable.Drawable) field(gauge, "mSlider")).getCreatedFromResId();
    }

    /** The screen the app starts next, without opening it. */
    private static Intent started(Class<?> expected) {
        Intent intent = AppStart.next();
        // A null intent yields a null class name and a failed assertion rather than an exception,
        // so the message names the screen expected.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}

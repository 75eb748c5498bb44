/*
 * Enrols the member with a watch of a given capability and category, logs in on the home page,
 * opens its heart-rate or blood-pressure screen and taps the measure button. Each test then checks
 * the orders the cloud recorded for that watch and the reading the screen reloads. openHome binds
 * the watch before logIn, so the home page finds it at login, and logIn waits until it is the
 * current watch. The last test follows a second member's watch, moves Home to it, and checks that
 * the Health tab's tiles order and show that watch rather than the member's.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.util.Collections;

/**
 * The home page's heart-rate and blood-pressure screens order the member's watch
 * to measure now, over the socket (TCP watches) or the ecare posts (HTTP watches); the Health
 * tab's tiles do so for the person shown on Home.
 */
public class MeasureNowTest extends HealthRun {

    /**
     * The followed member's watch, kept apart from IMEI so its orders and readings can be told
     * from the member's own.
     */
    private static final String FATHERS_WATCH = "860000000000002";

    @Test
    public void measuringTheHeartRateOrdersTheWatchAndReloadsTheDay() {
        EcgActivity ecg = heartRate("HEARTRATE,BLOODPRESSURE", "TCP");
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("0.0"));
        // A reading the watch sent since the screen opened.
        reading("pulse", day(0) + " 00:00:01", "pulse", "76");
        // The screen showed 0.0 before this reading arrived, so showing 76.0 after the tap means
        // the day was loaded again after the order.
        click(ecg, R.id.btnECGCmd);
        await(() -> mCloud.health.orders(IMEI).size() == 1);
        assertEquals(Collections.singletonList("S5"), mCloud.health.orders(IMEI));
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("76.0"));
    }

    @Test
    public void measuringTheBloodPressureOrdersTheWatch() {
        NibpActivity nibp = bloodPressure("HEARTRATE,BLOODPRESSURE", "TCP");
        click(nibp, R.id.btn_get_nibp);
        await(() -> mCloud.health.orders(IMEI).size() == 1);
        assertEquals(Collections.singletonList("S7"), mCloud.health.orders(IMEI));
    }

    @Test
    public void anHttpWatchIsOrderedByTheEcarePostsAndOnlyToMeasureWhatItCan() {
        EcgActivity ecg = heartRate("HEARTRATE", "HTTP");
        reading("pulse", day(0) + " 00:00:01", "pulse", "76");
        click(ecg, R.id.btnECGCmd);
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("76.0"));
        // For an HTTP watch the recorded order is a call name, not the code a TCP watch is sent.
        assertEquals(Collections.singletonList("getHeartRate"), mCloud.health.orders(IMEI));
        ecg.onBackPressed();

        click(mMain, R.id.ll_pressure);
        NibpActivity nibp = next(NibpActivity.class);
        click(nibp, R.id.btn_get_nibp);
        // The capability lists only HEARTRATE, so the screen refuses with a toast, and the order
        // list still holds just the heart-rate one.
        awaitToast("该设备不支持测量血压功能");
        assertEquals(Collections.singletonList("getHeartRate"), mCloud.health.orders(IMEI));
    }

    @Test
    public void anHttpWatchIsOrderedToMeasureBloodPressureWhileItIsBound() {
        NibpActivity nibp = bloodPressure("BLOODPRESSURE", "HTTP");
        click(nibp, R.id.btn_get_nibp);
        await(() -> mCloud.health.orders(IMEI).size() == 1);
        assertEquals(Collections.singletonList("getBloodPressure"), mCloud.health.orders(IMEI));

        // The watch was unbound meanwhile: the cloud refuses and the screen says so.
        assertEquals("1", app(mMe, "healthCloud.app.unBindDevice", "member_id", mMe, "imei", IMEI)
                .get("sts").getAsString());
        // The count staying at one shows the refused attempt adds no order to the list.
        click(nibp, R.id.btn_get_nibp);
        awaitToast("该设备尚未绑定");
        assertEquals(1, mCloud.health.orders(IMEI).size());
    }

    @Test
    public void theHealthTabsTilesShowAndMeasureThePersonShownOnHome() {
        String father = member("13700002222", PASSWORD);
        watch(father, FATHERS_WATCH, "HEARTRATE", "HTTP");
        // The father's watch logs 3000 steps and the member's 9000, so the step screen's total
        // shows which watch it reads.
        intake("/intake/reading", "imei", FATHERS_WATCH, "type", "step", "time", day(0) + " 00:00:01", "stepCount", "3000");
        mMe = member(PHONE, PASSWORD);
        watch(mMe, IMEI, "", "TCP");
        reading("step", day(0) + " 00:00:01", "stepCount", "9000");
        app(mMe, "healthCloud.app.toFollow", "member_id", mMe, "imei", FATHERS_WATCH, "relation_desc", "父亲");
        // logIn waits for the member's own IMEI, so Home first rests on the member before ivNext
        // moves it to the followed watch.
        logIn();
        click(mMain, R.id.ivNext);
        await(() -> FATHERS_WATCH.equals(AccountUtils.getCurrentIMEI()));
        click(mMain, R.id.tv_health);
        await(() -> health() != null && health().isResumed());

        EcgActivity ecg = tile(R.id.rl_ecg, EcgActivity.class);
        intake("/intake/reading", "imei", FATHERS_WATCH, "type", "pulse", "time", day(0) + " 00:00:01", "pulse", "76");
        click(ecg, R.id.btnECGCmd);
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("76.0"));
        assertEquals(Collections.singletonList("getHeartRate"), mCloud.health.orders(FATHERS_WATCH));
        ecg.onBackPressed();

        StepActivity steps = tile(R.id.rl_step, StepActivity.class);
        // 3000, not 9000: the step tile reads the watch shown on Home, not the logged-in member's.
        await(() -> text(steps, R.id.tv_total_step).equals("3000"));
        LineChart chart = steps.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 1);
        assertEquals(Collections.singletonList(3000f), ys(lines(chart).get(0)));
    }

    /** Logs in with a watch of these abilities; the home page rests on the member. */
    private MainActivity openHome(String capability, String category) {
        mMe = member(PHONE, PASSWORD);
        watch(mMe, IMEI, capability, category);
        return logIn();
    }

    /** Logs in from the app's start; the home page rests on the member. */
    private MainActivity logIn() {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        mMain = next(MainActivity.class);
        // The clicks that follow depend on the current watch being set; this waits until the
        // member's IMEI is current.
        await(() -> IMEI.equals(AccountUtils.getCurrentIMEI()));
        return mMain;
    }

    private EcgActivity heartRate(String capability, String category) {
        click(openHome(capability, category), R.id.ll_ecg);
        return next(EcgActivity.class);
    }

    private NibpActivity bloodPressure(String capability, String category) {
        click(openHome(capability, category), R.id.ll_pressure);
        return next(NibpActivity.class);
    }
}

package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.utils.AccountUtils;

import org.junit.Test;

import java.util.Collections;

/**
 * Jobs 32 and 34: the home page's heart-rate and blood-pressure screens order the member's watch
 * to measure now, over the socket (TCP watches) or the ecare posts (HTTP watches).
 */
public class MeasureNowTest extends HealthRun {

    @Test
    public void measuringTheHeartRateOrdersTheWatchAndReloadsTheDay() {
        EcgActivity ecg = heartRate("HEARTRATE,BLOODPRESSURE", "TCP");
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("0.0"));
        // A reading the watch sent since the screen opened.
        reading("pulse", day(0) + " 00:00:01", "pulse", "76");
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
        assertEquals(Collections.singletonList("getHeartRate"), mCloud.health.orders(IMEI));
        ecg.onBackPressed();

        click(mMain, R.id.ll_pressure);
        NibpActivity nibp = next(NibpActivity.class);
        click(nibp, R.id.btn_get_nibp);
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
        click(nibp, R.id.btn_get_nibp);
        awaitToast("该设备尚未绑定");
        assertEquals(1, mCloud.health.orders(IMEI).size());
    }

    /** Logs in with a watch of these abilities; the home page rests on the member. */
    private MainActivity openHome(String capability, String category) {
        mMe = member(PHONE, PASSWORD);
        watch(mMe, IMEI, capability, category);
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        mMain = next(MainActivity.class);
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

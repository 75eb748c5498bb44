/*
 * Binds a heart-rate watch, posts pulses for today, yesterday and three days back, and opens the
 * heart-rate screen from the Health tab. The test then moves the shown day with the arrows and the
 * date dialog, and after each move waits for the shown pulse and compares the chart's points.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;

import com.fenvivel.xkt.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.util.Arrays;

/**
 * The heart rate of a day, stepped back and forth (not past today) or picked.
 */
public class HeartRateTest extends HealthRun {

    @Test
    public void theDayShowsItsPulsesAndStepsBackAndForthButNotPastToday() {
        openHealth();
        watch(mMe, IMEI, "HEARTRATE", "TCP");
        // Two pulses today one second apart: the screen shows the later one, 80, with its time,
        // while the chart keeps both in order.
        reading("pulse", day(0) + " 00:00:01", "pulse", "72");
        reading("pulse", day(0) + " 00:00:02", "pulse", "80");
        reading("pulse", day(-1) + " 10:00:00", "pulse", "65");
        reading("pulse", day(-3) + " 10:00:00", "pulse", "90");

        EcgActivity ecg = tile(R.id.rl_ecg, EcgActivity.class);
        LineChart chart = ecg.findViewById(R.id.linechart);
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("80.0"));
        assertEquals(day(0) + " 00:00:02", text(ecg, R.id.tvEcgTime));
        assertEquals(Arrays.asList(72f, 80f), ys(lines(chart).get(0)));

        // Stepping right from today is refused with a toast, and the shown date stays on today.
        click(ecg, R.id.ivECGRight);
        awaitToast("已经是今天了");
        assertEquals(day(0), text(ecg, R.id.tv_step_top_data));

        click(ecg, R.id.ivECGLeft);
        assertEquals(day(-1), text(ecg, R.id.tv_step_top_data));
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("65.0"));
        assertEquals(Arrays.asList(65f), ys(lines(chart).get(0)));

        click(ecg, R.id.ivECGRight);
        assertEquals(day(0), text(ecg, R.id.tv_step_top_data));
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("80.0"));

        click(ecg, R.id.rl_step_top_data);
        // Picking jumps straight to three days back, skipping the two days in between; the pulse
        // then shown is that day's 90.
        pickDate(day(-3));
        assertEquals(day(-3), text(ecg, R.id.tv_step_top_data));
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("90.0"));
        assertEquals(Arrays.asList(90f), ys(lines(chart).get(0)));

        // A day without readings: nothing to draw.
        click(ecg, R.id.ivECGLeft);
        await(() -> text(ecg, R.id.tv_ecg_ci).equals("0.0"));
        assertEquals(0, lines(chart).size());
    }
}

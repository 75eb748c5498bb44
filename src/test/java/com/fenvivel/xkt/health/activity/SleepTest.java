/*
 * Binds a watch, posts four nights of sleep and opens the sleep screen. It checks the latest night
 * and the chart's two lines of total and deep hours over the week.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;

import com.fenvivel.xkt.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.util.Arrays;

/**
 * Sleep over the last week, total and deep sleep a night.
 */
public class SleepTest extends HealthRun {

    @Test
    public void theWeekShowsEachNightsTotalAndDeepSleepAndTheLatest() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        // Nine days back lies outside the week, so neither chart line gets a point for it.
        reading("sleep", day(-9) + " 07:00:00", "sleepDuration", "9", "deepSleepDuration", "4");
        reading("sleep", day(-2) + " 07:00:00", "sleepDuration", "7.5", "deepSleepDuration", "2");
        reading("sleep", day(-1) + " 06:30:00", "sleepDuration", "6", "deepSleepDuration", "1");
        // The watch sends the night again, completed.
        reading("sleep", day(-1) + " 07:30:00", "sleepDuration", "8", "deepSleepDuration", "2.5");

        SleepActivity sleep = tile(R.id.rl_sleep, SleepActivity.class);
        // The second report of the last night replaces the first: the screen shows 8.0 and 2.5,
        // not 6 and 1.
        await(() -> text(sleep, R.id.tv_sleep_deep_time_hour).equals("8.0"));
        assertEquals("2.5", text(sleep, R.id.tv_sleep_deep_time_min));
        assertEquals(day(-1), text(sleep, R.id.tv_time));
        LineChart chart = sleep.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 2);
        assertEquals("睡眠总时长", lines(chart).get(0).getLabel());
        assertEquals(Arrays.asList(7.5f, 8f), ys(lines(chart).get(0)));
        assertEquals(Arrays.asList(2f, 2.5f), ys(lines(chart).get(1)));
    }
}

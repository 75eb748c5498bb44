/*
 * Binds a watch, posts step readings and opens the step screen from the Health tab, then checks
 * the day's total, distance and calories, the progress ring, the chart and the share. The goal
 * test turns the setting screen's picker, saves, and passes that screen's result back to the step
 * screen with result, after which the ring measures against the new goal. The range test moves the
 * chart's start day with the date dialog.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import com.fenvivel.xkt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Today's steps against the goal, the steps per day as a chart, the share, and the
 * daily goal; then the date range the chart covers.
 */
public class StepTest extends HealthRun {

    @Test
    public void stepsShowTodayAgainstTheGoalAndEachDayOfTheWeekAndTheScreenIsShared() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        reading("step", day(-3) + " 21:00:00", "stepCount", "8000", "distance", "5600", "calories", "320");
        reading("step", day(0) + " 00:00:01", "stepCount", "1200", "distance", "840", "calories", "48");
        // Two readings today: the day's total is the later 4500, not their sum.
        reading("step", day(0) + " 00:00:02", "stepCount", "4500", "distance", "3150", "calories", "180");

        StepActivity steps = tile(R.id.rl_step, StepActivity.class);
        await(() -> text(steps, R.id.tv_total_step).equals("4500"));
        assertEquals("3150米", text(steps, R.id.tv_distance));
        assertEquals("180千卡", text(steps, R.id.tv_calories));
        // No goal set: the ring measures against 10000 steps.
        assertEquals(45f, (float) field(steps.findViewById(R.id.ring_step_progress), "progress"), 0.01f);
        LineChart chart = steps.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 1);
        // Only days with readings get a point: three days back and today, with the later of
        // today's two readings.
        assertEquals(Arrays.asList(8000f, 4500f), ys(lines(chart).get(0)));

        click(steps, R.id.iv_title_bar_share);
        assertEquals("步数分享", ShareAction.sLastOpened.getText());
        // A non-empty file shows that an image was written for the share.
        assertTrue(((UMImage) ShareAction.sLastOpened.getMedia()).getFile().length() > 0);
        awaitToast("分享成功");
    }

    @Test
    public void aNewGoalIsStoredAndTheRingMeasuresAgainstIt() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        reading("step", day(0) + " 00:00:01", "stepCount", "4500");
        StepActivity steps = tile(R.id.rl_step, StepActivity.class);
        await(() -> text(steps, R.id.tv_total_step).equals("4500"));

        click(steps, R.id.iv_title_bar_set);
        StepSettingActivity setting = next(StepSettingActivity.class);
        NumberPicker picker = setting.findViewById(R.id.num_picker);
        // No goal yet: the picker starts at the default of 5000.
        await(() -> picker.getDisplayedValues() != null);
        assertEquals("5000", picker.getDisplayedValues()[picker.getValue()]);
        // Three steps up the wheel, as a swipe turns it: 8000.
        for (int i = 0; i < 3; i++) {
            turn(picker);
        }
        assertEquals("8000", text(setting, R.id.tv_step));
        click(setting, R.id.tv_title_bar_right);
        awaitToast("保存成功");
        assertTrue(setting.isFinishing());

        // Robolectric does not pass a finished screen's result back on its own, so result delivers
        // it to the step screen.
        result(steps, setting);
        // 4500 / 8000 × 100 = 56.25 once the new goal is used.
        await(() -> (float) field(steps.findViewById(R.id.ring_step_progress), "progress") == 4500f / 8000f * 100f);

        click(steps, R.id.iv_title_bar_set);
        StepSettingActivity again = next(StepSettingActivity.class);
        // Reopened, the setting screen shows the stored 8000 rather than the default.
        await(() -> "8000".equals(text(again, R.id.tv_step)));
    }

    @Test
    public void theChartCoversTheLastSevenDaysUntilAnotherStartIsPicked() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        reading("step", day(-8) + " 20:00:00", "stepCount", "800");
        reading("step", day(-7) + " 20:00:00", "stepCount", "700");
        reading("step", day(0) + " 00:00:01", "stepCount", "100");
        StepActivity steps = tile(R.id.rl_step, StepActivity.class);
        // Opened with no pick, the range runs from seven days back to today.
        assertEquals(day(-7), text(steps, R.id.tv_step_top_data));
        assertEquals(day(0), text(steps, R.id.tv_step_after_data));
        LineChart chart = steps.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 1);
        // The reading eight days back lies before the start day and is left out; the days in
        // between with no reading add no point.
        assertEquals(Arrays.asList(700f, 100f), ys(lines(chart).get(0)));

        click(steps, R.id.rl_step_top_data);
        pickDate(day(-8));
        assertEquals(day(-8), text(steps, R.id.tv_step_top_data));
        await(() -> ys(lines(chart).get(0)).size() == 3);
        // Moving the start one day back brings the 800 reading in ahead of the other two.
        assertEquals(Arrays.asList(800f, 700f, 100f), ys(lines(chart).get(0)));
    }

    /** Turns the wheel one value up, as a swipe ends: the picker sets it and tells its listener. */
    private static void turn(NumberPicker picker) {
        try {
            // The public setValue does not notify the value-change listener, so the private method
            // is reached by reflection with notify set to true.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, picker.getValue() + 1, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

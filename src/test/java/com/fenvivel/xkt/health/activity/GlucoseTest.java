/*
 * Exercises the glucose screens: GluActivity with its latest value and chart, InputGluActivity
 * where a value and a measuring period are entered, and the paged GluRecordActivity. Readings are
 * seeded through reading() or typed in, then the tests wait on view text, chart data sets and list
 * adapter counts. The record list is driven as a user would drive it, by leaving and reopening the
 * screen and by a synthetic pull-up gesture from pullUpAtTheEnd(), which is expected to load the
 * next page.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.net.bean.GluRecordResult;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The glucose chart (one line per measuring time), a reading typed in, and the
 * paged records.
 */
public class GlucoseTest extends HealthRun {

    @Test
    public void theChartDrawsOneLinePerMeasuringTimeAndShowsTheLatest() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        // Type 1 twice, two days apart, and type 2 once; each bgType index is expected in the data
        // set of the same index, labelled from Constants.GLU_TYPES.
        reading("bloodGlucose", day(-2) + " 07:00:00", "bgType", "1", "bgValue", "5.6");
        reading("bloodGlucose", day(-2) + " 09:00:00", "bgType", "2", "bgValue", "7.8");
        reading("bloodGlucose", day(0) + " 00:00:01", "bgType", "1", "bgValue", "6.1");

        GluActivity glu = tile(R.id.rl_glu, GluActivity.class);
        await(() -> text(glu, R.id.tv_glu).equals("6.1"));
        assertEquals(day(0) + " 00:00:01", text(glu, R.id.tv_time));
        LineChart chart = glu.findViewById(R.id.linechart);
        // Eight data sets, one per entry of Constants.GLU_TYPES, exist even for periods with no
        // reading.
        await(() -> lines(chart).size() == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals(Constants.GLU_TYPES[i], lines(chart).get(i).getLabel());
        }
        assertTrue(ys(lines(chart).get(1)).contains(5.6f));
        assertTrue(ys(lines(chart).get(1)).contains(6.1f));
        assertTrue(ys(lines(chart).get(2)).contains(7.8f));
        // 6.1 must appear in exactly one data set, so today's reading is not copied into other
        // periods.
        assertEquals(1, count(lines(chart), 6.1f));
        // The other time measured that day adds no zero to the line that has its own reading.
        assertEquals(Arrays.asList(5.6f, 6.1f), ys(lines(chart).get(1)));
    }

    @Test
    public void aTypedReadingNeedsItsValueAndTimeAndShowsInTheChartAndTheRecords() {
        openHealth();
        GluActivity glu = tile(R.id.rl_glu, GluActivity.class);
        click(glu, R.id.btn_get_glu);
        InputGluActivity input = next(InputGluActivity.class);
        // Saving with nothing typed asks for the value first; the period is asked for only once a
        // value is present.
        click(input, R.id.btn_save);
        awaitToast("请输入血糖值");
        type(input, R.id.et_glu_value, "6.4");
        click(input, R.id.btn_save);
        awaitToast("请选择测量时段");
        GridView grid = input.findViewById(R.id.gv_glu_choice);
        // Waits until all eight period cells are laid out before clicking one.
        await(() -> grid.getChildCount() == 8);
        // Checks the third period, index 2; the record then shows it as 早餐后, and the chart puts it
        // in data set 2.
        grid.getChildAt(2).findViewById(R.id.chb_choice).performClick();
        click(input, R.id.btn_save);
        awaitToast("保存成功");
        assertTrue(input.isFinishing());

        // Reopened from the tile so the day screen loads again and shows the new value.
        GluActivity again = tile(R.id.rl_glu, GluActivity.class);
        await(() -> text(again, R.id.tv_glu).equals("6.4"));
        LineChart chart = again.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 8);
        assertTrue(ys(lines(chart).get(2)).contains(6.4f));

        click(again, R.id.rl_glu_record);
        GluRecordActivity records = next(GluRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_glu_record);
        await(() -> list.getChildCount() == 1);
        assertEquals("6.4", text(list.getChildAt(0), R.id.tv_glu_value));
        assertEquals("早餐后", text(list.getChildAt(0), R.id.tv_glu_type));
    }

    @Test
    public void theRecordsShowTheEmptyViewThenLoadEightAtATimeNewestFirst() {
        openHealth();
        watch(mMe, IMEI, "", "TCP");
        GluActivity glu = tile(R.id.rl_glu, GluActivity.class);
        click(glu, R.id.rl_glu_record);
        GluRecordActivity records = next(GluRecordActivity.class);
        View empty = records.findViewById(R.id.llGluRcdNoData);
        SpringView refresh = records.findViewById(R.id.svGLURefresh);
        // With no readings, the empty view shows and the refreshable list is hidden.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());

        for (int i = 1; i <= 10; i++) {
            // Ten readings yesterday, from 08:01 to 08:10, with values 5.0 to 5.9, so the newest
            // at 08:10 holds 5.9 and the oldest holds 5.0.
            reading("bloodGlucose", day(-1) + String.format(" 08:%02d:00", i), "bgType", "1", "bgValue", "5." + (i - 1));
        }
        // The record screen is left and reopened so that it fetches again and sees the new
        // readings.
        records.onBackPressed();
        click(glu, R.id.rl_glu_record);
        GluRecordActivity again = next(GluRecordActivity.class);
        ListView list = again.findViewById(R.id.lv_glu_record);
        SpringView pages = again.findViewById(R.id.svGLURefresh);
        // Only eight of the ten arrive at first, newest first, so row 0 is 5.9.
        await(() -> list.getAdapter().getCount() == 8);
        assertEquals(View.GONE, again.findViewById(R.id.llGluRcdNoData).getVisibility());
        assertEquals(5.9, record(list, 0).getBgValue(), 0.001);

        // Pull up at the end of the list: the next page.
        pullUpAtTheEnd(list, pages);
        // The second page adds the last two rows, ending with the oldest, 5.0, in row 9.
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals(5.0, record(list, 9).getBgValue(), 0.001);
        // A further pull finds no more pages: a toast says so and the count stays at ten.
        pullUpAtTheEnd(list, pages);
        awaitToast("已经是最后一页了");
        assertEquals(10, list.getAdapter().getCount());
    }

    private static GluRecordResult.BizBean.ResultBean record(ListView list, int position) {
        return (GluRecordResult.BizBean.ResultBean) list.getAdapter().getItem(position);
    }

    private static String text(View row, int id) {
        // Reads a TextView inside a list row, where the other text() calls read from an activity.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(List<ILineDataSet> lines, float value) {
        // Counts the data sets whose y values contain the value; a set counts at most once,
        // however often it holds that value.
        int count = 0;
        for (ILineDataSet line : lines) {
            count += ys(line).contains(value) ? 1 : 0;
        }
        return count;
    }

    /** Scrolls the list to its end and draws a finger up over the view around it, then lifts it. */
    private static void pullUpAtTheEnd(ListView list, View view) {
        // Selecting the last row and waiting until the list can't scroll further down makes the
        // gesture a pull past the end, not a scroll.
        list.setSelection(list.getAdapter().getCount() - 1);
        await(() -> !list.canScrollVertically(1));
        // The finger starts at 80% of the view height and ends at 20%, for example 800 to 200 on a
        // 1000-pixel view.
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        // All events share one down time; the moves come every 10 ms up to 100 ms, and the up
        // follows 20 ms after the last move.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i sits at from + (to - from) * i / 10, so with 800 and 200, step 5 is at 500
            // and step 10 reaches 200.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100,
                    from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, to, 0));
    }
}

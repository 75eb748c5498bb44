/*
 * Draws a line chart of two randomly generated series. initViews binds the title container and the
 * chart. initData then styles the chart through initChart and fills it through setData, with 45
 * points per series. A new Random is used each time, so the chart differs on every visit and shows
 * no stored data.
 */
package com.fenvivel.xkt.health.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * @category 图表示例
 */
public class ChartActivity extends CustomTitleActivity {

    /**
     * Returned as the title container, so it is null until initViews has run.
     */
    private LinearLayout llTitle;
    private LineChart mChart;

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_chart;
    }

    @Override
    protected void initViews() {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        mChart = (LineChart) findViewById(R.id.linechart);

    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        // initChart only configures the chart; nothing is plotted until setData hands over the
        // data.
        initChart();
        setData(45, 220);
    }

    private void initChart() {
        mChart.setDrawGridBackground(false);
        mChart.setDescription(null);
        // This text shows whenever the chart holds no data, for example before setData runs.
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines
        // The left axis is fixed at 0 to 250, which covers both random series, since neither
        // exceeds 199.
        leftAxis.setAxisMaxValue(250);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);

        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis is shown; the right one is hidden.
        mChart.getAxisRight().setEnabled(false);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }


    private void setData(int count, float range) {
        Random random = new Random();
        ArrayList<String> xVals = new ArrayList<String>();
        // X labels are the indexes as text, "0" to "44" when count is 45.
        for (int i = 0; i < count; i++) {
            xVals.add((i) + "");
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // Each entry gets a random whole value from 0 to 199 at x index i.
            yVals1.add(new Entry(random.nextInt(200), i));
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // The second series draws from 0 to 119, so it mostly sits below the first.
            yVals2.add(new Entry(random.nextInt(120), i));
        }

        // create the datasets
        LineDataSet set1 = new LineDataSet(yVals1, "健康数据");
        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));
        // The later setDrawValues(false) call on set1 overrides this one, so set1 draws no value
        // labels, while set2 does.
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.enableDashedLine(0f, 0f, 0f);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8f);
        set1.setFillAlpha(65);

        LineDataSet set2 = new LineDataSet(yVals2, "健康数据2");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.setColor(Color.parseColor("#ff3a89c1"));
        set2.setCircleColor(Color.parseColor("#ff3a89c1"));
        set2.setValueTextColor(Color.parseColor("#ff3a89c1"));
        set2.setLineWidth(1f);
        set2.setCircleSize(3f);
        set2.setDrawValues(true);
        set2.setDrawCircleHole(false);
        set2.setValueTextSize(8f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);

        // Sets the minimum x zoom to count / 10. For 45 points that is 4.5, so the chart opens
        // zoomed in 4.5 times on x, about ten points fill the width, and the rest is reached by
        // dragging.
        mChart.setScaleMinima((float)(count / 10.00 * 1),1f);
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "图表";
    }

}

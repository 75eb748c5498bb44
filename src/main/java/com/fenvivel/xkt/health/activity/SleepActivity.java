/*
 * Shows a member's sleep records between a start date and an end date as two text totals and a
 * two-line chart. getHdSleep queries the server using the member_id intent extra and the two date
 * labels, puts the latest record into the text views and passes the full list to setData. setData
 * draws the list on the chart that initChart configured. Tapping either date row opens a picker,
 * and each choice triggers a new query. The right title action renders the whole screen layout to
 * a PNG file and opens sharing for it.
 */
package com.fenvivel.xkt.health.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.ShareActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewSleepResult;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The date labels are the only store of the selected range; every query reads them back as its
 * start and end times.
 */
public class SleepActivity extends ShareActivity implements View.OnClickListener {
    private LineChart mChart;
    /**
     * The "top" row holds the start date and the "after" row holds the end date, as mapped to
     * start_time and end_time in getHdSleep.
     */
    private RelativeLayout rlStepAfterData, rlStepTopData;
    /**
     * tvSleepHour shows total sleep duration and tvSleepMin shows deep sleep duration from the
     * latest record; they show "--" when no record exists.
     */
    private TextView tvStepAfterData, tvStepTopData, tvTime, tvSleepMin, tvSleepHour;
    private LinearLayout llTitle;
    private LinearLayout activitySleep;

    @Override
    protected int loadLayout() {
        return R.layout.activity_sleep;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        activitySleep = (LinearLayout) findViewById(R.id.activity_sleep);
        mChart = (LineChart) findViewById(R.id.linechart);
        tvStepAfterData = (TextView) findViewById(R.id.tv_step_after_data);
        tvStepTopData = (TextView) findViewById(R.id.tv_step_top_data);
        rlStepAfterData = (RelativeLayout) findViewById(R.id.rl_step_after_data);
        rlStepTopData = (RelativeLayout) findViewById(R.id.rl_step_top_data);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSleepMin = (TextView) findViewById(R.id.tv_sleep_deep_time_min);
        tvSleepHour = (TextView) findViewById(R.id.tv_sleep_deep_time_hour);
    }

    @Override
    protected void initViewsListener() {
        rlStepAfterData.setOnClickListener(this);
        rlStepTopData.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //显示当前时间
        tvStepAfterData.setText(TimeUtils.getEveryMinuteNow());
        // The range defaults to getDateBefore through the current time; the summary shows "--"
        // until a response with a latest record arrives.
        tvStepTopData.setText(TimeUtils.getDateBefore());
        tvTime.setText(TimeUtils.getEveryMinuteNow());
        tvSleepHour.setText("--");
        tvSleepMin.setText("--");
        getHdSleep();
        initChart();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_step_after_data:
                // End-date picker: it receives the current start-date text and the current time,
                // and the chosen value replaces the end date before reloading.
                TimeUtils.showDatePickerDialog(this, tvStepTopData.getText().toString(), TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String time) {
                        tvStepAfterData.setText(time);
                        getHdSleep();
                    }
                });

                break;
            case R.id.rl_step_top_data:
                // Start-date picker: it receives an empty string and the current end-date text.
                TimeUtils.showDatePickerDialog(this, "", tvStepAfterData.getText().toString(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String time) {
                        tvStepTopData.setText(time);
                        getHdSleep();
                    }
                });
                break;
        }

    }


    /**
     * 获取睡眠数据
     */
    public void getHdSleep() {
        showInProgress();
        Map<String, String> params = new HashMap<>();
        // The dates are sent as displayed text, so the label format is the request format.
        params.put("member_id", getIntent().getStringExtra("member_id"));
        params.put("start_time", tvStepTopData.getText().toString());
        params.put("end_time", tvStepAfterData.getText().toString());
        YhApi.build().doHttpGet(this, "healthCloud.app.hdSleep.byTime", params, NewSleepResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object o) {
                cancelInProgress();
                try {
                    NewSleepResult result = (NewSleepResult) o;
                    if (result.getSts().equals("1")) {
                        // Clearing first means a range with no records shows the chart's no-data
                        // text, not the previous range's lines.
                        mChart.clear();
                        // With no latest record only the two durations reset; tvTime keeps its
                        // previous text.
                        if (result.getBiz().getLatestSleepData() == null) {
                            tvSleepHour.setText("--");
                            tvSleepMin.setText("--");
                        } else {
                            tvTime.setText(result.getBiz().getLatestSleepData().getDataDate());
                            tvSleepHour.setText(String.valueOf(result.getBiz().getLatestSleepData().getSleepDuration()));
                            tvSleepMin.setText(result.getBiz().getLatestSleepData().getDeepSleepDuration() + "");
                        }
                        // setData is skipped for a null or empty list, leaving the cleared chart.
                        if (result.getBiz().getSleepDatas() != null && result.getBiz().getSleepDatas().size() > 0) {
                            setData(result.getBiz().getSleepDatas());
                        }

                    } else {
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    // Cast failures and null biz fields are only logged; the chart may already
                    // have been cleared at that point.
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * One-time setup of chart behaviour, axes and legend; setData later supplies the data and the
     * per-range x labels.
     */
    private void initChart() {

        mChart.setDrawGridBackground(false);
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));

// no description text
        mChart.setDescription(null);
        mChart.setTouchEnabled(true);

// enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);


// if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll2 = new LimitLine(10f, "Index 10");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);

        leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis is drawn, starting at zero, so both datasets share one scale.
        mChart.getAxisRight().setEnabled(false);

        mChart.animateX(1500, Easing.EaseInOutQuart);

        // get the legend
        Legend l = mChart.getLegend();

        l.setForm(Legend.LegendForm.SQUARE);


    }

    /**
     * Each record becomes point i on both lines, and its date becomes the label for index i. For
     * example, three records give x = 0, 1, 2 labelled with their dataDate values.
     */
    private void setData(List<NewSleepResult.SleepBean> SleepBeens) {


        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < SleepBeens.size(); i++) {
            // x轴显示的日期
            xValues.add(SleepBeens.get(i).getDataDate());
            yVals1.add(new Entry(i, SleepBeens.get(i).getSleepDuration()));
            yVals2.add(new Entry(i, SleepBeens.get(i).getDeepSleepDuration()));
        }

        XAxis xAxis = mChart.getXAxis();
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);

        xAxis.mDecimals = 0;
        xAxis.setDrawLabels(true);
        // A granularity of 1 and a minimum of 0 keep labels on whole indices, so each label lines
        // up with exactly one record's date.
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        // One label is requested per record; false lets the axis space them instead of forcing
        // exactly that count.
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "睡眠总时长");
        set1.setColor(Color.parseColor("#702FCB"));
        set1.setCircleColor(Color.parseColor("#702FCB"));
        set1.setFillColor(Color.parseColor("#702FCB"));
        set1.setValueTextColor(Color.parseColor("#702FCB"));

        //是否绘制线条上的文字
        set1.setDrawValues(true);

        //设置曲线值的圆点是实心还是空心
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);


        // 线宽
        set1.setLineWidth(1F);
        // 显示的圆形大小
        set1.setCircleSize(3F);

        // 折线上显示数据的字体大小
        set1.setValueTextSize(8f);
        // 设置折线图填充
        set1.setFillAlpha(65);

        set1.setDrawFilled(true);
        // The total line is smoothed into curves and filled at alpha 65, so the deep-sleep fill
        // drawn over it stays visible.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "深度睡眠时长");
        set2.setColor(Color.parseColor("#14B45C"));
        set2.setCircleColor(Color.parseColor("#14B45C"));
        set2.setFillColor(Color.parseColor("#14B45C"));
        set2.setValueTextColor(Color.parseColor("#14B45C"));

        //是否绘制线条上的文字
        set2.setDrawValues(true);

        //设置曲线值的圆点是实心还是空心
        set2.setDrawCircleHole(false);
        set2.enableDashedLine(0, 0, 0);


        // 线宽
        set2.setLineWidth(1F);
        // 显示的圆形大小
        set2.setCircleSize(3F);

        // 折线上显示数据的字体大小
        set2.setValueTextSize(8f);
        // 设置折线图填充
        set2.setFillAlpha(65);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawFilled(true);

        //用一个列表装填所有的LineDataSet
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        mChart.setData(data);
        // The minimum horizontal zoom is size/7, so about seven records fit across the width. For
        // example, 14 records force at least 2x zoom, while 3 records give 0.43, which forces
        // none.
        mChart.setScaleMinima((float) (1.0 * (SleepBeens.size() / 7.0)), 1f);
        mChart.invalidate();
    }

    /**
     * 保存图片
     */
    private String SavePic() {

        // 获取图片
        Bitmap bitmap = Bitmap.createBitmap(activitySleep.getWidth(), activitySleep.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activitySleep.draw(canvas);
        // The millisecond timestamp gives each save a new file name under HEAD_DIR instead of
        // overwriting the last image.
        String fileName = AppConfig.HEAD_DIR + (System.currentTimeMillis()) + ".png";
        ImageUtil.saveBitmap(bitmap, fileName);
        return fileName;

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    public String getTitleName() {
        return getString(R.string.sleep);
    }

    @Override
    public void onRightClick(View view) {
        // The screen is captured when the user taps, so the image shows the chart and range
        // currently displayed.
        OpenShareImage("睡眠分享", SavePic());
    }
}

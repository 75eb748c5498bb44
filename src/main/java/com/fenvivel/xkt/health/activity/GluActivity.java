/*
 * Displays a member's blood glucose history over a date range. initData fills the start and end
 * texts, configures the chart and calls getHdBloodGlucose. That method sends the member id and the
 * two texts in a GET request and, on success, shows the latest reading and either resets the empty
 * chart or passes the per-day results to setData. The two date rows open pickers whose choice
 * updates a text and re-runs the request, the button and record row open other screens, and the
 * title's right action shares a screenshot saved by SavePic.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.ShareActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewGluResult;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GluActivity extends ShareActivity implements View.OnClickListener {

    private LineChart mChart;
    /**
     * rlGluTopData and tvGluTopData hold the start of the query range, and rlGluAfterData and
     * tvGluAfterData hold its end. The request reads the range straight from these texts.
     */
    private RelativeLayout rlGluRecord, rlGluTopData, rlGluAfterData;
    private TextView tvGluTopData, tvGluAfterData, tvGlu, tvTime;
    private Button btnGetGlu;
    /**
     * activityGlu is the view drawn into the shared screenshot; llTitle hosts the title bar.
     */
    private LinearLayout activityGlu, llTitle;

    @Override
    protected int loadLayout() {
        return R.layout.activity_glu;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        activityGlu = (LinearLayout) findViewById(R.id.activity_glu);
        btnGetGlu = (Button) findViewById(R.id.btn_get_glu);
        rlGluRecord = (RelativeLayout) findViewById(R.id.rl_glu_record);
        rlGluTopData = (RelativeLayout) findViewById(R.id.rl_glu_top_data);
        rlGluAfterData = (RelativeLayout) findViewById(R.id.rl_glu_after_data);
        tvGluTopData = (TextView) findViewById(R.id.tv_glu_top_data);
        tvGluAfterData = (TextView) findViewById(R.id.tv_glu_after_data);
        mChart = (LineChart) findViewById(R.id.linechart);
        tvGlu = (TextView) findViewById(R.id.tv_glu);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void initViewsListener() {
        btnGetGlu.setOnClickListener(this);
        rlGluRecord.setOnClickListener(this);
        rlGluTopData.setOnClickListener(this);
        rlGluAfterData.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The range texts must be filled before getHdBloodGlucose runs at the end of this method,
        // because the request takes start_time and end_time from them. The end starts as
        // TimeUtils.getEveryMinuteNow() and the start as TimeUtils.getDateBefore().
        tvGluAfterData.setText(TimeUtils.getEveryMinuteNow());
        tvGluTopData.setText(TimeUtils.getDateBefore());
        tvTime.setText(TimeUtils.getEveryMinuteNow("yyyy-MM-dd HH:mm:ss"));
        // This placeholder stays until a reading arrives. The chart is configured before the
        // fetch, so it shows its no-data text in the meantime.
        tvGlu.setText("——");
        initChart();
        getHdBloodGlucose();
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.glu);
    }


    @Override
    protected void destroyTasks() {

    }

    @Override
    public void onRightClick(View v) {
        // SavePic has already written the screenshot file by the time its path reaches
        // OpenShareImage.
        OpenShareImage("血糖分享", SavePic());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_glu:
                startActivity(new Intent(this, InputGluActivity.class));
                break;
            case R.id.rl_glu_record:
                startActivity(new Intent(this, GluRecordActivity.class));
                break;
            case R.id.rl_glu_top_data:
                // A chosen start date is written into the text view first and only then is the
                // query re-run, since the request reads the range from that text. The dialog is
                // given the current end date.
                TimeUtils.showDatePickerDialog(this, "", tvGluAfterData.getText().toString(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String s) {
                        tvGluTopData.setText(s);
                        getHdBloodGlucose();
                    }
                });

                break;
            case R.id.rl_glu_after_data:
                // The end picker gets the current start date and the current time. The chosen end
                // date is likewise stored before the new query.
                TimeUtils.showDatePickerDialog(this, tvGluTopData.getText().toString(), TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String s) {
                        tvGluAfterData.setText(s);
                        getHdBloodGlucose();
                    }
                });

                break;
        }
    }

    public void getHdBloodGlucose() {
        showInProgress();
        Map<String, String> parms = new HashMap<>();
        // getStringExtra returns null when the caller did not put "member_id", so the map then
        // holds null for that key.
        parms.put("member_id", getIntent().getStringExtra("member_id"));
        parms.put("start_time", tvGluTopData.getText().toString());
        parms.put("end_time", tvGluAfterData.getText().toString());
        YhApi.build().doHttpGet(this,
                "healthCloud.app.hdBloodGlucose.byTime",
                parms, NewGluResult.class, new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError error) {
                        // Progress is hidden on both outcomes before anything else, so the spinner
                        // does not stay up if handling the result throws.
                        cancelInProgress();
                        showToastErrorNetWork();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        cancelInProgress();
                        try {
                            NewGluResult gluResult = (NewGluResult) result;
                            // Only sts "1" counts as success. Any other status shows the server's
                            // rmk text and leaves the chart as it was.
                            if (gluResult.getSts().equals("1")) {
                                // The chart is cleared before new data is set, so a range with no
                                // readings does not keep the previous lines.
                                mChart.clear();
                                // A latest value that is null, empty or "0" is shown as the
                                // placeholder, so a "0" from the server never appears as a
                                // reading.
                                tvGlu.setText((gluResult.getBiz().getLatestBloodGlucose().getBgValue() != null &&
                                        !gluResult.getBiz().getLatestBloodGlucose().getBgValue().equals("") && !gluResult.getBiz().getLatestBloodGlucose().getBgValue().equals("0")) ? gluResult.getBiz().getLatestBloodGlucose().getBgValue() : "——");
                                // An empty upload time keeps whatever time was shown before, which
                                // at first is the current time set in initData.
                                if (!StringUtils.isNullOrEmpty(gluResult.getBiz().getLatestBloodGlucose().getUploadTime())) {
                                    tvTime.setText(gluResult.getBiz().getLatestBloodGlucose().getUploadTime());
                                }
                                // With no daily entries the chart is only reconfigured. Because it
                                // was just cleared, it then shows its no-data text.
                                if (gluResult.getBiz().getBloodGlucoses() == null || gluResult.getBiz().getBloodGlucoses().size() == 0) {
                                    initChart();
                                } else {
                                    setData(gluResult.getBiz().getBloodGlucoses());
                                }
                            } else {
                                showToast(gluResult.getRmk());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initChart() {
        mChart.setDrawGridBackground(false);
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        mChart.setDescription(null);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll1 = new LimitLine(10f, "GLU");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The left axis starts at zero and the right axis is turned off below, so all values are
        // read against one scale.
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        // The 1500 ms x animation runs each time initChart is called, including after an empty
        // result.
        mChart.animateX(1500, Easing.EaseInOutQuart);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
    }

    /**
     * Builds one line per glucose type and one x position per day: day i in the list becomes x
     * value i, and its label is that day's getDataDate.
     */
    private void setData(List<NewGluResult.GluResultBean> gluResultBeans) {
        String[] type = Constants.GLU_TYPES;
        String[] line_color = Constants.GLU_LINE_COLORS;
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        // Each type index i takes its color from GLU_LINE_COLORS at the same index, so that array
        // needs at least as many entries as GLU_TYPES.
        for (int i = 0; i < type.length; i++) {
            ArrayList<Entry> values = new ArrayList<>();
            LineDataSet set = new LineDataSet(values, type[i]);
            set.setColor(Color.parseColor(line_color[i]));
            set.setCircleColor(Color.parseColor(line_color[i]));
            set.setFillColor(Color.parseColor(line_color[i]));
            set.setValueTextColor(Color.parseColor(line_color[i]));
            set.setDrawValues(true);
            set.setDrawCircleHole(false);
            set.enableDashedLine(0f, 0f, 0f);
            set.setLineWidth(1f);
            set.setCircleSize(3f);
            set.setValueTextSize(8f);
            // 设置已填充颜色透明度
            set.setFillAlpha(65);
            set.setDrawFilled(true);
            // 线的类型：CUBIC_BEZIER 贝塞尔曲线
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            sets.add(set);
        }
        for (int i = 0; i < gluResultBeans.size(); i++) {
            NewGluResult.GluResultBean gluResultBean = gluResultBeans.get(i);
            xVals.add(gluResultBean.getDataDate());
            // getBgType is used directly as the index into sets, so it must lie between 0 and
            // type.length - 1. A day with as many readings as there are types is added as is.
            if (gluResultBean.getBloodGlucoses().size() - type.length == 0) {
                for (int j = 0; j < gluResultBean.getBloodGlucoses().size(); j++) {
                    NewGluResult.GItemBean gItemBean = gluResultBean.getBloodGlucoses().get(j);
                    sets.get(gItemBean.getBgType()).addEntry(new Entry(i, gItemBean.getBgValue()));
                }
            } else {
                for (int j = 0; j < gluResultBean.getBloodGlucoses().size(); j++) {
                    NewGluResult.GItemBean gItemBean = gluResultBean.getBloodGlucoses().get(j);
                    sets.get(gItemBean.getBgType()).addEntry(new Entry(i, gItemBean.getBgValue()));
                }
                // On a day with fewer readings, every type with no reading gets a 0 entry for that
                // day, so each line has a point at every x. For example, with four types and
                // readings of types 0 and 2 on day 3, types 1 and 3 get (3, 0).
                for (int j = 0; j < type.length; j++) {
                    boolean found = false;
                    for (int k = 0; k < gluResultBean.getBloodGlucoses().size(); k++) {
                        NewGluResult.GItemBean gItemBean = gluResultBean.getBloodGlucoses().get(k);
                        if (j == gItemBean.getBgType()) {
                            found = true;
                        }
                    }
                    if (!found) {
                        sets.get(j).addEntry(new Entry(i, 0));
                    }
                }
            }
        }
        XAxis xAxis = mChart.getXAxis();
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xVals);
        //设置小数位
        xAxis.mDecimals = 0;
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1);// 设置数据轴最小间隔
        xAxis.setAxisMinimum(0);
        // One label per day, with granularity 1 and minimum 0, so labels fall on whole indexes
        // that the formatter maps back to dates.
        xAxis.setLabelCount(xVals.size(), false);
        xAxis.setValueFormatter(formatter);
        mChart.setData(new LineData(sets));
        // The minimum x zoom is days / 7, so 14 days give 2.0 and about seven days fit on screen
        // at once. Below seven days the factor is under 1.
        mChart.setScaleMinima((float) (gluResultBeans.size() / 7d) * 1, 1);
        mChart.invalidate();
    }

    /**
     * Draws activityGlu at its current size into an ARGB_8888 bitmap and saves it as a PNG named
     * by the current milliseconds under AppConfig.HEAD_DIR. The view must already be laid out,
     * since a zero width or height makes Bitmap.createBitmap throw.
     */
    private String SavePic() {
        Bitmap bitmap = Bitmap.createBitmap(activityGlu.getWidth(), activityGlu.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activityGlu.draw(canvas);
        String path;
        path = AppConfig.HEAD_DIR + System.currentTimeMillis() + ".png";
        ImageUtil.saveBitmap(bitmap, path);
        return path;
    }
}

/*
 * Shows heart-rate readings for one chosen day and lets the user trigger a new measurement on the
 * bound device. The date text in tvStepTopData is the shared state: the arrows, the date picker
 * and initData set it, and getHdPulse sends it as both start and end time. The reply then fills
 * the latest-pulse label, its time and the line chart. The measure button checks for a bound IMEI
 * and the "HEARTRATE" capability, waits three seconds, then sends one of two requests chosen by
 * device category; each one reloads the day on success. The title's right button saves a snapshot
 * of the screen and shares it.
 */
package com.fenvivel.xkt.health.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dangel.util.CalendarUtil;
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
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.ShareActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.NewEcgResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 心电图
 */
public class EcgActivity extends ShareActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private RelativeLayout rlStepTopData;
    private TextView tvStepTopData, tvEcgCi, tvTime;
    private LineChart mChart;
    private ImageView mIVLeft = null;
    private ImageView mIVRight = null;
    private Button mBtnCmd = null;
    /**
     * Token searched for inside mCapability; the measure button only proceeds when the capability
     * text contains it.
     */
    private String heartrate = "HEARTRATE";
    /**
     * Read from the "capability" intent extra in initData. onClick calls contains on it, so the
     * extra must be present before the measure button is pressed.
     */
    private String mCapability;// 健康数据标志
    private LinearLayout activityEcg;

    @Override
    protected int loadLayout() {
        return R.layout.activity_ecg;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        activityEcg = (LinearLayout) findViewById(R.id.activity_ecg);
        rlStepTopData = (RelativeLayout) findViewById(R.id.rl_step_top_data);
        tvStepTopData = (TextView) findViewById(R.id.tv_step_top_data);
        mChart = (LineChart) findViewById(R.id.linechart);
        tvEcgCi = (TextView) findViewById(R.id.tv_ecg_ci);
        tvTime = (TextView) findViewById(R.id.tvEcgTime);
        mIVLeft = (ImageView) findViewById(R.id.ivECGLeft);
        mIVRight = (ImageView) findViewById(R.id.ivECGRight);
        mBtnCmd = (Button) findViewById(R.id.btnECGCmd);
    }

    @Override
    protected void initViewsListener() {
        rlStepTopData.setOnClickListener(this);
        mIVLeft.setOnClickListener(this);
        mIVRight.setOnClickListener(this);
        mBtnCmd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The header starts at the current date as formatted by TimeUtils.getEveryMinuteNow. The
        // forward-arrow check compares against that same format, and getHdPulse sends this text as
        // its time range.
        tvStepTopData.setText(TimeUtils.getEveryMinuteNow());
        // Shows the current time until a reply supplies the latest reading's own date.
        tvTime.setText(TimeUtils.getEveryMinuteNow("yyyy-MM-dd HH:mm:ss"));
        mCapability = getIntent().getStringExtra("capability");
        // initChart runs before the first request, so the empty chart already has its no-data text
        // and styling.
        initChart();
        getHdPulse();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnECGCmd:
                // The IMEI must be both non-null and non-empty; without one, the user is told no
                // device is bound.
                if (AccountUtils.getCurrentIMEI() != null && !StringUtils.isNullOrEmpty(AccountUtils.getCurrentIMEI())) {
                    if (mCapability.contains(heartrate))
                        cmdDevEcg();
                    else
                        Toast.makeText(EcgActivity.this, "该设备不支持测量心率功能", Toast.LENGTH_SHORT).show();
                } else
                    showToast(getResources().getString(R.string.not_bound_device));
                break;
            case R.id.ivECGLeft:
                // Steps the header back one day and reloads; there is no lower bound.
                tvStepTopData.setText(CalendarUtil.getBeforeDay(tvStepTopData.getText().toString(), "yyy-MM-dd"));
                getHdPulse();
                break;
            case R.id.ivECGRight:
                // Forward stepping stops at today: when the header text equals today's date
                // string, a toast appears and no request is sent.
                if (TimeUtils.getEveryMinuteNow().trim().equals(tvStepTopData.getText().toString().trim())) {
                    this.showToast(getResources().getString(R.string.is_current_time_now));
                    return;
                }
                tvStepTopData.setText(CalendarUtil.getAfterDay(tvStepTopData.getText().toString(), "yyy-MM-dd"));
                getHdPulse();
                break;
            case R.id.rl_step_top_data:
                // The picked date replaces the header text and triggers a reload.
                TimeUtils.showDatePickerDialog(this, "", TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String string) {
                        tvStepTopData.setText(string);
                        getHdPulse();
                    }
                });
                break;
        }
    }

    /**
     * Loads pulses for the member in the "member_id" extra, with start_time and end_time both set
     * to the same header text. A progress dialog stays up until either callback closes it.
     */
    public void getHdPulse() {
        showInProgress();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", getIntent().getStringExtra("member_id"));
        map.put("start_time", tvStepTopData.getText().toString());
        map.put("end_time", tvStepTopData.getText().toString());
        YhApi.build().doHttpGet(EcgActivity.this, "healthCloud.app.hdPulse.byTime", map, NewEcgResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object obj) {
                cancelInProgress();
                try {
                    NewEcgResult result = (NewEcgResult) obj;
                    if (result.getSts().equals("1")) {
                        // The latest pulse is read first, so a reply without biz or latestPulse
                        // throws into the catch below. That leaves the previous chart and labels
                        // in place, with only the progress dialog closed.
                        String latestPulse = String.valueOf(result.getBiz().getLatestPulse().getPulse());
                        mChart.clear();
                        tvEcgCi.setText(latestPulse);
                        // An empty date keeps whatever time text was shown before.
                        if (!StringUtils.isNullOrEmpty(result.getBiz().getLatestPulse().getDataDate()))
                            tvTime.setText(result.getBiz().getLatestPulse().getDataDate());
                        // After clear, an empty or missing pulse list re-runs initChart, so the
                        // chart shows its no-data text instead of old points.
                        if (result.getBiz().getPulses() == null || result.getBiz().getPulses().size() == 0)
                            initChart();
                        else
                            setData(result.getBiz().getPulses());
                    } else {
                        showToast(result.getRmk());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void cmdDevEcg() {
        // The progress dialog stays up for the fixed 3000 ms delay; the measurement request is
        // sent only after it closes.
        showInProgress(String.format(getResources().getString(R.string.progress_do_somthing_msg), "测量心率，请耐性等待"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelInProgress();
                String deviceCategory = AccountUtils.getDevicecategory();
                // An empty category or "TCP" goes through testEcg; any other non-empty category
                // goes through startTestEcg.
                if (!TextUtils.isEmpty(deviceCategory)) {
                    if (deviceCategory.equals("TCP")) {
                        testEcg();
                    } else {
                        startTestEcg();
                    }
                } else {
                    testEcg();
                }
            }
        }, 3000);
    }


    /**
     * Posts the IMEI and device type as form parameters and parses the body with Gson into
     * BaseData. On status "1" it reloads the current day; otherwise it shows the remark. A body
     * that fails to parse is only logged.
     */
    private void startTestEcg() {
        RequestParams params = new RequestParams();
        params.put("imei", AccountUtils.getCurrentIMEI());
        params.put("deviceType", AccountUtils.getDeviceType());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EcgActivity.this, AppConfig.route("https://healthcloud.example/api/ecare/getHeartRate"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("EcgActivity", new String(bytes));
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(new String(bytes), BaseData.class);
                    if (data.getSts().equals("1"))
                        getHdPulse();
                    else
                        showToast(data.getRmk());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("EcgActivity", "失败");
                showToastErrorNetWork();
            }
        });
    }


    /**
     * Sends a GET through YhApi carrying the IMEI. Status "1" reloads the current day; any other
     * status shows the server's remark.
     */
    private void testEcg() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", AccountUtils.getCurrentIMEI());
        YhApi.build().doHttpGet(1, EcgActivity.this, "S5", map, BaseData.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    BaseData data = (BaseData) obj;
                    if (data.getSts().equals("1"))
                        getHdPulse();
                    else
                        showToast(data.getRmk());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Styles the chart: touch, drag and pinch zoom on, x labels at the bottom, the left axis
     * starting at zero, the right axis hidden, and a 1500 ms x animation.
     */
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
        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        // limit lines are drawn behind data (and not on top)
        leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.animateX(1500, Easing.EaseInOutQuart);
        // get the legend
        Legend l = mChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.SQUARE);
    }

    /**
     * Each pulse becomes point (i, pulse), and its dataDate becomes the label at index i.
     * Granularity 1 and axis minimum 0 keep one label per point: three readings give x positions
     * 0, 1 and 2, labelled with their three dates.
     */
    private void setData(List<NewEcgResult.PulseBean> mPulseList) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < mPulseList.size(); i++) {
            xVals.add(mPulseList.get(i).getDataDate());
            yVals.add(new Entry(i, mPulseList.get(i).getPulse()));
        }
        XAxis xAxis = mChart.getXAxis();
        IndexAxisValueFormatter xAxisFormatter = new IndexAxisValueFormatter(xVals);
        xAxis.mDecimals = 0;
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xVals.size(), false);
        xAxis.setValueFormatter(xAxisFormatter);

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, getResources().getString(R.string.ecg));
        set1.setColor(Color.parseColor("#FF3333"));
        set1.setCircleColor(Color.parseColor("#FF3333"));
        set1.setFillColor(Color.parseColor("#FF3333"));
        set1.setValueTextColor(Color.parseColor("#FF3333"));
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8f);
        set1.setFillAlpha(65);
        set1.setDrawFilled(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        LineData data = new LineData(dataSets);
        mChart.setData(data);
        // The minimum x zoom is size / 7, so roughly seven points fit the width: 14 pulses give 2,
        // while fewer than seven give a value below 1.
        mChart.setScaleMinima((float) ((double) mPulseList.size() / 7.0 * 1.0), 1f);
        mChart.invalidate();
    }

    /**
     * Draws the activityEcg layout into an ARGB bitmap of its current size and saves it under
     * AppConfig.HEAD_DIR as a PNG named by the current milliseconds, returning that path. The
     * layout must already have a non-zero width and height, because Bitmap.createBitmap rejects
     * zero.
     */
    private String SavePic() {
        Bitmap bitmap = Bitmap.createBitmap(activityEcg.getWidth(),
                activityEcg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activityEcg.draw(canvas);
        String dir = AppConfig.HEAD_DIR
                + System.currentTimeMillis() + ".png";
        ImageUtil.saveBitmap(bitmap, dir);
        return dir;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.ecg);
    }

    @Override
    public void onRightClick(View v) {
        // The snapshot is taken synchronously, so it shows the screen as currently drawn; its path
        // then goes to OpenShareImage.
        String dir = SavePic();
        OpenShareImage("心率分享", dir);
    }
}

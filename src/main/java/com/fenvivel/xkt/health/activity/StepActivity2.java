/*
 * Shows a step-count screen with a progress ring, the total step count, distance, calories and a
 * line chart of step records. initData fills these views from a fixed count of 8573 before any
 * request is made. Tapping either date row opens a date picker, and picking a date calls
 * getHdStep, which asks the server for the member's steps between the start-date row and the
 * end-date row. The response then redraws every view. The fields total_step, distance and calories
 * are shared by initData and all the response branches, and distance and calories are always
 * recomputed from total_step with step_length and weight. The share action draws activityStep into
 * a PNG file and passes its path to OpenShareImage.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.Share2Activity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.StepResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.TimeUtils;
import com.fenvivel.xkt.view.RingStepView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 计步器
 */
public class StepActivity2 extends Share2Activity implements View.OnClickListener {
    private LinearLayout llTitle;
    /**
     * Distance in metres, computed as total_step times step_length in centimetres times 0.01; for
     * example 8573 × 47 × 0.01 gives 4029.31.
     */
    private Double distance = 0.0;
    /**
     * Computed as weight × distance × 0.001, so 50 kg over 4029.31 m gives about 201.5.
     */
    private Double calories = 0.0;//卡路里
    private int step_length = 47;//用户跨步长度(单位cm)
    private int weight = 50; //记录步数中的用户体重(单位kg)
    /**
     * Set to 8573 by initData and replaced by each getHdStep response; the ring, the total label,
     * distance and calories are all derived from it.
     */
    private int total_step = 0;//总步数
    private LineChart mChart;
    private RingStepView ringStepProgress;
    private LinearLayout activityStep;
    private RelativeLayout rlStepAfterData;
    private RelativeLayout rlStepTopData;
    private TextView tvStepAfterData;
    private TextView tvStepTopData;
    private TextView tvTotalStep;
    private TextView tvDistance;
    private TextView tvCalories;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        activityStep = (LinearLayout) findViewById(R.id.activity_step);
        ringStepProgress = (RingStepView) findViewById(R.id.ring_step_progress);
        mChart = (LineChart) findViewById(R.id.linechart);
        rlStepAfterData = (RelativeLayout) findViewById(R.id.rl_step_after_data);
        rlStepTopData = (RelativeLayout) findViewById(R.id.rl_step_top_data);
        tvStepAfterData = (TextView) findViewById(R.id.tv_step_after_data);
        tvStepTopData = (TextView) findViewById(R.id.tv_step_top_data);
        tvTotalStep = (TextView) findViewById(R.id.tv_total_step);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvCalories = (TextView) findViewById(R.id.tv_calories);
    }

    @Override
    protected void initViewsListener() {
        rlStepAfterData.setOnClickListener(this);
        rlStepTopData.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Any exception here stops the remaining views from being filled, and nothing is shown to
        // the user.
        try {
            // The end-date row starts with the current time; getHdStep later keeps only the text
            // before the first space of this label.
            tvStepAfterData.setText(TimeUtils.getEveryMinuteNow());
            tvStepTopData.setText(TimeUtils.getDateBefore());
            total_step = 8573;
            distance = (double) (total_step * step_length * (0.01));
            calories = weight * distance * 0.001;

            // The ring is set to 70 here instead of being derived from total_step as in getHdStep.
            ringStepProgress.setProgress(70);
            tvTotalStep.setText(total_step + "");
            String tv_distance = String.format(getString(R.string.tv_distance), numberFormat(distance));
            tvDistance.setText(tv_distance);
            String tv_calories = String.format(getString(R.string.tv_calories), numberFormat(calories));
            tvCalories.setText(tv_calories + "");

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Both date rows open a picker, and choosing a date writes it into that row and then
        // queries again at once with the new range.
        switch (v.getId()) {
            case R.id.rl_step_after_data:
                try {
                    // The end-date picker receives the current start-date label and the current
                    // time as its two string arguments.
                    TimeUtils.showDatePickerDialog(this, tvStepTopData.getText().toString(), TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
                        @Override
                        public void setDataClick(String data) {
                            tvStepAfterData.setText(data);
                            getHdStep();
                        }
                    });
                } catch (Exception e) {

                }
                break;
            case R.id.rl_step_top_data:
                // The start-date picker receives an empty string and the current end-date label;
                // this branch has no try block, so an exception thrown here is not caught.
                TimeUtils.showDatePickerDialog(this, "", tvStepAfterData.getText().toString(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String data) {
                        tvStepTopData.setText(data);
                        getHdStep();
                    }
                });
                break;
            default:

                break;
        }
    }
    /**
     * Uses the default locale's number format with at most two fraction digits and that locale's
     * grouping; 4029.31 keeps both decimals, while 0.0 becomes "0".
     */
    private String numberFormat(double mNumber) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);//保留两位小数
        return nf.format(mNumber);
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
        return getString(R.string.step);
    }

    @Override
    public void onRightClick(View v) {
        // SavePic runs first, so the PNG file exists before its path is handed to OpenShareImage.
        OpenShareImage("步数分享", SavePic());
    }

    @Override
    public void onSetClick(View v) {
        // The settings screen is where the target step count is picked and saved.
        openActivity(StepSettingActivity.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_step;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The start date comes from the top row and the end date from the after row. The member id is
     * sent as a string, and every UI update happens inside the callbacks.
     */
    public void getHdStep() {
        // Only the date part of each label is used, so the range starts at 00:00 on the start
        // date and ends at 23:59:59 on the end date.
        String startTime = tvStepTopData.getText().toString().split(" ")[0] + " 00:00:00";
        String endTime = tvStepAfterData.getText().toString().split(" ")[0] + " 23:59:59";
        // Both callbacks cancel this progress indicator, and onSuccess cancels it before parsing
        // the response.
        showInProgress();
        YhApi.build().hdStep(this, String.valueOf(AccountUtils.getCurrentMemberId()),
                startTime, endTime, new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError error) {
                        showToastErrorNetWork();
                        cancelInProgress();
                    }

                    @Override
                    public void onSuccess(Object biz) {
                        cancelInProgress();
                        try {
                            StepResult status = (StepResult) biz;
                            // Only sts equal to "1" takes the data path. If sts is null, equals
                            // throws and the empty catch leaves all views unchanged.
                            if (status.getSts().equals("1")) {
                                if (status.getBiz().getResult() == null || status.getBiz().getResult().size() == 0) {
                                    // An empty result clears the chart and resets the total,
                                    // distance and calories to zero.
                                    mChart.clear();
                                    total_step = 0;
                                    distance = 0.0;
                                    calories = 0.0;
                                    ringStepProgress.setProgress(0);
                                    tvTotalStep.setText(total_step + "");
                                    tvDistance.setText(String.format(getString(R.string.tv_distance), numberFormat(distance)));
                                    tvCalories.setText(String.format(getString(R.string.tv_calories), numberFormat(calories)));
                                } else {
                                    mChart.clear();
                                    // The total comes from getCaseX().getStepCount(), not from
                                    // adding up the per-record counts drawn in the chart.
                                    total_step = status.getBiz().getCaseX().getStepCount();
                                    distance = (double) (total_step * step_length * (0.01));
                                    calories = weight * distance * 0.001;
                                    // The ring shows the percentage of 25000 steps, so 12500 steps
                                    // gives 50. Above 25000, total_step / total_step is integer
                                    // division equal to 1, so the ring is capped at 100. A zero
                                    // divisor cannot happen because this branch needs more than
                                    // 25000 steps.
                                    if(total_step>25000) {
                                        ringStepProgress.setProgress((float) (total_step / total_step * 1.0 * 100));
                                    }else{
                                        ringStepProgress.setProgress((float) (total_step / 25000.0 * 100));
                                    }
                                    tvTotalStep.setText(total_step + "");
                                    String tv_distance = String.format(getString(R.string.tv_distance), numberFormat(distance));
                                    tvDistance.setText(tv_distance);
                                    String tv_calories = String.format(getString(R.string.tv_calories), numberFormat(calories));
                                    tvCalories.setText(tv_calories + "");
                                    // The chart is rebuilt only in this branch, after
                                    // mChart.clear() has removed the previous data.
                                    setData(status.getBiz().getResult());
                                }

                            } else {
                                // Any sts other than "1" shows rmk and resets everything to zero:
                                // with total_step at 0 the formulas give 0 distance, 0 calories
                                // and a 0 ring.
                                showToast(status.getRmk());
                                total_step = 0;
                                distance = (double) (total_step * step_length * (0.01));
                                calories = weight * distance * 0.001;
                                if(total_step>25000) {
                                    ringStepProgress.setProgress((float) (total_step / total_step * 1.0 * 100));
                                }else{
                                    ringStepProgress.setProgress((float) (total_step / 25000.0 * 100));
                                }
                                tvTotalStep.setText(total_step + "");
                                String tv_distance = String.format(getString(R.string.tv_distance), numberFormat(distance));
                                tvDistance.setText(tv_distance);
                                String tv_calories = String.format(getString(R.string.tv_calories), numberFormat(calories));
                                tvCalories.setText(tv_calories + "");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Sets up the chart: touch, drag, scale and pinch zoom are enabled, the x axis is at the
     * bottom with no grid lines, the left axis starts at zero, and the right axis is hidden.
     */
    private void initChart() {
        mChart.setDrawGridBackground(false);
        // 没有数据的时候显示,类似于listView的empty view
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // 清除所有限制线
        leftAxis.removeAllLimitLines();
        // y轴从0开始
        leftAxis.setStartAtZero(true);
        // 设置y轴虚线类型
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        // 是否为虚线类型
        leftAxis.isGridDashedLineEnabled();
        // 设置限制线绘制在数据之后
        leftAxis.setDrawLimitLinesBehindData(true);
        //隐藏右边的y轴
        mChart.getAxisRight().setEnabled(false);

        // 获取图例，修改图例类型
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

    }


    /**
     * Builds one line of step counts from the result records, in list order, and replaces the
     * chart's data.
     */
    private void setData(List<StepResult.BizBean.ResultBean> mResult) {
        Random random = new Random();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mResult.size(); i++) {
            // Keeps the characters at indexes 5 to 10 of each upload time; a string shorter than
            // 11 characters throws, and the callback's catch swallows that error.
            xVals.add(mResult.get(i).getUploadTime().substring(5, 11));
        }

        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < mResult.size(); i++) {
            // One entry is made per record, pairing its step count with its list index.
            yVals.add(new Entry(mResult.get(i).getStepCount(), i));
        }

        // 创建一个数据集,并给它一个类型
        LineDataSet set1 = new LineDataSet(yVals, "步数");
        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));
        // The later setDrawValues(false) call overrides this one, so no values are drawn at the
        // points.
        set1.setDrawValues(true);//是否在拐点处显示数据
        set1.setDrawCircleHole(false);//拐点处不显示空心圆
        set1.setDrawValues(false);//是否在拐点处显示数据

        set1.enableDashedLine(0f, 0f, 0f);
        set1.setLineWidth(1f);//设置线的宽度
        set1.setCircleSize(3f);//拐点的大小
        set1.setValueTextSize(8);//数据的大小

        // 填充色设置
        set1.setFillAlpha(65);

        // 设置要显示的数据集，一个线性表，代表一条线
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // 设置数据集
        LineData data = new LineData(dataSets);
        mChart.setData(data);

        //动态设置当前显示的X轴个数
        mChart.setScaleMinima((float) (mResult.size() / 7.0 * 1.0), 1f);
    }


    /**
     * 获取截屏的path
     */
    private String SavePic() {
        // The bitmap takes the layout's current size, so the layout must already be measured; a
        // width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(activityStep.getWidth(), activityStep.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activityStep.draw(canvas);
        // Using the current time in milliseconds as the file name gives each share its own file in
        // AppConfig.HEAD_DIR.
        String stepPath = AppConfig.HEAD_DIR + System.currentTimeMillis() + ".png";
        ImageUtil.saveBitmap(bitmap, stepPath);
        return stepPath;
    }
}

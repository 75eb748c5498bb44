/*
 * Shows one member's recent week of health readings (steps, sleep, pulse, blood pressure and blood
 * glucose) as five line charts, most with max, min and average texts. initViews binds every view
 * from the layout. initData then reads the member id, styles each chart through initChart and
 * starts five YhApi requests. Each success callback casts the response to its result bean, accepts
 * it only when sts is "1", and hands the biz result list to a matching setData method, which
 * builds the entries and sets the chart data. The requests share one progress indicator, opened by
 * the step request and closed only by the glucose request's callbacks.
 */
package com.fenvivel.xkt.health.fragment;

import android.graphics.Color;
import android.view.View;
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
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BloodGlucoseForWeekResult;
import com.fenvivel.xkt.net.bean.NibpForWeekResult;
import com.fenvivel.xkt.net.bean.PulseForWeekReult;
import com.fenvivel.xkt.net.bean.SleepForWeekResult;
import com.fenvivel.xkt.net.bean.StepForWeekResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据
 */

public class HealthDataFragmentOld extends BankMainFragment {
    /**
     * Member whose data is requested; starts empty and is replaced from the fragment arguments in
     * initData before any request is sent.
     */
    private String mMemberId="";
    /**
     * Exercise section; its max, min and avg texts and lcExercise are filled from the step
     * request, and each metric group below follows the same pattern.
     */
    private TextView tvExerciseMax;
    private TextView tvExerciseMin;
    private TextView tvExerciseAvg;
    private LineChart lcExercise;
    private TextView tvExerciseTarget;
    private TextView tvExercisStandard;
    private TextView tvExerciseTrend;

    /**
     * Sleep section, filled by hdSleepForWeek.
     */
    private TextView tvSleepMax;
    private TextView tSleepMin;
    private TextView tvSleepAvg;
    private LineChart lcSleep;

    /**
     * The Ecg section shows the pulse series returned by hdPulseForWeek.
     */
    private TextView tvEcgMax;
    private TextView tvEcgMin;
    private TextView tvEcgAvg;
    private LineChart lcEcg;
    private TextView tvEcgTarget;
    private TextView tvEcgTrend;
    private TextView tvEcgStandard;


    /**
     * The Nibp chart holds two lines, systolic and diastolic, from hdBloodPressureForWeek.
     */
    private TextView tvNibpMax;
    private TextView tvNibpMin;
    private TextView tvNibpAvg;
    private LineChart lcNibp;
    private TextView tvNibpTarget;
    private TextView tvNibpTrend;
    private TextView tvNibpStandard;


    /**
     * Glucose section, filled by hdBloodGlucoseForWeek.
     */
    private TextView tvGluMax;
    private TextView tvGluMin;
    private TextView tvGluAvg;
    private LineChart lcGlu;
    private TextView tvGluTarget;
    private TextView tvGluTrend;
    private TextView tvGluStandard;


    @Override
    protected int loadLayout() {
        // The layout must contain every id looked up in initViews; a missing id makes findViewById
        // return null and the later initChart or setText call would throw.
        return R.layout.fragment_health_data;
    }

    @Override
    protected void initViews(View v) {
        // initData calls initChart on these charts and the callbacks write to these texts, so all
        // views must be bound before initData runs.
        tvExerciseMax = (TextView) v.findViewById(R.id.tv_exercise_max);
        tvExerciseMin = (TextView) v.findViewById(R.id.tv_exercise_min);
        tvExerciseAvg = (TextView) v.findViewById(R.id.tv_exercise_avg);
        tvExerciseTarget = (TextView) v.findViewById(R.id.tv_exercise_target);
        tvExercisStandard = (TextView) v.findViewById(R.id.tv_exercise_standard);
        tvExerciseTrend = (TextView) v.findViewById(R.id.tv_exercise_trend);
        lcExercise = (LineChart) v.findViewById(R.id.lc_exercise);

        tvSleepMax = (TextView) v.findViewById(R.id.tv_sleep_max);
        tSleepMin = (TextView) v.findViewById(R.id.tv_sleep_min);
        tvSleepAvg = (TextView) v.findViewById(R.id.tv_sleep_avg);
        lcSleep = (LineChart) v.findViewById(R.id.lc_sleep);

        tvEcgMax = (TextView) v.findViewById(R.id.tv_ecg_max);
        tvEcgMin = (TextView) v.findViewById(R.id.tv_ecg_min);
        tvEcgAvg = (TextView) v.findViewById(R.id.tv_ecg_avg);
        tvEcgTarget = (TextView) v.findViewById(R.id.tv_ecg_target);
        tvEcgTrend = (TextView) v.findViewById(R.id.tv_ecg_trend);
        tvEcgStandard = (TextView) v.findViewById(R.id.tv_ecg_standard);
        lcEcg = (LineChart) v.findViewById(R.id.lc_ecg);

        tvNibpMax = (TextView) v.findViewById(R.id.tv_nibp_max);
        tvNibpMin = (TextView) v.findViewById(R.id.tv_nibp_min);
        tvNibpAvg = (TextView) v.findViewById(R.id.tv_nibp_avg);
        tvNibpTarget = (TextView) v.findViewById(R.id.tv_nibp_target);
        tvNibpTrend = (TextView) v.findViewById(R.id.tv_nibp_trend);
        tvNibpStandard = (TextView) v.findViewById(R.id.tv_nibp_standard);
        lcNibp = (LineChart) v.findViewById(R.id.lc_nibp);


        tvGluMax = (TextView) v.findViewById(R.id.tv_glu_max);
        tvGluMin = (TextView) v.findViewById(R.id.tv_glu_min);
        tvGluAvg = (TextView) v.findViewById(R.id.tv_glu_avg);
        tvGluTarget = (TextView) v.findViewById(R.id.tv_glu_target);
        tvGluTrend = (TextView) v.findViewById(R.id.tv_glu_trend);
        tvGluStandard = (TextView) v.findViewById(R.id.tv_glu_standard);
        lcGlu= (LineChart) v.findViewById(R.id.lc_glu);
    }

    /**
     * Left empty; the requests are started from initData instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. If the key is absent, mMemberId becomes null and
        // the later mMemberId + "" sends the text null as the id.
        mMemberId=getArguments().getString("member_id");

        // Styling is applied before any request is sent, so a chart whose request fails keeps
        // showing the no-data text set in initChart.
        initChart(lcExercise);
        initChart(lcSleep);
        initChart(lcEcg);
        initChart(lcNibp);
        initChart(lcGlu);



        // The five requests return asynchronously and in any order; each callback touches only its
        // own section, so their order here does not matter for the results.
        hdStepForWeek();
        hdSleepForWeek();
        hdPulseForWeek();
        hdBloodPressureForWeek();
        hdBloodGlucoseForWeek();


    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void destroyTasks() {

    }
    /*
    *最近7天步数
     */
    public void hdStepForWeek(){
        // Opens the shared progress indicator; it is not closed in this method but in
        // hdBloodGlucoseForWeek's callbacks, whichever of the five answers first.
        showInProgress();
        YhApi.build().hdStepForWeek(getActivity(), mMemberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError result) {
                // A network error only shows a toast, leaving the chart with its no-data text.
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    // The API layer passes the parsed bean as Object, so this cast must match the
                    // type the step endpoint is parsed into.
                    StepForWeekResult result=  (StepForWeekResult) response;
                    // Only sts equal to "1" counts as success; any other value shows the server's
                    // rmk text instead of updating the section.
                    if (result.getSts().equals("1")){
                        // The chart is filled first, then max, min and ave are appended to "" so
                        // numeric values display in their plain string form.
                        setDataStep(result.getBiz().getResult());

                        StepForWeekResult.BizBean bizBean = result.getBiz();
                        tvExerciseMax.setText(bizBean.getMax()+"");
                        tvExerciseMin.setText(bizBean.getMin()+"");
                        tvExerciseAvg.setText(bizBean.getAve()+"");


                    }else {
                        showToast(result.getRmk());
                    }

                }catch (Exception e){

                }

            }
        });

    }

    /*
    *睡眠
     */
    public void hdSleepForWeek(){
        YhApi.build().hdSleepForWeek(getActivity(), mMemberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError result) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    // Same flow as the step request, with sleep beans feeding the sleep chart and
                    // texts.
                    SleepForWeekResult result=  (SleepForWeekResult) response;
                    if (result.getSts().equals("1")){
                        setDataSleep(result.getBiz().getResult());
                        SleepForWeekResult.BizBean bizBean = result.getBiz();
                        tvSleepMax.setText(bizBean.getMax()+"");
                        tSleepMin.setText(bizBean.getMin()+"");
                        tvSleepAvg.setText(bizBean.getAve()+"");
                    }else {
                        showToast(result.getRmk());
                    }

                }catch (Exception e){

                }

            }
        });

    }
    /*
    *查询最近7天内的脉率
     */
    public void hdPulseForWeek(){
        YhApi.build().hdPulseForWeek(getActivity(), mMemberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError result) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    // Pulse results feed the Ecg chart and texts.
                    PulseForWeekReult result=  (PulseForWeekReult) response;
                    if (result.getSts().equals("1")){

                        setDataEcg(result.getBiz().getResult());
                        PulseForWeekReult.BizBean bizBean = result.getBiz();
                        tvEcgMax.setText(bizBean.getMax()+"");
                        tvEcgMin.setText(bizBean.getMin()+"");
                        tvEcgAvg.setText(bizBean.getAve()+"");
                    }else {
                        showToast(result.getRmk());
                    }

                }catch (Exception e){

                }

            }
        });

    }
    /*
    *查询最近7天内的血压
     */
    public void hdBloodPressureForWeek(){
        YhApi.build().hdBloodPressureForWeek(getActivity(), mMemberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError result) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    // Only the chart is updated from this response, with both pressure series
                    // passed to setDataNibp.
                    NibpForWeekResult result=  (NibpForWeekResult) response;
                    if (result.getSts().equals("1")){

                        setDataNibp(result.getBiz().getResult());
                        NibpForWeekResult.BizBean bizBean = result.getBiz();

                    }else {
                        showToast(result.getRmk());
                    }

                }catch (Exception e){

                }

            }
        });

    }
    /*
    *血糖
     */
    public void hdBloodGlucoseForWeek(){
        YhApi.build().hdBloodGlucoseForWeek(getActivity(), mMemberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError result) {
                // Closing the indicator here covers a failed glucose request, so the indicator
                // opened in hdStepForWeek does not stay up on error.
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                // Cancelling before the try means the indicator is cleared even when the response
                // cannot be read or sts is not "1".
                cancelInProgress();
                try {

                    BloodGlucoseForWeekResult result=  (BloodGlucoseForWeekResult) response;
                    if (result.getSts().equals("1")){


                        setDataGlu(result.getBiz().getResult());
                        BloodGlucoseForWeekResult.BizBean bizBean = result.getBiz();
                        tvGluAvg.setText(bizBean.getAve()+"");
                        tvGluMax.setText(bizBean.getMax()+"");
                        tvGluMin.setText(bizBean.getMin()+"");

                    }else {
                        showToast(result.getRmk());
                    }

                }catch (Exception e){

                }

            }
        });

    }

    /**
     * Builds the step chart: one label per reading, one entry per reading with the step count as
     * y, a single styled dataset, then an initial zoom based on the number of readings.
     */
    private void setDataStep(List<StepForWeekResult.BizBean.ResultBean> results) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < results.size(); i++) {
            // Long upload times are cut to indices 5 through 10; for example a 19-character
            // timestamp yields a 6-character label, while a string of 11 characters or fewer is
            // kept whole.
            if (results.get(i).getUploadTime().length()>11)
                xVals.add(results.get(i).getUploadTime().substring(5, 11));
            else
                xVals.add(results.get(i).getUploadTime());
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            // The x position is the list index, so points are evenly spaced in the order the
            // server returned them, regardless of the actual upload times.
            yVals1.add(new Entry(results.get(i).getStepCount(), i));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "步数");
        
        // One colour string is used for line, circles, fill and value labels, so the series reads
        // as one colour.
        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));

        // Each point's value is printed above it in 8-size text; circles are 3 units and drawn
        // without a hole.
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8);


        // Fill alpha is on a 0–255 scale, so 65 gives a mostly transparent fill.
        set1.setFillAlpha(65);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(dataSets);

        lcExercise.setData(data);
        // The minimum x zoom is the reading count divided by 7: 14 readings give 2.0, so the chart
        // opens zoomed to about seven points, and 7 readings give 1.0, showing all points.
        lcExercise.setScaleMinima((float) (1f * results.size() / 7d), 1f);

    }
    /**
     * Same construction as setDataStep, for sleep readings.
     */
    private void setDataSleep(List<SleepForWeekResult.BizBean.ResultBean> results) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getUploadTime().length()>11)
                xVals.add(results.get(i).getUploadTime().substring(5, 11));
            else
                xVals.add(results.get(i).getUploadTime());        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            // Only the deep sleep duration of each reading is plotted.
            yVals1.add(new Entry(results.get(i).getDeepSleepDuration(), i));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "睡眠");

        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));

        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8);


        set1.setFillAlpha(65);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(dataSets);

        lcSleep.setData(data);
        lcSleep.setScaleMinima((float) (1f * results.size() / 7d), 1f);

    }

    /**
     * Same construction as setDataStep, plotting each reading's pulse on lcEcg.
     */
    private void setDataEcg(List<PulseForWeekReult.BizBean.ResultBean> results) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getUploadTime().length()>11)
                xVals.add(results.get(i).getUploadTime().substring(5, 11));
            else
                xVals.add(results.get(i).getUploadTime());        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            yVals1.add(new Entry(results.get(i).getPulse(), i));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "心率");

        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));

        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8);


        set1.setFillAlpha(65);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(dataSets);

        lcEcg.setData(data);

        lcEcg.setScaleMinima((float) (1f * results.size() / 7d), 1f);

    }
    /**
     * Same construction as setDataStep, plotting each reading's bgValue on lcGlu.
     */
    private void setDataGlu(  List<BloodGlucoseForWeekResult.BizBean.ResultBean> results) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getUploadTime().length()>11)
            xVals.add(results.get(i).getUploadTime().substring(5, 11));
            else
                xVals.add(results.get(i).getUploadTime());
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            yVals1.add(new Entry(results.get(i).getBgValue(), i));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "血糖");

        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));

        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);

        set1.setValueTextSize(8);


        set1.setFillAlpha(65);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(dataSets);

        lcGlu.setData(data);
        lcGlu.setScaleMinima((float) (1f * results.size() / 7d), 1f);

    }
    /**
     * Builds two series from the same readings, so both lines share x positions: index i holds the
     * systolic and diastolic values of the same reading.
     */
    private void setDataNibp(  List<NibpForWeekResult.BizBean.ResultBean> results) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getUploadTime().length()>11)
            xVals.add(results.get(i).getUploadTime().substring(5, 11));
            else
                xVals.add(results.get(i).getUploadTime());        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            // Systolic value per reading becomes the first series.
            yVals1.add(new Entry(results.get(i).getSbp(), i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < results.size(); i++) {
            // Diastolic value per reading becomes the second series.
            yVals2.add(new Entry(results.get(i).getDbp(), i));
        }
        LineDataSet set1,set2;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "收缩压");

        set1.setColor(Color.parseColor("#89E075"));
        set1.setCircleColor(Color.parseColor("#89E075"));
        set1.setFillColor(Color.parseColor("#89E075"));
        set1.setValueTextColor(Color.parseColor("#89E075"));

        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.enableDashedLine(0, 0, 0);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setValueTextSize(8);


        set1.setFillAlpha(65);

        // The second series is styled apart from the first, with its own colour for line, circles
        // and value text, its own dash setting and a black fill colour, so the two lines can be
        // told apart.
        set2 = new LineDataSet(yVals2, "舒张压");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.setColor(Color.parseColor("#ff3a89c1"));
        set2.setCircleColor(Color.parseColor("#ff3a89c1"));
        set2.setValueTextColor(Color.parseColor("#ff3a89c1"));

        set2.setLineWidth(1f);
        set2.setCircleSize(3f);
        set1.setDrawValues(true);
        set2.setDrawCircleHole(false);
        set2.setValueTextSize(8);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.BLACK);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The systolic set is added first, so it comes first in the data and in the legend.
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        LineData data = new LineData(dataSets);
        lcNibp.setData(data);
        // The zoom uses the reading count, not the number of points across both series, so two
        // series of 14 readings still give a factor of 2.
        lcNibp.setScaleMinima((float) (1f * results.size() / 7d), 1f);

    }


    /**
     *
     * @param mChart
     *             chart
     */
    private void initChart(LineChart mChart) {

        // no description text
        // enable touch gestures
        mChart.setDrawGridBackground(false);

        // Shared chart styling applied to all five charts in initData; the no-data text from
        // resources is shown until setData gives the chart data.
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        // A null description leaves no description label on the chart.
        mChart.setDescription(null);
        mChart.setTouchEnabled(true);

        // Touch stays on with scaling allowed while dragging is turned off.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);


        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(2f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setTextSize(6f);

        XAxis xAxis = mChart.getXAxis();
        // X labels sit below the plot, with vertical grid lines hidden.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The left axis starts at zero, so its range always includes zero even when every value is
        // far above it.
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        boolean isDash = leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mChart.getAxisRight();
        // With the right axis disabled, values are labelled only on the left axis.
        rightAxis.setEnabled(false);


        // modify the legend
        Legend l = mChart.getLegend();
        // Each dataset's legend entry uses a line sample next to its label; the Nibp chart
        // therefore shows two entries.
        l.setForm(Legend.LegendForm.LINE);
    }

}

/*
 * Shows one member's health figures for the latest week (steps, sleep, pulse, blood pressure and
 * blood glucose) as summary text and line charts. initViews binds the widgets. initData reads the
 * "member_id" argument, styles all five charts through initChart, then starts one GET request to
 * "healthCloud.app.healthData.forWeek". The success callback fills each section's TextViews and
 * hands its point list to the matching setData method, which replaces that chart's data and x-axis
 * labels. A section whose bean is null or has no points is skipped, so its views keep their layout
 * defaults and its chart keeps the no-data text.
 */
package com.fenvivel.xkt.health.fragment;

import android.graphics.Color;
import android.view.View;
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
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewHealthDataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：（健康详情）
 */

public class HealthDataFragment extends BankMainFragment {
    /**
     * Blood pressure is split across two sets of views: each value arrives as "a,b", with part 0
     * going to a tvBp* view and part 1 to the matching tvNibp* view.
     */
    private TextView tvBpMax;
    private TextView tvBpMin;
    private TextView tvBpAvg;
    private TextView tSleepMin;
    private TextView tvNibpMax;
    private TextView tvNibpMin;
    private TextView tvNibpAvg;
    private TextView tvEcgAvg;
    private TextView tvEcgMax;
    private TextView tvEcgMin;
    private TextView tvGluAvg;
    private TextView tvGluMax;
    private TextView tvGluMin;
    private TextView tvSleepMax;
    private TextView tvSleepAvg;
    private TextView tvEcgTarget;
    private TextView tvGluTarget;
    private TextView tvGluTrend;
    private TextView tvNibpTarget;
    private TextView tvEcgTrend;
    private TextView tvEcgStandard;
    private TextView tvGluStandard;
    private TextView tvNibpTrend;
    private TextView tvNibpStandard;
    private TextView tvExerciseMax;
    private TextView tvExerciseMin;
    private TextView tvExerciseAvg;
    private TextView tvExerciseTarget;
    private TextView tvExercisStandard;
    private TextView tvExerciseTrend;
    private TextView tvBpTarget;
    private TextView tvBpTrend;
    private TextView tvBpStandard;
    /**
     * One chart per section; initChart styles each once, and each setData method later replaces
     * its data and x-axis labels.
     */
    private LineChart lcSleep;
    private LineChart lcNibp;
    private LineChart lcExercise;
    private LineChart lcEcg;
    private LineChart lcGlu;
    /**
     * Starts empty and is replaced in initData with the "member_id" fragment argument, which is
     * then sent as the request's only query parameter.
     */
    private String mMemberId = "";

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health_data;
    }

    @Override
    protected void initViews(View v) {
        // Every field stays null until this lookup runs; initData and the response handler both
        // dereference these views.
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
        tvBpMax = (TextView) v.findViewById(R.id.tv_bp_max);
        tvNibpMin = (TextView) v.findViewById(R.id.tv_nibp_min);
        tvBpMin = (TextView) v.findViewById(R.id.tv_bp_min);
        tvNibpAvg = (TextView) v.findViewById(R.id.tv_nibp_avg);
        tvBpAvg = (TextView) v.findViewById(R.id.tv_bp_avg);
        tvNibpTarget = (TextView) v.findViewById(R.id.tv_nibp_target);
        tvBpTarget = (TextView) v.findViewById(R.id.tv_bp_target);
        tvNibpTrend = (TextView) v.findViewById(R.id.tv_nibp_trend);
        tvBpTrend = (TextView) v.findViewById(R.id.tv_bp_trend);
        tvNibpStandard = (TextView) v.findViewById(R.id.tv_nibp_standard);
        tvBpStandard = (TextView) v.findViewById(R.id.tv_bp_standard);
        lcNibp = (LineChart) v.findViewById(R.id.lc_nibp);

        tvGluMax = (TextView) v.findViewById(R.id.tv_glu_max);
        tvGluMin = (TextView) v.findViewById(R.id.tv_glu_min);
        tvGluAvg = (TextView) v.findViewById(R.id.tv_glu_avg);
        tvGluTarget = (TextView) v.findViewById(R.id.tv_glu_target);
        tvGluTrend = (TextView) v.findViewById(R.id.tv_glu_trend);
        tvGluStandard = (TextView) v.findViewById(R.id.tv_glu_standard);
        lcGlu = (LineChart) v.findViewById(R.id.lc_glu);

    }

    @Override
    protected void initViewsListener() {

    }


    @Override
    protected void initData() {
        // getArguments() must be non-null and carry "member_id"; if the key is absent, getString
        // returns null and that null is sent as the parameter.
        mMemberId = getArguments().getString("member_id");
        // Charts are styled before the request starts so that the no-data text, legend form and
        // axis setup are in place when the response arrives; the setData methods only replace data
        // and x-axis labels.
        initChart(lcExercise);
        initChart(lcSleep);
        initChart(lcEcg);
        initChart(lcNibp);
        // Only the glucose chart uses square legend markers, because it draws one colour-coded
        // series per glucose type.
        initChart(lcGlu, Legend.LegendForm.SQUARE);
        initialization();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {
    }

    @Override
    protected void destroyTasks() {

    }

    /**
     * Shows the progress indicator and issues the weekly query; each callback hides the indicator
     * again, so it never stays up after a reply or a failure.
     */
    void initialization() {
        showInProgress();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mMemberId);
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.healthData.forWeek", params, NewHealthDataResult.class, new VolleyInterface() {

            @Override
            protected void onFail(VolleyError error) {
                // On a network failure no view is touched; every section keeps whatever it showed
                // before.
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object result) {
                // The indicator is hidden before any parsing, so an exception in the try block
                // cannot leave it showing.
                cancelInProgress();
                try {
                    NewHealthDataResult mHealthDataResult = (NewHealthDataResult) result;
                    // Only sts "1" is treated as success; any other value shows the server's rmk
                    // text as a toast and leaves all views unchanged.
                    if (mHealthDataResult.getSts().equals("1")) {

                        NewHealthDataResult.StepDataOfLatestWeekBean bean = mHealthDataResult.getBiz().getStepDataOfLatestWeek();
                        // Requires getSteps() to be non-null, because size() is called on it; an
                        // empty list skips the whole step section, including the chart.
                        if (bean != null && bean.getSteps().size() > 0) {
                            tvExerciseMax.setText(bean.getMaxValue());
                            tvExerciseMin.setText(bean.getMinValue());
                            tvExerciseAvg.setText(bean.getAvgValue());
                            // Target and completed-days values are shown with fixed unit suffixes
                            // appended, for example "8000" becomes "8000-步".
                            tvExerciseTarget.setText(bean.getTargetStep().concat("-步"));
                            tvExercisStandard.setText(bean.getComplete().concat("-天"));
                            tvExerciseTrend.setText(bean.getTrend());


                            setDataStep(bean.getSteps());
                        }

                        NewHealthDataResult.SleepDataOfLatestWeekBean bean1 = mHealthDataResult.getBiz().getSleepDataOfLatestWeek();
                        if (bean1 != null && bean1.getSleeps().size() > 0) {

                            tvSleepMax.setText(bean1.getMaxValue());
                            tSleepMin.setText(bean1.getMinValue());
                            tvSleepAvg.setText(bean1.getAvgValue());

                            setDataSleep(bean1.getSleeps());
                        }


                        NewHealthDataResult.PulseDataOfLatestWeekBean bean2 = mHealthDataResult.getBiz().getPulseDataOfLatestWeek();
                        if (bean2 != null && bean2.getPulses().size() > 0) {
                            tvEcgMax.setText(bean2.getMaxValue());
                            tvEcgMin.setText(bean2.getMinValue());
                            tvEcgAvg.setText(bean2.getAvgValue());
                            String s = bean2.getSafeRange();

                            // The safe range is split on "~", with the second part going to the
                            // target view and the first to the standard view; for "60~100",
                            // tvEcgTarget shows "100" and tvEcgStandard shows "60". A value
                            // without "~" leaves both views untouched.
                            if (s.contains("~")) {
                                String[] ss = s.split("~");
                                tvEcgTarget.setText(ss[1]);
                                tvEcgStandard.setText(ss[0]);
                            }
                            // The abnormal count is shown with "次" appended, for example "2"
                            // becomes "2次".
                            tvEcgTrend.setText(bean2.getAbnormal().concat("次"));
                            setDataEcg(bean2.getPulses());
                        }
                        NewHealthDataResult.BloodPressureDataOfLatestWeekBean bean3 = mHealthDataResult.getBiz().getBloodPressureDataOfLatestWeek();
                        if (bean3 != null && bean3.getBloodPressures().size() > 0) {

                            String max = bean3.getMaxValue();
                            // For "120,80", tvBpMax shows "120" and tvNibpMax shows "80". A value
                            // without a comma goes whole into tvBpMax, and tvNibpMax shows "--" as
                            // a placeholder. The same rule is repeated below for the min and avg
                            // values.
                            if(max.contains(",")){
                                String[] maxs = max.split(",");
                                tvNibpMax.setText(maxs[1]);
                                tvBpMax.setText(maxs[0]);
                            }else {
                                tvNibpMax.setText("--");
                                tvBpMax.setText(bean3.getMaxValue());
                            }

                            String min = bean3.getMinValue();
                            if(min.contains(",")){
                                String[] mins = min.split(",");
                                tvNibpMin.setText(mins[1]);
                                tvBpMin.setText(mins[0]);
                            }else{
                                tvNibpMin.setText("--");
                                tvBpMin.setText(min);
                            }

                            String avg = bean3.getAvgValue();
                            if(avg.contains(",")){
                                String[] avgs = avg.split(",");
                                tvNibpAvg.setText(avgs[1]);
                                tvBpAvg.setText(avgs[0]);
                            }else {
                                tvNibpAvg.setText("--");
                                tvBpAvg.setText(avg);
                            }


                            // The sbp range feeds the tvNibp* target and standard views, and the
                            // dbp range feeds the tvBp* ones, using the same "low~high" split as
                            // the pulse range.
                            String sbpSafeRange = bean3.getSbpSafeRange();
                            if (sbpSafeRange.contains("~")) {
                                String[] safe = sbpSafeRange.split("~");
                                tvNibpTarget.setText(safe[1]);
                                tvNibpStandard.setText(safe[0]);
                            }

                            String dbpSafeRange = bean3.getDbpSafeRange();
                            if (dbpSafeRange.contains("~")) {
                                String[] dsafe = dbpSafeRange.split("~");
                                tvBpTarget.setText(dsafe[1]);
                                tvBpStandard.setText(dsafe[0]);
                            }

                            // The section has a single trend value, so the same text is written to
                            // both trend views.
                            tvNibpTrend.setText(bean3.getTrend());
                            tvBpTrend.setText(bean3.getTrend());

                            setDataNibp(bean3.getBloodPressures());
                        }
                        NewHealthDataResult.BloodGlucoseDataOfLatestWeekBean bean4 = mHealthDataResult.getBiz().getBloodGlucoseDataOfLatestWeek();
                        if (bean4 != null && bean4.getBloodGlucoses().size() > 0) {
                            tvGluAvg.setText(bean4.getAvgValue());
                            tvGluMax.setText(bean4.getMaxValue());
                            tvGluMin.setText(bean4.getMinValue());
                            setDataGlu(bean4.getBloodGlucoses());
                        }

                    } else {
                        showToast(mHealthDataResult.getRmk());
                    }

                } catch (Exception e) {
                    // Any exception while reading the response, such as a null field, stops the
                    // remaining sections; sections already filled keep their new values, and the
                    // message is shown as a toast.
                    e.printStackTrace();
                    showToast("XKT Exception Occour : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds one filled, smoothed series from the step list, using the list index as the x value
     * and each item's date as that index's label.
     */
    private void setDataStep(List<NewHealthDataResult.StepDataOfLatestWeekBean.Step> beans) {
        XAxis xAxis = lcExercise.getXAxis();
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for (int i = 0; i < beans.size(); i++) {
            xValues.add(beans.get(i).getDataDate());
            // x is the list position and not a date, so IndexAxisValueFormatter can turn position
            // i back into xValues[i] when drawing labels.
            yValues.add(new Entry(i, beans.get(i).getStepCount()));
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, "步数");

        lineDataSet.setColor(Color.parseColor("#89E075"));
        lineDataSet.setCircleColor(Color.parseColor("#89E075"));
        lineDataSet.setFillColor(Color.parseColor("#89E075"));
        lineDataSet.setValueTextColor(Color.parseColor("#89E075"));
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.enableDashedLine(0f, 0f, 0f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // The formatter maps each whole x value to the date at that index. Granularity 1 stops
        // labels from being repeated at fractional positions between points, and an axis minimum
        // of 0 starts the axis at the first point.
        final IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);
        xAxis.mDecimals = (0);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        // Asks for one label per point; the false flag means the count is not forced, so the chart
        // may draw fewer labels when space is tight.
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);


        //基础设置
        LineData data = new LineData(dataSets);

        lcExercise.setData(data);

        // The minimum x zoom is points/7, which keeps about seven points across the chart width.
        // With 14 points the minimum scale is 2, so the rest is reached by dragging. With 7 or
        // fewer the value is 1 or less and adds no zoom.
        lcExercise.setScaleMinima((float) (beans.size() / 7.0 * 1), 1f);

        lcExercise.invalidate();
    }


    /**
     * Draws two series on the same x positions: total sleep and deep sleep per day, both taken
     * from the same list items.
     */
    private void setDataSleep(List<NewHealthDataResult.SleepDataOfLatestWeekBean.Sleep> beans) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < beans.size(); i++) {
            xValues.add(beans.get(i).getDataDate());
        }
        XAxis xAxis = lcSleep.getXAxis();


        final IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);
        xAxis.mDecimals = (0);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Entry> yValuesDeep = new ArrayList<Entry>();
        for (int i = 0; i < beans.size(); i++) {

            // Both lists receive an entry for every index, so the two curves always have the same
            // number of points.
            yValues.add(new Entry(i, beans.get(i).getSleepDuration()));
            yValuesDeep.add(new Entry(i, beans.get(i).getDeepSleepDuration()));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "睡眠总时长");


        lineDataSet.setColor(Color.parseColor("#702FCB"));
        lineDataSet.setCircleColor(Color.parseColor("#702FCB"));
        lineDataSet.setFillColor(Color.parseColor("#702FCB"));
        lineDataSet.setValueTextColor(Color.parseColor("#702FCB"));
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.enableDashedLine(0f, 0f, 0f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // if enabled, the filled area below the line is drawn
        lineDataSet.setDrawFilled(true);

        LineDataSet lineDataSetDeep = new LineDataSet(yValuesDeep, "深度睡眠时长");


        lineDataSetDeep.setColor(Color.parseColor("#14B45C"));
        lineDataSetDeep.setCircleColor(Color.parseColor("#14B45C"));
        lineDataSetDeep.setFillColor(Color.parseColor("#14B45C"));
        lineDataSetDeep.setValueTextColor(Color.parseColor("#14B45C"));
        lineDataSetDeep.setDrawValues(true);
        lineDataSetDeep.setDrawCircleHole(false);
        lineDataSetDeep.enableDashedLine(0f, 0f, 0f);
        lineDataSetDeep.setLineWidth(1f);
        lineDataSetDeep.setCircleSize(3f);
        lineDataSetDeep.setValueTextSize(8f);
        lineDataSetDeep.setFillAlpha(65);
        lineDataSetDeep.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // if enabled, the filled area below the line is drawn
        lineDataSetDeep.setDrawFilled(true);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        dataSets.add(lineDataSetDeep);
        //基础设置
        LineData data = new LineData(dataSets);
        lcSleep.setData(data);
        // Uses the same points/7 minimum zoom as the step chart.
        lcSleep.setScaleMinima((float) (beans.size() / 7.0 * 1), 1f);
        lcSleep.invalidate();
    }


    /**
     * Draws the pulse values as one series, labelled with the string resource R.string.ecg instead
     * of a literal.
     */
    private void setDataEcg(List<NewHealthDataResult.PulseDataOfLatestWeekBean.Pulse> beans) {

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < beans.size(); i++) {
            xValues.add(beans.get(i).getDataDate());
            yValues.add(new Entry(i, beans.get(i).getPulse()));
        }

        XAxis xAxis = lcEcg.getXAxis();


        final IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);
        xAxis.mDecimals = (0);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);

        LineDataSet lineDataSet = new LineDataSet(yValues, getResources().getString(R.string.ecg));


        lineDataSet.setColor(Color.parseColor("#FF3333"));
        lineDataSet.setCircleColor(Color.parseColor("#FF3333"));
        lineDataSet.setFillColor(Color.parseColor("#FF3333"));
        lineDataSet.setValueTextColor(Color.parseColor("#FF3333"));
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.enableDashedLine(0f, 0f, 0f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // if enabled, the filled area below the line is drawn
        lineDataSet.setDrawFilled(true);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        //基础设置
        LineData data = new LineData(dataSets);
        lcEcg.setData(data);
        lcEcg.setScaleMinima((float) (beans.size() / 7.0 * 1), 1f);
        lcEcg.invalidate();
    }


    /**
     * Builds one series per glucose type before reading any data, so that an item's bgType can be
     * used directly as an index into dataSets.
     */
    private void setDataGlu(List<NewHealthDataResult.BloodGlucoseDataOfLatestWeekBean.BloodGlucose> beans) {

        String[] gluls = Constants.GLU_TYPES;//血糖分类
        // Colours are matched to types by position, so GLU_LINE_COLORS must be at least as long as
        // GLU_TYPES.
        String[] colors = Constants.GLU_LINE_COLORS;//各血糖分类的曲线颜色

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<String>();

        // These series never call setMode, so, unlike the other charts, they keep the library's
        // default straight line segments.
        for (int i = 0; i < gluls.length; i++) {//属性初始化
            ArrayList<Entry> yValues = new ArrayList<Entry>();

            LineDataSet lineDataSet = new LineDataSet(yValues, gluls[i]);//依据血糖种类数初始化

            lineDataSet.setColor(Color.parseColor(colors[i]));
            lineDataSet.setCircleColor(Color.parseColor(colors[i]));
            lineDataSet.setFillColor(Color.parseColor(colors[i]));
            lineDataSet.setValueTextColor(Color.parseColor(colors[i]));
            lineDataSet.setDrawValues(true);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.enableDashedLine(0f, 0f, 0f);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setCircleSize(3f);
            lineDataSet.setValueTextSize(8f);
            lineDataSet.setFillAlpha(65);
            lineDataSet.setDrawFilled(true);
            dataSets.add(lineDataSet);
        }


        for (int i = 0; i < beans.size(); i++) {//遍历数据

            NewHealthDataResult.BloodGlucoseDataOfLatestWeekBean.BloodGlucose resultBean = beans.get(i);
            xValues.add(resultBean.getDataDate());

            // When a day has exactly as many readings as there are types, each reading is appended
            // to the series for its type and no zeros are added; this relies on each type
            // appearing once that day.
            if(resultBean.getBloodGlucoses().size()-gluls.length==0){//如果数据量等于血糖种类数
                for (int j = 0; j < resultBean.getBloodGlucoses().size(); j++) {
                    NewHealthDataResult.BloodGlucoseDataOfLatestWeekBean.BloodGlucose.BGItem bgItem = resultBean.getBloodGlucoses().get(j);
                    // bgType must lie between 0 and GLU_TYPES.length - 1, otherwise dataSets.get
                    // throws and the catch in onSuccess reports it.
                    LineDataSet setComp = (LineDataSet) dataSets.get(bgItem.getBgType());//根据对应数据类型添加数据
                    setComp.addEntry(new Entry( i,bgItem.getBgValue()));

                }

            }else {//如果数据量与血糖种类数不一致
                for (int k = 0; k <resultBean.getBloodGlucoses().size(); k++) {
                    NewHealthDataResult.BloodGlucoseDataOfLatestWeekBean.BloodGlucose.BGItem bgItem = resultBean.getBloodGlucoses().get(k);
                    LineDataSet setComp = (LineDataSet) dataSets.get(bgItem.getBgType());//根据对应数据类型添加数据
                    setComp.addEntry(new Entry(i, bgItem.getBgValue()));
                }
                // Any type with no reading on day i gets a 0 entry at i. For example, with three
                // types and readings only for types 0 and 2, series 1 receives Entry(i, 0), so
                // every series still has a point at that day.
                for (int j = 0; j < gluls.length; j++) {
                    boolean found = false;
                    for (int k = 0; k < resultBean.getBloodGlucoses().size(); k++) {//类型不符的数据补零
                        if(j==resultBean.getBloodGlucoses().get(k).getBgType()){
                            found = true;
                        }
                    }
                    if(!found){
                        LineDataSet setCompDue = (LineDataSet) dataSets.get(j);
                        // Entries are appended in increasing i order because the outer loop walks
                        // the days in order, so each series stays sorted by x.
                        setCompDue.addEntry(new Entry(i,0));
                    }
                }

            }
        }



        //基础设置
        XAxis xAxis = lcGlu.getXAxis();
        final IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);

        xAxis.mDecimals = (0);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);
        LineData data = new LineData(dataSets);
        lcGlu.setData(data);
        // The zoom uses the number of days and not the number of readings, so it matches the other
        // charts.
        lcGlu.setScaleMinima((float) (beans.size() / 7.0 * 1), 1f);
        lcGlu.invalidate();
    }


    /**
     * Draws two series that share the date labels: dbp values in the "舒张压" series and sbp values
     * in the "收缩压" series.
     */
    private void setDataNibp(List<NewHealthDataResult.BloodPressureDataOfLatestWeekBean.BloodPressure> beans) {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Entry> yValues1 = new ArrayList<Entry>();
        XAxis xAxis = lcNibp.getXAxis();

        for (int i = 0; i < beans.size(); i++) {
            xValues.add(beans.get(i).getDataDate());

            // Both series are filled from the same index i, so each day's two pressures sit at the
            // same x position.
            yValues.add(new Entry(i, beans.get(i).getDbp()));

            yValues1.add(new Entry(i, beans.get(i).getSbp()));
        }

        final IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xValues);
        xAxis.mDecimals = (0);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xValues.size(), false);
        xAxis.setValueFormatter(formatter);

        LineDataSet lineDataSet = new LineDataSet(yValues, "舒张压");


        lineDataSet.setColor(Color.parseColor("#FE9735"));
        lineDataSet.setCircleColor(Color.parseColor("#FE9735"));
        lineDataSet.setFillColor(Color.parseColor("#FE9735"));
        lineDataSet.setValueTextColor(Color.parseColor("#FE9735"));
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.enableDashedLine(0f, 0f, 0f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // if enabled, the filled area below the line is drawn
        lineDataSet.setDrawFilled(true);


        //第二条线
        LineDataSet lineDataSet1 = new LineDataSet(yValues1, "收缩压");
        // This is the only series that calls enableDashedLine before its other settings and leaves
        // out the setDrawCircleHole/setDrawValues ordering of the first series; the resulting look
        // is otherwise set the same way.
        lineDataSet1.enableDashedLine(10f, 0f, 0f);
        lineDataSet1.setColor(Color.parseColor("#F66565"));
        lineDataSet1.setCircleColor(Color.parseColor("#F66565"));
        lineDataSet1.setFillColor(Color.parseColor("#F66565"));
        lineDataSet1.setValueTextColor(Color.parseColor("#F66565"));
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleSize(3f);
        lineDataSet1.setDrawValues(true);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setValueTextSize(8f);
        lineDataSet1.setFillAlpha(65);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // if enabled, the filled area below the line is drawn
        lineDataSet1.setDrawFilled(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        dataSets.add(lineDataSet1);

        //基础设置
        LineData data = new LineData(dataSets);
        lcNibp.setData(data);
        lcNibp.setScaleMinima((float) (beans.size() / 7.0 * 1), 1f);
        lcNibp.invalidate();
    }


    /**
     * Applies the shared styling: touch, drag and per-axis scaling; a bottom x axis with grid
     * lines; a left y axis starting at zero; the right axis hidden; and the given legend form.
     */
    private void initChart(LineChart chart, Legend.LegendForm pattern) {
        chart.setDrawGridBackground(false);
        // This text is shown until a setData method gives the chart data, which means it stays for
        // any section the response skips.
        chart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        //不显示数据描述
        chart.setDescription(null);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable dragging
        chart.setDragEnabled(true);
        // enable scaling
        chart.setScaleEnabled(true);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        // The limit line is created and styled here, but no axis in this method is given it.
        LimitLine llXAxis = new LimitLine(10f, getString(R.string.health_report_default_title));
        llXAxis.setLineWidth(2f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        llXAxis.setTextSize(6f);

        // x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        //Y轴
        YAxis leftAxis = chart.getAxisLeft();
        // Clears any limit lines on the left axis, so calling this again on the same chart does
        // not stack them.
        leftAxis.removeAllLimitLines();

        //保证Y轴从0开始，不然会上移一点
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.isGridDashedLineEnabled();
        leftAxis.setDrawLimitLinesBehindData(true);
        //右侧不显示
        chart.getAxisRight().setEnabled(false);
        // The 1.5-second x reveal starts here at setup time, before any data has been set on the
        // chart.
        chart.animateX(1500, Easing.EaseInOutQuart);
        /***折线图例 标签 设置***/
        Legend legend = chart.getLegend();
        //设置显示类型，LINE CIRCLE  SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(pattern);

    }

    /**
     * Default form used by the step, sleep, pulse and blood-pressure charts: line-shaped legend
     * markers.
     */
    private void initChart(LineChart chart) {
        initChart(chart, Legend.LegendForm.LINE);
    }

}

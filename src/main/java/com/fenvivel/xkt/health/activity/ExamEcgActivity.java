/*
 * Shows one electrocardiogram record taken from the launching Intent. The conclusion, upload time
 * and heart rate appear as text, the trace image is loaded with Glide, and the rate is placed on a
 * three-band segmented bar. initData fills the views that initViews bound, so they must be bound
 * first, and bpSettings builds the bands and picks the slider icon.
 */
package com.fenvivel.xkt.health.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.home.view.Segment;
import com.fenvivel.xkt.home.view.SegmentedBarView;
import com.fenvivel.xkt.net.bean.NewExampinatReportResult;

import java.util.ArrayList;
import java.util.List;

public class ExamEcgActivity extends CustomTitleActivity {

    private TextView bpsugar_tv;
    private TextView bpsuagr_tme;
    private TextView uric_data;
    private SegmentedBarView bpsugar_Segment;
    private ImageView ecg_iv;

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    public String getTitleName() {
        return "心电测量";
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    protected void initViews() {

        bpsugar_tv = (TextView) findViewById(R.id.bpsugar_tv);
        bpsuagr_tme = (TextView) findViewById(R.id.bpsuagr_tme);
        uric_data = (TextView) findViewById(R.id.uric_data);
        bpsugar_Segment = (SegmentedBarView) findViewById(R.id.bpsugar_Segment);
        ecg_iv = (ImageView) findViewById(R.id.ecg_iv);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_exam_ecg;
    }

    @Override
    protected void initData() {
        // The record comes from the "ecg" extra. When it is missing, the texts fall back to "--",
        // "--" and "0", and the bar is drawn at 0, which is below 60 and so gets the exception
        // icon.
        NewExampinatReportResult.Electrocardiogram ecg = (NewExampinatReportResult.Electrocardiogram) getIntent().getSerializableExtra("ecg");
        bpsugar_tv.setText(ecg == null ? "--" : ecg.getConclusion());
        bpsuagr_tme.setText(ecg == null ? "--" : ecg.getUploadTime());
        uric_data.setText(ecg == null ? "0" : ecg.getRateValue() + "");
        if (ecg != null) {
            Glide.with(this).load(ecg.getElectrocardiogram()).into(ecg_iv);
            // The rate is turned into a string before Float.parseFloat, so a rate of 72 becomes
            // "72" and then 72.0f, which falls in the 60–100 normal band.
            bpSettings(bpsugar_Segment, Float.parseFloat(ecg.getRateValue() + ""), 60, 100, 200);
        } else {
            bpSettings(bpsugar_Segment, 0, 60, 100, 200);
        }
    }

    @Override
    protected void destroyTasks() {

    }

    /**
     * Lays out the bands 0–min, min–hight and hight–max. Only the middle band carries description
     * text, built as min + "&" + hight, so 60 and 100 give "60.0&100.0" because the parameters are
     * floats.
     */
    private void bpSettings(SegmentedBarView view, float value, float min, float hight, float max) {
        int color[] = {Color.parseColor("#FFB371"), Color.parseColor("#52B165"), Color.parseColor("#EE8A33")};
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, min, "", color[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        segments.add(new Segment(min, hight, "", color[1]).setDescriptionText(min + "&" + hight).setTopDescriptionText("正常"));
        segments.add(new Segment(hight, max, "", color[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        view.setShowDescriptionText(true);
        // Both ends are inclusive: a rate of exactly 60 or 100 gets the normal icon, while 59.9 or
        // 100.1 gets the exception icon.
        if (value >= min && value <= hight) {
            view.setSliderImage(R.mipmap.icon_normal);
        } else {
            view.setSliderImage(R.mipmap.exception);
        }
        view.setValue(Float.valueOf(value));
        view.setSegments(segments);

    }
}

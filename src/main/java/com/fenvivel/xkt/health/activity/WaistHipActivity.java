/*
 * Reads the serializable "waistHip" extra and writes the upload time, waistline, hipline, ratio
 * and conclusion into labels, using "--" for each when the extra is missing. The ratio is placed
 * on a two-band bar, normal from 0 to 0.9 and abnormal from 0.9 to 2. The slider icon shows
 * whether the ratio falls in the abnormal band.
 */
package com.fenvivel.xkt.health.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.home.view.Segment;
import com.fenvivel.xkt.home.view.SegmentedBarView;
import com.fenvivel.xkt.net.bean.NewExampinatReportResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one waist-hip result from the "waistHip" extra. The views with ids height, weight and bmi
 * hold the waistline, hipline and ratio.
 */
public class WaistHipActivity extends CustomTitleActivity {
    private TextView weight_time;
    private TextView height;
    private TextView weight;
    private TextView bmi;
    private SegmentedBarView segmentView;
    private TextView weight_tv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_waist;
    }

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.weight_container);
    }

    @Override
    public String getTitleName() {
        return "腰臀比测量";
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void initViews() {
        weight_time = (TextView) findViewById(R.id.weight_time);
        height = (TextView) findViewById(R.id.height);
        weight = (TextView) findViewById(R.id.weight);
        bmi = (TextView) findViewById(R.id.bmi);
        segmentView = (SegmentedBarView) findViewById(R.id.segmentView);
        weight_tv = (TextView) findViewById(R.id.weight_tv);
    }

    @Override
    protected void initData() {
        NewExampinatReportResult.WaistHipRatio waist = (NewExampinatReportResult.WaistHipRatio) getIntent().getSerializableExtra("waistHip");
        weight_time.setText(waist == null ? "--" : waist.getUploadTime());
        height.setText("腰围：" + (waist == null ? "--" : waist.getWaistline()));
        weight.setText("臀围：" + (waist == null ? "--" : waist.getHipline()));
        bmi.setText("腰臀比：" + (waist == null ? "--" : waist.getWaistHipRatio()));

        // A missing result is drawn at 0, which lies in the normal band.
        if (waist == null) {
            bpSettings(segmentView, 0,0.9f,2f);
        } else {
            // The ratio is turned into a string and parsed; for example 0.85 lands in the first
            // band and gets the normal icon.
            bpSettings(segmentView, Float.parseFloat(waist.getWaistHipRatio() + ""),0.9f,2f);
        }
        weight_tv.setText(waist == null ? "--" : waist.getConclusion());
    }

    @Override
    protected void initViewsListener() {

    }

    /**
     * The icon test here marks the upper band, not the lower one: a value with s1 ≤ value ≤ s2
     * gets the exception icon. Bounds are inclusive, so 0.9 exactly gets the exception icon and
     * 0.89 gets the normal icon. The first band is labelled 正常 and the second 不正常, with s1 + ""
     * (for example "0.9") as the second band's constructor text.
     */
    private void bpSettings(SegmentedBarView bpsugar_Segment, float value, float s1,float s2) {
        int[] segmentColors = {Color.parseColor("#52B165"), Color.parseColor("#EE8A33")};
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, s1, "", segmentColors[0]).setDescriptionText("").setTopDescriptionText("正常"));
        segments.add(new Segment(s1, s2, s1 + "", segmentColors[1]).setDescriptionText("").setTopDescriptionText("不正常"));

        bpsugar_Segment.setShowDescriptionText(true);
        if (value >= s1 && value <= s2) {
            bpsugar_Segment.setSliderImage(R.mipmap.exception);
        } else {
            bpsugar_Segment.setSliderImage(R.mipmap.icon_normal);
        }
        bpsugar_Segment.setValue(value);
        bpsugar_Segment.setSegments(segments);
    }
}

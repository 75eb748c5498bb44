/*
 * Shows one uric acid result from the serializable "uricAcid" extra: its conclusion, upload time
 * and value, each "--" when the extra is missing. The value is then placed on a three-band bar,
 * low, normal and high, whose bounds are 149, 416 and 600. A missing result is drawn as 0.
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

public class UricAcidActivity extends CustomTitleActivity {
    private TextView bpsugar_tv;
    private SegmentedBarView bpsugar_Segment;
    private TextView bpsuagr_tme;
    private TextView uric_data;

    @Override
    protected int loadLayout() {
        return R.layout.activity_uric_acid;
    }

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    public String getTitleName() {
        return "尿酸测量";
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
        bpsugar_tv = (TextView) findViewById(R.id.bpsugar_tv);
        bpsuagr_tme = (TextView) findViewById(R.id.bpsuagr_tme);
        uric_data = (TextView) findViewById(R.id.uric_data);
        bpsugar_Segment = (SegmentedBarView) findViewById(R.id.bpsugar_Segment);
    }

    @Override
    protected void initData() {
        // With no such extra the cast yields null, so every label reads "--" and the bar is drawn
        // at 0.
        NewExampinatReportResult.UricAcid uricAcid = (NewExampinatReportResult.UricAcid) getIntent().getSerializableExtra("uricAcid");
        bpsugar_tv.setText(uricAcid == null ? "--" : uricAcid.getConclusion());
        bpsuagr_tme.setText(uricAcid == null ? "--" : uricAcid.getUploadTime());
        uric_data.setText(uricAcid == null ? "--" : uricAcid.getUaValue() + "");
        if (uricAcid == null) {
            bpSettings(bpsugar_Segment, 0,149,416,600);
        } else {
            // The value is turned into a string and parsed, so it works whether getUaValue returns
            // a number or text; text that is not a number throws NumberFormatException.
            bpSettings(bpsugar_Segment, Float.parseFloat(uricAcid.getUaValue() + ""), 149,416,600);
        }
    }

    @Override
    protected void initViewsListener() {

    }

    /**
     * Builds the bands 0–sl, sl–s2 and s2–s3. Only the middle band has a range caption, sl + "&" +
     * s2, which for floats reads "149.0&416.0". The normal icon is used when sl ≤ value ≤ s2,
     * inclusive at both ends; for example 300 is normal, while 420 and the missing-data 0 get the
     * exception icon.
     */
    private void bpSettings(SegmentedBarView bpsugar_Segment, float value, float sl,float s2,float s3) {
        int[] segmentColors = {Color.parseColor("#FFB371"), Color.parseColor("#52B165"), Color.parseColor("#EE8A33")};
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0f,sl, "", segmentColors[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        segments.add(new Segment(sl, s2, "", segmentColors[1]).setDescriptionText(sl+"&" + s2).setTopDescriptionText("正常"));
        segments.add(new Segment(s2, s3, "", segmentColors[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        bpsugar_Segment.setShowDescriptionText(true);
        if (value >= sl && value <= s2) {
            bpsugar_Segment.setSliderImage(R.mipmap.icon_normal);

        } else {
            bpsugar_Segment.setSliderImage(R.mipmap.exception);


        }
        bpsugar_Segment.setValue(value);
        bpsugar_Segment.setSegments(segments);


    }
}

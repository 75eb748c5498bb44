/*
 * Shows one height and weight result from the serializable "weight" extra: upload time, height,
 * weight, BMI and conclusion, each "--" when the extra is missing. The BMI is placed on a
 * five-band bar with bounds at 18.5, 24, 28, 35 and 42. The slider icon is normal only inside the
 * 18.5–24 band.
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

public class WeightHeightActivity extends CustomTitleActivity {
    private TextView weight_time;
    private TextView height;
    private TextView weight;
    private TextView bmi;
    private SegmentedBarView segmentView;
    private TextView weight_tv;
    /**
     * Kept as a field after initData reads it; the same object fills every label and the bar.
     */
    private NewExampinatReportResult.Bmi mBmi;

    @Override
    protected int loadLayout() {
        return R.layout.activity_weight;
    }

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.weight_container);
    }

    @Override
    public String getTitleName() {
        return "身高体重测量";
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
        mBmi = (NewExampinatReportResult.Bmi) getIntent().getSerializableExtra("weight");
        weight_time.setText(mBmi == null ? "--" : mBmi.getUploadTime());
        height.setText("身高：" + (mBmi == null ? "--" : mBmi.getHeight()));
        weight.setText("体重：" + (mBmi == null ? "--" : mBmi.getWeight()));
        bmi.setText("BIM：" + (mBmi == null ? "--" : mBmi.getBmi()));

        // A missing result is drawn at 0, which is below 18.5 and so gets the exception icon.
        if (mBmi == null) {
            weightSettings(segmentView, 0);
        } else {
            // The BMI is turned into a string and parsed, so it works for a numeric or text
            // getter; text that is not a number throws NumberFormatException.
            weightSettings(segmentView, Float.parseFloat(mBmi.getBmi() + ""));
        }
        weight_tv.setText(mBmi == null ? "--" : mBmi.getConclusion());
    }

    @Override
    protected void initViewsListener() {

    }

    /**
     * Builds bands for 0–18.5, 18.5–24, 24–28, 28–35 and 35–42. The first and third bands share
     * one color. Range captions appear only on the three middle bands. The normal icon is used
     * when 18.5 ≤ value ≤ 24, inclusive at both ends; for example 22.3 and 24.0 are normal, while
     * 24.1 and 18.4 get the exception icon.
     */
    private void weightSettings(SegmentedBarView bpsugar_Segment, float value) {
        int[] segmentColors = {Color.parseColor("#FFAB78"), Color.parseColor("#53B165"), Color.parseColor("#FFAB78"),
                Color.parseColor("#EA4E4E"), Color.parseColor("#9C2222")};
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0f, 18.5f, "", segmentColors[0]).setDescriptionText("").setTopDescriptionText("偏瘦"));
        segments.add(new Segment(18.5f, 24f, "", segmentColors[1]).setDescriptionText("18.5&24.0").setTopDescriptionText("正常"));
        Segment middleSegment = new Segment(24f, 28f, "", segmentColors[2]).setDescriptionText("24.0&28.0").setTopDescriptionText("偏胖");
        Segment bottomSegment = new Segment(28f, 35f, "", segmentColors[3]).setDescriptionText("28.0&35.0").setTopDescriptionText("肥胖");
        Segment topSegment = new Segment(35f, 42f, "", segmentColors[4]).setDescriptionText("").setTopDescriptionText("极胖");
        // The three later bands are added after the normal band in ascending order, 24–28, 28–35
        // and then 35–42, so the list runs from low to high.
        segments.add(middleSegment);
        segments.add(bottomSegment);
        segments.add(topSegment);
        bpsugar_Segment.setShowDescriptionText(true);
        if (value >= 18.5 && value <= 24) {
            bpsugar_Segment.setSliderImage(R.mipmap.icon_normal);
        } else {
            bpsugar_Segment.setSliderImage(R.mipmap.exception);
        }
        bpsugar_Segment.setValue(value);
        bpsugar_Segment.setSegments(segments);
    }
}

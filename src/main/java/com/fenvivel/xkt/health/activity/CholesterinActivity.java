/*
 * Displays a single cholesterol reading passed in as a serializable extra. initViews binds three
 * text views and a segmented bar. initData fills the texts with the reading's conclusion, upload
 * time and value, then draws a three-band bar with its pointer at that value. With no extra, the
 * texts show "--", "--" and "0", and the pointer sits at 0.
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

/**
 * Shows one cholesterol reading taken from the intent extra "cholesteri": its conclusion, upload
 * time and value, plus a three-band bar with a pointer at the value.
 */
public class CholesterinActivity extends CustomTitleActivity {

    private TextView bpsugar_tv;
    private TextView bpsuagr_tme;
    private TextView uric_data;
    private SegmentedBarView bpsugar_Segment;

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_cholesterin;
    }

    @Override
    protected void initViews() {
        bpsugar_tv = (TextView) findViewById(R.id.bpsugar_tv);
        bpsuagr_tme = (TextView) findViewById(R.id.bpsuagr_tme);
        uric_data = (TextView) findViewById(R.id.uric_data);
        bpsugar_Segment = (SegmentedBarView) findViewById(R.id.bpsugar_Segment);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "胆固醇测量";
    }

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    protected void initData() {
        // The cast needs the extra under key "cholesteri" to be a
        // NewExampinatReportResult.Cholesterol; an absent extra gives null, which each following
        // step checks.
        NewExampinatReportResult.Cholesterol cholesterin = (NewExampinatReportResult.Cholesterol) getIntent().getSerializableExtra("cholesteri");

        bpsugar_tv.setText(cholesterin == null ? "--" : cholesterin.getConclusion());
        bpsuagr_tme.setText(cholesterin == null ? "--" : cholesterin.getUploadTime());
        uric_data.setText(cholesterin == null ? "0" : cholesterin.getCholesterol()+"");

        if (cholesterin != null) {
            // The value goes through its string form into parseFloat, so text that is not a number
            // would throw here. The bands are fixed at 0–2.9, 2.9–6.0 and 6.0–10.0 for both
            // branches.
            bpSettings(bpsugar_Segment, Float.parseFloat(cholesterin.getCholesterol()+""), 2.9f, 6.0f, 10.0f);
        } else {
            bpSettings(bpsugar_Segment, 0.0f, 2.9f, 6.0f, 10.0f);
        }
    }

    /**
     * 设置分段条
     *
     * @param bpSegment
     * @param value
     * @param firstValue
     * @param secondValue
     * @param maxValue
     */
    private void bpSettings(SegmentedBarView bpSegment, float value, float firstValue, float secondValue, float maxValue) {


        // value是当前需要显示的数值
        int[] colors = {
                Color.parseColor("#FFB371"),
                Color.parseColor("#52B165"),
                Color.parseColor("#EE8A33")
        };
        // Builds bands [0, firstValue], [firstValue, secondValue] and [secondValue, maxValue],
        // labelled low, normal and high on top. Only the middle band carries a bottom label, which
        // joins its bounds, e.g. "2.9&6.0".
        ArrayList<Segment> segments1 = new ArrayList<>();
        Segment segment = new Segment(0, firstValue,
                "",
                colors[0]).setDescriptionText("").setTopDescriptionText("偏低");
        Segment segment2 = new Segment(firstValue, secondValue,
                "",
                colors[1]).setDescriptionText(firstValue + "&" + secondValue).setTopDescriptionText("正常");
        Segment segment3 = new Segment(secondValue, maxValue, "",
                colors[2]).setDescriptionText("").setTopDescriptionText("偏高");
        segments1.add(segment);
        segments1.add(segment2);
        segments1.add(segment3);

        bpSegment.setShowDescriptionText(true); // 是否显示底部小余上部的描述文字

        // 指针上面的图标
        // 判断当前数值对应要显示的图片
        if (value >= firstValue && value <= secondValue) {
            // 正常
            bpSegment.setSliderImage(R.mipmap.icon_normal);
        } else {
            // 异常
            bpSegment.setSliderImage(R.mipmap.exception);
        }
        // Both bounds of the normal band count as normal: 2.9 and 6.0 get the normal icon, while
        // 2.8 or 6.1 get the exception icon. The icon is chosen above, before the value and
        // segments are applied.
        bpSegment.setValue(value);
        bpSegment.setSegments(segments1);
    }
}

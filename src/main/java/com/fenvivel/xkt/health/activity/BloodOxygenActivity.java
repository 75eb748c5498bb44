/*
 * Shows one blood oxygen reading sent in by intent. initViews binds three text views and the bar,
 * and initData fills them from the serialized reading. initData then passes the value to
 * bpSettings, which builds a two-band bar (below 90, and 90 to 100) and picks the slider icon.
 * initData uses the fields that initViews sets, so initViews must run first.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Intent;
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
 * @category 血氧测量
 */
public class BloodOxygenActivity extends CustomTitleActivity
{
    private TextView bpsugar_tv;
    private TextView bpsuagr_tme;
    private TextView uric_data;
    private SegmentedBarView bpsugar_Segment;

    @Override
    public ViewGroup getTitleContainer()
    {
        // The title bar is placed inside this container, which comes from the activity_blood_ox
        // layout.
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_blood_ox;
    }

    @Override
    protected void initViews()
    {
        bpsugar_tv = (TextView) findViewById(R.id.bpsugar_tv);
        bpsuagr_tme = (TextView) findViewById(R.id.bpsuagr_tme);

        uric_data = (TextView) findViewById(R.id.uric_data);
        bpsugar_Segment = (SegmentedBarView) findViewById(R.id.bpsugar_Segment);

    }

    @Override
    protected void destroyTasks()
    {

    }

    @Override
    protected void initViewsListener()
    {

    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        // The reading arrives under the extra key "bloodOxygen", so the sender must use that exact
        // key. A missing extra gives null and every field falls back to a placeholder.
        NewExampinatReportResult.BloodOxygen bloodOxygen =
                (NewExampinatReportResult.BloodOxygen) intent.getSerializableExtra("bloodOxygen");
        bpsugar_tv.setText(bloodOxygen == null ? "--" : bloodOxygen.getConclusion());
        bpsuagr_tme.setText(bloodOxygen == null ? "--" : bloodOxygen.getUploadTime());
        // Unlike the other texts, a missing reading shows "0" here rather than "--", which matches
        // the slider position of 0 used below.
        uric_data.setText(bloodOxygen == null ? "0" : bloodOxygen.getBoValue()+"");
        if (bloodOxygen != null)
        {
            // The reading is turned into text and parsed back to a float for the bar; 90 and 100
            // become the lower and upper edges of the normal band.
            bpSettings(bpsugar_Segment,Float.parseFloat(bloodOxygen.getBoValue()+""),90,100);
        }
        else
        {
            // 0 is below the 90 edge, so a screen without a reading shows the exception slider
            // icon.
            bpSettings(bpsugar_Segment,0.0F,90,100);
        }
    }

    /**
     * Builds the range segments of the bar and places the slider at the value.
     **/
    private void bpSettings(SegmentedBarView mSegmentedBarView , float boValue, float min, float max)
    {
        int[] colors = new int[2];
        colors[0] = Color.parseColor("#FFB371");
        colors[1] = Color.parseColor("#52B165");

        //准备数据源
        List<Segment> segments = new ArrayList<>();
        // The first band runs from 0 to min and is labelled low above the bar; no band is built
        // above max.
        Segment segment0 = new Segment(0.0F, min, "", colors[0]);
        segment0.setDescriptionText("").setTopDescriptionText("偏低");
        segments.add(segment0);

        Segment segment1 = new Segment(min, max, "", colors[1]);
        // A float concatenates with one decimal, so with min 90 the label under the normal band
        // reads "90.0&".
        segment1.setDescriptionText(min + "&").setTopDescriptionText("正常");
        segments.add(segment1);

        mSegmentedBarView.setShowDescriptionText(true);
        // Both ends are inclusive: 90 and 100 get the normal icon, while 89.5 or 0 get the
        // exception icon.
        if (boValue >= min && boValue <= max) {
            mSegmentedBarView.setSliderImage(R.mipmap.icon_normal);
        } else {
            mSegmentedBarView.setSliderImage(R.mipmap.exception);
        }
        mSegmentedBarView.setValue(boValue);
        mSegmentedBarView.setSegments(segments);
    }

    @Override
    public String getLeftName()
    {
        return "返回";
    }

    @Override
    public String getTitleName()
    {
        return "血氧测量";
    }
}

/*
 * Displays one blood glucose reading sent by intent under the key "bloodsugar": upload time,
 * conclusion, value and a segmented bar. initViews binds the views and initData fills them, so
 * initData needs initViews to have run. bpSettings places the value on a three-band bar (low below
 * 3.9, normal 3.9 to 6.1, high 6.1 to 10) and picks the slider icon. A missing extra leaves every
 * text at "--" and the slider at 0.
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
 * @category 血糖界面
 */
public class BloodSugarActivity extends CustomTitleActivity
{
    private TextView bpsugar_tv;
    private TextView uric_data;
    private TextView bpsuagr_tme;
    /**
     * Bound to the view whose id is bpsugar_Segment.
     */
    private SegmentedBarView mSegmentedBarView;

    @Override
    public ViewGroup getTitleContainer()
    {
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_blodd_sugar;
    }

    @Override
    protected void initViews()
    {
        bpsugar_tv = (TextView) findViewById(R.id.bpsugar_tv);
        bpsuagr_tme = (TextView) findViewById(R.id.bpsuagr_tme);
        mSegmentedBarView = (SegmentedBarView) findViewById(R.id.bpsugar_Segment);
        uric_data = (TextView) findViewById(R.id.uric_data);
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
        NewExampinatReportResult.BloodGlucose bloodsugar = (NewExampinatReportResult.BloodGlucose) intent.getSerializableExtra("bloodsugar");
        bpsuagr_tme.setText(bloodsugar == null ? "--" : bloodsugar.getUploadTime());
        bpsugar_tv.setText(bloodsugar == null ? "--" : bloodsugar.getConclusion());
        uric_data.setText(bloodsugar == null ? "--" : bloodsugar.getGlucoseValue()+"");
        if (bloodsugar != null)
        {
            // The value is concatenated into text and parsed back to a float; 3.9, 6.1 and 10
            // become the band edges.
            bpSettings(mSegmentedBarView,Float.parseFloat(bloodsugar.getGlucoseValue()+""),3.9f,6.1f,10f);
        }
        else
        {
            // 0 falls below 3.9, so a screen without a reading shows the exception icon.
            bpSettings(mSegmentedBarView,0.0F,3.9f,6.1f,10f);
        }
    }

    /**
     * Builds the low, normal and high segments of the bar and places the slider at the value.
     **/
    private void bpSettings(SegmentedBarView mSegmentedBarView , float bsValue,float min,float mid,float max)
    {
        int[] colors = new int[3];
        colors[0] = Color.parseColor("#FFB371");
        colors[1] = Color.parseColor("#52B165");
        colors[2] = Color.parseColor("#EE8A33");

        //准备数据源
        List<Segment> segments = new ArrayList<>();
        // Neighbouring bands share their edges, so the bar covers 0 to max with no gap.
        Segment segment0 = new Segment(0.0F, min, "", colors[0]);
        segment0.setDescriptionText("").setTopDescriptionText("偏低");
        segments.add(segment0);

        Segment segment1 = new Segment(min, mid, "", colors[1]);
        // Float text keeps one decimal here, so the label reads "3.9&6.1".
        segment1.setDescriptionText(min+"&"+mid).setTopDescriptionText("正常");
        segments.add(segment1);

        Segment segment2 = new Segment(mid, max, "", colors[2]);
        segment2.setDescriptionText("").setTopDescriptionText("偏高");
        segments.add(segment2);

        mSegmentedBarView.setShowDescriptionText(true);
        // The test is inclusive and checks only the normal band. 3.9 and 6.1 count as normal,
        // while 3.8, 6.2 and anything above 10 get the exception icon.
        if (bsValue >= min && bsValue <= mid) {
            mSegmentedBarView.setSliderImage(R.mipmap.icon_normal);
        } else {
            mSegmentedBarView.setSliderImage(R.mipmap.exception);
        }

        mSegmentedBarView.setValue(bsValue);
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
        return "血糖测量";
    }
}

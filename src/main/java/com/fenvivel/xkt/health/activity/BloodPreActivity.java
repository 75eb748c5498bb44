/*
 * Shows one blood pressure reading from the intent on two segmented bars, one for the getSbp value
 * and one for the getDbp value, along with upload time and conclusion texts. initViews binds the
 * views, and initData fills them from the serialized reading, so initViews must run before
 * initData. initData calls bpSettings once per bar, each time with its own thresholds. bpSettings
 * turns three bounds into low, normal and high bands and picks the slider icon from where the
 * value falls.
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
 * @category 血压
 */
public class BloodPreActivity extends CustomTitleActivity
{
    private TextView bp_tme;
    private TextView bp_tv1;
    private TextView bp_tv2;
    private TextView uric_data;
    private TextView uric_data1;
    private SegmentedBarView bp_Segment1;
    private SegmentedBarView bp_Segment2;

    @Override
    public ViewGroup getTitleContainer()
    {
        return (ViewGroup) findViewById(R.id.bp_container);
    }

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_bp;
    }

    @Override
    protected void initViews()
    {
        bp_tme = (TextView) findViewById(R.id.bp_tme);
        bp_tv1 = (TextView) findViewById(R.id.bp_tv1);
        bp_tv2 = (TextView) findViewById(R.id.bp_tv2);
        uric_data = (TextView) findViewById(R.id.uric_data);
        uric_data1 = (TextView) findViewById(R.id.uric_data1);
        bp_Segment1 = (SegmentedBarView) findViewById(R.id.bp_Segment1);
        bp_Segment2 = (SegmentedBarView) findViewById(R.id.bp_Segment2);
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
        // The extra key is "bloodpressure", all lower case. A sender using any other key or casing
        // yields null, and every text then falls back to "--".
        NewExampinatReportResult.BloodPressure bloodPressure = (NewExampinatReportResult.BloodPressure) intent.getSerializableExtra("bloodpressure");
        bp_tme.setText(bloodPressure == null ? "--" : bloodPressure.getUploadTime());
        uric_data.setText(bloodPressure == null ? "--" : bloodPressure.getSbp()+"");
        uric_data1.setText(bloodPressure == null ? "--" : bloodPressure.getDbp()+"");
        if (bloodPressure != null)
        {
            // The first bar's bands are 0–90 low, 90–139 normal and 139–200 high.
            bpSettings(bp_Segment1,Float.parseFloat(bloodPressure.getSbp()+""),90,139,200);
            // The second bar's bands are 0–60 low, 60–89 normal and 89–200 high.
            bpSettings(bp_Segment2,Float.parseFloat(bloodPressure.getDbp()+""),60,89,200);
        }
        else
        {
            // Without a reading, both sliders sit at 0, below each normal band, so both show the
            // exception icon.
            bpSettings(bp_Segment1,0.0F,90,139,200);
            bpSettings(bp_Segment2,0.0F,60,89,200);
        }
        // The conclusion is written after the bars are built; with no reading it shows "--".
        bp_tv1.setText(bloodPressure == null ? "--" : bloodPressure.getConclusion());
    }


    /**
     * Builds the low, normal and high segments of the bar and places the slider at the value.
     **/
    private void bpSettings(SegmentedBarView mSegmentedBarView , float bpValue,float min,float mid,float max)
    {
        int[] colors = new int[3];
        colors[0] = Color.parseColor("#FFB371");
        colors[1] = Color.parseColor("#52B165");
        colors[2] = Color.parseColor("#EE8A33");

        //准备数据源
        List<Segment> segments = new ArrayList<>();
        // Neighbouring bands share their edges: low ends where normal starts and normal ends where
        // high starts. The three bands therefore cover 0 to max with no gap.
        Segment segment0 = new Segment(0.0F, min, "", colors[0]);
        segment0.setDescriptionText("").setTopDescriptionText("偏低");
        segments.add(segment0);

        Segment segment1 = new Segment(min, mid, "", colors[1]);
        // For the first bar this label reads "90.0&139.0", because float values concatenate with
        // one decimal.
        segment1.setDescriptionText(min+"&"+mid).setTopDescriptionText("正常");
        segments.add(segment1);

        Segment segment2 = new Segment(mid, max, "", colors[2]);
        segment2.setDescriptionText("").setTopDescriptionText("偏高");
        segments.add(segment2);
        mSegmentedBarView.setShowDescriptionText(true);
        // Only the normal band counts, ends included. For the first bar, 139 gets the normal icon,
        // while 140 or 85 get the exception icon.
        if (bpValue >= min && bpValue <= mid) {
            mSegmentedBarView.setSliderImage(R.mipmap.icon_normal);
        } else {
            mSegmentedBarView.setSliderImage(R.mipmap.exception);
        }
        mSegmentedBarView.setValue(bpValue);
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
        return "血压测量";
    }
}

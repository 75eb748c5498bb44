/*
 * Shows one body-temperature record from the launching Intent as conclusion, upload time and value
 * text. The value is also placed on a three-band segmented bar, and the slider icon marks whether
 * it is in range. initData relies on the views that initViews bound, and bpSettings builds the
 * bands.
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

public class ExamTempretureActivity extends CustomTitleActivity {

    private TextView bpsugar_tv;
    private TextView bpsuagr_tme;
    private TextView uric_data;
    private SegmentedBarView bpsugar_Segment;

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.bpsuagr_container);
    }

    @Override
    public String getTitleName() {
        return "体温测量";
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
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_tem;
    }

    @Override
    protected void initData() {
        // The temperature record is read from the "tempreture" extra, so the caller must store it
        // under that key. If it is absent, the texts show placeholders and the bar sits at 0.
        NewExampinatReportResult.Temperature tempre = (NewExampinatReportResult.Temperature) getIntent().getSerializableExtra("tempreture");
        bpsugar_tv.setText(tempre == null ? "--" : tempre.getConclusion());
        bpsuagr_tme.setText(tempre == null ? "--" : tempre.getUploadTime());
        uric_data.setText(tempre == null ? "0" : tempre.getTemperature() + "");
        if (tempre != null) {
            // The bands are 0–36, 36–37 and 37–50, the same as in the fallback branch. A reading
            // of 36.5 parses to 36.5f and lands in the middle band.
            bpSettings(bpsugar_Segment, Float.parseFloat(tempre.getTemperature() + ""), 36, 37, 50);
        } else {
            bpSettings(bpsugar_Segment, 0, 36, 37, 50);
        }
    }

    @Override
    protected void destroyTasks() {

    }

    /**
     * The bounds here are ints, so a fractional limit such as 37.3 cannot be passed in. All three
     * bands have empty description text; only their top labels differ.
     */
    private void bpSettings(SegmentedBarView view, float value, int min, int hight, int max) {
        int color[] = {Color.parseColor("#FFB371"), Color.parseColor("#52B165"), Color.parseColor("#EE8A33")};
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, min, "", color[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        segments.add(new Segment(min, hight, "", color[1]).setDescriptionText("").setTopDescriptionText("正常"));
        segments.add(new Segment(hight, max, "", color[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        view.setShowDescriptionText(true);
        // The float value is compared with the int bounds after widening, and both ends are
        // inclusive. So 36 and 37 count as normal, while 37.2, or 0 when the record is missing,
        // gets the exception icon.
        if (value >= min && value <= hight) {
            view.setSliderImage(R.mipmap.icon_normal);
        } else {
            view.setSliderImage(R.mipmap.exception);
        }
        view.setValue(Float.valueOf(value));
        view.setSegments(segments);

    }
}

/*
 * Fills a body-fat report screen from one serialized BodyFat reading passed under the intent key
 * "bodyFat". initViews looks up a time view, a conclusion view and twenty-seven numbered value
 * views; initData then writes one getter result into each. The numbered views are tied to getters
 * only by their order in initData. A change to the layout or the bean therefore means keeping view
 * ids and getters paired by hand. With no reading every text shows "--", and initData relies on
 * the fields initViews sets.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.bean.NewExampinatReportResult;

/**
 * @category 体脂页
 */
public class BodyfatActivity extends CustomTitleActivity
{
    /**
     * Shows the upload time of the reading.
     */
    private TextView time;
    /**
     * Odd-numbered value views, 1 to 27, fourteen in all; only this set reaches 27.
     */
    private TextView body_fat_tv1,body_fat_tv3,body_fat_tv5,body_fat_tv7,body_fat_tv9,
    body_fat_tv11,body_fat_tv13,body_fat_tv15,body_fat_tv17,body_fat_tv19,body_fat_tv21
            ,body_fat_tv23,body_fat_tv25,body_fat_tv27;
    /**
     * Even-numbered value views, 2 to 26, thirteen in all. initData sets each one right after the
     * odd view numbered one below it.
     */
    private TextView body_fat_tv2,body_fat_tv4,body_fat_tv6,body_fat_tv8,body_fat_tv10,
    body_fat_tv12,body_fat_tv14,body_fat_tv16,body_fat_tv18,body_fat_tv20,body_fat_tv22,
    body_fat_tv24,body_fat_tv26;
    /**
     * Shows the conclusion text after a fixed prefix.
     */
    private TextView body_fat_tv;

    @Override
    public ViewGroup getTitleContainer()
    {
        return (ViewGroup) findViewById(R.id.body_fat_ll);
    }

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_body_fat;
    }

    @Override
    protected void initViews()
    {
        // Every field must be looked up here before initData runs, or setText there would throw on
        // a null field.
        time = (TextView) findViewById(R.id.time);
        body_fat_tv = (TextView) findViewById(R.id.body_fat_tv);
        body_fat_tv1 = (TextView) findViewById(R.id.body_fat_tv1);
        body_fat_tv3 = (TextView) findViewById(R.id.body_fat_tv3);
        body_fat_tv5 = (TextView) findViewById(R.id.body_fat_tv5);
        body_fat_tv7 = (TextView) findViewById(R.id.body_fat_tv7);
        body_fat_tv9 = (TextView) findViewById(R.id.body_fat_tv9);
        body_fat_tv11 = (TextView) findViewById(R.id.body_fat_tv11);
        body_fat_tv13 = (TextView) findViewById(R.id.body_fat_tv13);
        body_fat_tv15 = (TextView) findViewById(R.id.body_fat_tv15);
        body_fat_tv17 = (TextView) findViewById(R.id.body_fat_tv17);
        body_fat_tv19 = (TextView) findViewById(R.id.body_fat_tv19);
        body_fat_tv21 = (TextView) findViewById(R.id.body_fat_tv21);
        body_fat_tv23 = (TextView) findViewById(R.id.body_fat_tv23);
        body_fat_tv25 = (TextView) findViewById(R.id.body_fat_tv25);
        body_fat_tv27 = (TextView) findViewById(R.id.body_fat_tv27);


        // The even-numbered views are bound after the odd ones. Lookup order does not affect what
        // each view shows, since each field uses its own id.
        body_fat_tv2 = (TextView) findViewById(R.id.body_fat_tv2);
        body_fat_tv4 = (TextView) findViewById(R.id.body_fat_tv4);
        body_fat_tv6 = (TextView) findViewById(R.id.body_fat_tv6);
        body_fat_tv8 = (TextView) findViewById(R.id.body_fat_tv8);
        body_fat_tv10 = (TextView) findViewById(R.id.body_fat_tv10);
        body_fat_tv12 = (TextView) findViewById(R.id.body_fat_tv12);
        body_fat_tv14 = (TextView) findViewById(R.id.body_fat_tv14);
        body_fat_tv16 = (TextView) findViewById(R.id.body_fat_tv16);
        body_fat_tv18 = (TextView) findViewById(R.id.body_fat_tv18);
        body_fat_tv20 = (TextView) findViewById(R.id.body_fat_tv20);
        body_fat_tv22 = (TextView) findViewById(R.id.body_fat_tv22);
        body_fat_tv24 = (TextView) findViewById(R.id.body_fat_tv24);
        body_fat_tv26 = (TextView) findViewById(R.id.body_fat_tv26);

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
        // The cast expects the extra to be a BodyFat; a missing extra gives null, which the checks
        // below handle.
        NewExampinatReportResult.BodyFat bodyFat =
                (NewExampinatReportResult.BodyFat) intent.getSerializableExtra("bodyFat");

        time.setText(bodyFat == null ? "--" : bodyFat.getUploadTime());
        // The fixed prefix "您的体型" is placed before the conclusion, so only the part after it comes
        // from the reading.
        body_fat_tv.setText(bodyFat == null ? "--" : "您的体型"+bodyFat.getConclusion());

        // Appending "" turns each getter result into text whatever its type. The code adds no
        // units and no rounding, so values appear exactly as the bean returns them.
        body_fat_tv1.setText(bodyFat == null ? "--" : bodyFat.getBfp()+"");
        body_fat_tv2.setText(bodyFat == null ? "--" : bodyFat.getBf()+"");

        body_fat_tv3.setText(bodyFat == null ? "--" : bodyFat.getMuscleMass()+"");
        body_fat_tv4.setText(bodyFat == null ? "--" : bodyFat.getBwp()+"");

        body_fat_tv5.setText(bodyFat == null ? "--" : bodyFat.getVisceralFatLevel()+"");
        body_fat_tv6.setText(bodyFat == null ? "--" : bodyFat.getNonFat()+"");

        body_fat_tv7.setText(bodyFat == null ? "--" : bodyFat.getBw()+"");
        body_fat_tv8.setText(bodyFat == null ? "--" : bodyFat.getProtein()+"");

        body_fat_tv9.setText(bodyFat == null ? "--" : bodyFat.getIcw()+"");
        body_fat_tv10.setText(bodyFat == null ? "--" : bodyFat.getEcw()+"");

        body_fat_tv11.setText(bodyFat == null ? "--" : bodyFat.getSkeletalMass()+"");
        body_fat_tv12.setText(bodyFat == null ? "--" : bodyFat.getMineral()+"");

        body_fat_tv13.setText(bodyFat == null ? "--" : bodyFat.getBmr()+"");
        body_fat_tv14.setText(bodyFat == null ? "--" : bodyFat.getMuscleRegulation()+"");

        body_fat_tv15.setText(bodyFat == null ? "--" :  bodyFat.getWeightRegulation()+"");
        body_fat_tv16.setText(bodyFat == null ? "--" : bodyFat.getFatRegulation()+"");

        body_fat_tv17.setText(bodyFat == null ? "--" :  bodyFat.getMusclePercent()+"");
        body_fat_tv18.setText(bodyFat == null ? "--" : bodyFat.getTrunkMuscle()+"");

        body_fat_tv19.setText(bodyFat == null ? "--" :   bodyFat.getTrunkFat()+"");
        body_fat_tv20.setText(bodyFat == null ? "--" : bodyFat.getLeftArmMuscle()+"");

        body_fat_tv21.setText(bodyFat == null ? "--" :   bodyFat.getLeftLegMuscle()+"");
        body_fat_tv22.setText(bodyFat == null ? "--" : bodyFat.getRightArmMuscle()+"");

        body_fat_tv23.setText(bodyFat == null ? "--" :   bodyFat.getRightLegMuscle()+"");
        body_fat_tv24.setText(bodyFat == null ? "--" : bodyFat.getLeftArmFat()+"");

        body_fat_tv25.setText(bodyFat == null ? "--" :    bodyFat.getLeftLegFat()+"");
        body_fat_tv26.setText(bodyFat == null ? "--" : bodyFat.getRightArmFat()+"");

        // tv27 is the last value and, unlike the others, has no even-numbered partner.
        body_fat_tv27.setText(bodyFat == null ? "--" :   bodyFat.getRightLegFat()+"");


    }

    @Override
    public String getLeftName()
    {
        return "返回";
    }

    @Override
    public String getTitleName()
    {
        return "体脂测量";
    }
}

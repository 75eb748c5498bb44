/*
 * Shows an alarm detail from the "value" and "time" intent extras on a layout shared with the
 * heart rate screen. With type set to "bloodPressure", a comma-separated value is split and its
 * parts fill two text views. For any other type, the rows and labels are rewritten for a heart
 * rate reading. setData runs from initViews and again from onNewIntent, so an instance that is
 * reused renders the newer intent.
 */
package com.fenvivel.xkt.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

public class SosBloodPressureActivity extends CustomTitleActivity {

    private TextView mSos_ecg_time;
    private RelativeLayout mSos_rl1;
    private RelativeLayout mSos_rl3;
    private TextView mSos_ecg_tv0;
    private TextView mSos_ecg_tv;
    private TextView mSos_ecg_tv1;
    private TextView mSos_ecg_tv2;
    private TextView mSos_ecg_tv3;
    private TextView mSos_ecg_tv4;
    private TextView mSos_ecg_tv5;
    private TextView mIntroduce;
    /**
     * Selects the branch in setData; with this value the blood pressure branch runs.
     */
    String type = "bloodPressure";

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.sos_ecg_container);
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "血压报警信息";
    }

    @Override
    protected int loadLayout() {
        return R.layout.sos_ecg_activity;
    }

    @Override
    protected void initViews() {

        setData(getIntent());
    }

    /**
     * The views are looked up again on every call, so this method also works when called from
     * onNewIntent.
     */
    private void setData(Intent intent) {
        String date = intent.getStringExtra("value");
        String time = intent.getStringExtra("time");
        mSos_ecg_time = (TextView) findViewById(R.id.sos_ecg_time);
        mSos_rl1 = (RelativeLayout) findViewById(R.id.sos_rl1);
        mSos_rl3 = (RelativeLayout) findViewById(R.id.sos_rl3);
        mSos_ecg_tv0 = (TextView) findViewById(R.id.sos_ecg_tv0);
        mSos_ecg_tv = (TextView) findViewById(R.id.sos_ecg_tv);
        mSos_ecg_tv1 = (TextView) findViewById(R.id.sos_ecg_tv1);
        mSos_ecg_tv2 = (TextView) findViewById(R.id.sos_ecg_tv2);
        mSos_ecg_tv3 = (TextView) findViewById(R.id.sos_ecg_tv3);
        mSos_ecg_tv4 = (TextView) findViewById(R.id.sos_ecg_tv4);
        mSos_ecg_tv5 = (TextView) findViewById(R.id.sos_ecg_tv5);

        mIntroduce = (TextView) findViewById(R.id.introduce);


        mSos_ecg_time.setText(time);
        if (type.equals("bloodPressure")) {

            // For example, "140,90" puts "90" in tv3 and "140" in tv5. A value without a comma
            // leaves both views as the layout set them.
            if (date.contains(",")) {
                String[] split = date.split(",");

                if (split.length>=2) {
                    mSos_ecg_tv3.setText(split[1]);
                    mSos_ecg_tv5.setText(split[0]);
                }
            }
        }else{
            // Heart rate form: hides two rows, relabels the rest and shows the raw value with a
            // fixed 60~100 range.
            mSos_rl1.setVisibility(View.GONE);
            mSos_rl3.setVisibility(View.GONE);

            mSos_ecg_tv0.setText("心率值");

            mSos_ecg_tv3.setText(date);
            mSos_ecg_tv4.setText("次/分");

            mSos_ecg_tv.setText("心率的正常范围");
            mSos_ecg_tv1.setText("60~100");
            mSos_ecg_tv2.setText("次/分");

            mIntroduce.setText("提示:心率是指正常人安静状态下每分钟心跳的次数，也叫安静心率，一般为60～100次/分，可因年龄、性别或其他生理因素产生个体差异");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the passed intent is rendered; getIntent() still returns the intent that first
        // created the activity.
        setData(intent);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyTasks() {

    }
}

/*
 * Screen for loading and saving a reminder setting of type "1" for the device named by the "imei"
 * intent extra. initData reads the extra and then getRemind fetches the settings, copying each
 * type-1 entry into the time text and the switch. The user changes the time through a picker
 * dialog and flips the switch, whose background follows its checked state. The right title button
 * sends the shown time and the switch as "1" or "0", and closes the screen when the server status
 * is "1".
 */
package com.fenvivel.xkt.me.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.RemindSetResult;
import com.fenvivel.xkt.utils.TimeUtils;
import com.fenvivel.xkt.view.CustomSwitch;

import java.util.List;

/**
 * @details ecg设定
 */

public class EcgSettingActivity extends CustomTitleRightTextActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private RelativeLayout rlWarnTime;
    private TextView tvTime;
    private CustomSwitch cs;


    /**
     * Device id sent with both requests; getStringExtra gives null when the extra is absent, so
     * the requests can carry null instead of this empty default.
     */
    private String imei = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_ecg_setting;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlWarnTime = (RelativeLayout) findViewById(R.id.rl_warn_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        cs = (CustomSwitch) findViewById(R.id.cs);
    }

    @Override
    protected void initViewsListener() {
        rlWarnTime.setOnClickListener(this);
        // Swaps the background on each change so the switch's look matches its checked state;
        // getRemind sets the same drawables itself after calling setChecked.
        cs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_press1));
                } else {
                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_normal1));
                }

            }
        });

    }

    @Override
    protected void initData() {
        try {
            imei = getIntent().getStringExtra("imei");
        } catch (Exception e) {

        }

        // Runs after imei is read so the fetch uses the intent's device id.
        getRemind();
    }

    @Override
    protected void destroyTasks() {
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.ecg_setting2);
    }


    @Override
    public void onRightClick(View view) {
        // Whatever the text view shows at save time is sent: the fetched time, a picked time, or
        // the layout's initial text if neither happened.
        String remindTime = tvTime.getText().toString().trim();
        String switch1 = "";
        if (cs.isChecked()) {
            switch1 = "1";
        } else {
            switch1 = "0";
        }
        // The "1" here is the same reminder type that getRemind requests and filters on.
        YhApi.build().setRemind(EcgSettingActivity.this, imei, remindTime, "1", switch1, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    BaseData baseResult = (BaseData) object;
                    // Only status "1" counts as saved; other statuses show the server's remark,
                    // and a failed cast or null status is caught and ignored, leaving the screen
                    // open.
                    if (baseResult.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        finish();
                    } else {
                        showToast(baseResult.getRmk());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    public void getRemind() {
        showInProgress();
        YhApi.build().getRemindSet(this, imei, "1", new VolleyInterface() {


            @Override
            public void onSuccess(Object object) {
                // The progress indicator is dismissed first in both callbacks so it closes even if
                // parsing below throws.
                cancelInProgress();
                try {
                    RemindSetResult Result = (RemindSetResult) object;
                    if (Result.getSts().equals("1")) {
                        List<RemindSetResult.BizBean> bizBeans = Result.getBiz();
                        // Every entry is scanned; if several have type 1 the last one's time and
                        // switch win, and if none match the views keep their current values.
                        for (int i = 0; i < bizBeans.size(); i++) {
                            if (bizBeans.get(i).getRemindType() == 1) {//心电
                                tvTime.setText(bizBeans.get(i).getRemindTime());
                                if (bizBeans.get(i).getRemindSwitch() == 1) {
                                    cs.setChecked(true);
                                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_press1));
                                } else {
                                    cs.setChecked(false);
                                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_normal1));
                                }
                            }
                        }
                    } else {
                        showToast(Result.getRmk());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void onFail(VolleyError volleyError) {
                cancelInProgress();
                showToastErrorNetWork();

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_warn_time:
                // The picked time only updates the text view; nothing is stored until the save
                // button is pressed.
                TimeUtils.showTimePickerDialog(EcgSettingActivity.this,
                        new TimeUtils.MyTimeOnCick() {
                            @Override
                            public void setTimeClick(String time) {
                                tvTime.setText(time);
                            }
                        });
                break;
        }
    }

}

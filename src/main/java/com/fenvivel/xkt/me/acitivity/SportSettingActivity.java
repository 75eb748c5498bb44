/*
 * Loads and saves the sport reminder of one device, which is a time plus an on/off switch, using
 * reminder type "0" for both the read and the write. initData takes the device imei from the
 * launching intent and then calls getRemind, which fills the views from the type-0 entry. The Save
 * title action posts the shown time and switch state through setRemind and finishes the screen on
 * success. The switch background is set by hand both in the change listener and in getRemind,
 * which keeps the drawable matching the checked state.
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

public class SportSettingActivity extends CustomTitleRightTextActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private RelativeLayout rlWarnTime;
    private TextView tvTime;
    private CustomSwitch cs;
    /**
     * Empty by default, then overwritten by the intent extra, which is null if the launcher
     * supplied none. Both requests send it unchanged.
     */
    private String imei="";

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
        // Pressed drawable when the switch is on, normal drawable when it is off.
        cs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    cs.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_press1));
                } else {
                    cs.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_normal1));
                }

            }
        });
    }

    @Override
    protected void initData() {
        try {
            // A failure reading the extra is swallowed, and getRemind runs anyway with the current
            // imei.
            imei = getIntent().getStringExtra("imei");
        } catch (Exception e) {
        }
        getRemind();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_sport_setting;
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
        return getString(R.string.sport_setting);
    }

    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onRightClick(View v) {
        // The saved time is the trimmed label text, so the layout's default text is sent if no
        // reminder was loaded or picked. The switch maps to "1" when on and "0" when off, and type
        // "0" matches the entry read in getRemind.
        String trim = tvTime.getText().toString().trim();
        String remindSwitch= cs.isChecked()?"1":"0";
        YhApi.build().setRemind(this, imei, trim, "0", remindSwitch, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    BaseData bd = (BaseData) result;
                    // Only sts "1" closes the screen. Other statuses show rmk and keep the screen
                    // open, and any exception is swallowed silently.
                    if (bd.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        finish();
                    } else {
                        showToast(bd.getRmk());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void getRemind() {
        // The progress indicator is cancelled first in both the failure and the success callback.
        showInProgress();
        YhApi.build().getRemindSet(this, imei, "0", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    RemindSetResult bean = (RemindSetResult) result;
                    if (bean.getSts().equals("1")) {

                        List<RemindSetResult.BizBean> biz = bean.getBiz();

                        // All entries are checked with no break. The last one with type 0 decides
                        // the shown values, and none leaves the defaults in place.
                        for (int i=0;i< biz.size();i++){

                            if (biz.get(i).getRemindType()==0){
                                tvTime.setText(biz.get(i).getRemindTime());
                                // A switch value of 1 means on, and any other value means off. The
                                // background is set directly because setChecked fires the listener
                                // only on a real state change.
                                if (biz.get(i).getRemindSwitch()==1){
                                    cs.setChecked(true);
                                    cs.setBackgroundDrawable(getResources().getDrawable(
                                            R.drawable.swich_button_press1));
                                }else{
                                    cs.setChecked(false);
                                    cs.setBackgroundDrawable(getResources().getDrawable(
                                            R.drawable.swich_button_normal1));
                                }

                            }


                        }


                    }else{
                        showToast(bean.getRmk());
                    }
                } catch (Exception e) {

                }
            }


        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_warn_time) {
            // The chosen time only updates the label. It is sent to the server when Save is
            // pressed.
            TimeUtils.showTimePickerDialog(SportSettingActivity.this, new TimeUtils.MyTimeOnCick() {

                @Override
                public void setTimeClick(String time) {
                    tvTime.setText(time);
                }
            });
        }
    }
}

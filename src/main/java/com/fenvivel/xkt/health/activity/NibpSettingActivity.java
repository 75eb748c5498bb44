/*
 * Loads the current member's blood-pressure alarm limits when the screen opens, and saves edited
 * limits when the title bar's right text is tapped. getBloodPressureSetting fills four edit fields
 * (systolic and diastolic minimum and maximum) and the alarm switch from the server reply.
 * updateBloodPressureSetting reads those same widgets back, refuses to send while any field is
 * blank, and closes the screen once the server accepts. The switch listener only restyles the
 * switch, so the switch's checked state is the value that gets saved.
 */
package com.fenvivel.xkt.health.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.GetBloodPressureSettingResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CustomSwitch;

public class NibpSettingActivity extends CustomTitleRightTextActivity {
    /**
     * Systolic lower bound: filled from getSbpMin on load and sent as the sbp argument on save;
     * the other three fields pair up the same way.
     */
    private EditText tvSbp;
    private EditText tvDbp;
    private CustomSwitch cs;
    private EditText tvSbpMax;
    private EditText tvDbpMax;
    private LinearLayout llTitle;


    @Override
    protected int loadLayout() {
        return R.layout.activity_nibp_setting;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        cs = (CustomSwitch) findViewById(R.id.cs);
        tvSbp = (EditText) findViewById(R.id.tv_sbp);
        tvDbp = (EditText) findViewById(R.id.tv_dbp);
        tvSbpMax = (EditText) findViewById(R.id.tv_sbpmax);
        tvDbpMax = (EditText) findViewById(R.id.tv_dbpmax);
    }

    @Override
    protected void initViewsListener() {

        // Also runs when onSuccess calls setChecked and the state changes, so the background
        // matches the loaded setting as well as user taps.
        cs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        getBloodPressureSetting();
    }

    /**
     * Progress is shown before the request and cancelled in both callbacks, so a failed or
     * rejected load never leaves the spinner up.
     */
    private void getBloodPressureSetting() {
        showInProgress();
        YhApi.build().getBloodPressureSetting(this, AccountUtils.getMemberId(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object o) {
                cancelInProgress();
                try {
                    GetBloodPressureSettingResult result = (GetBloodPressureSettingResult) o;
                    // Only sts "1" is treated as success; any other status shows the server's rmk
                    // text and leaves the fields as they were.
                    if (result.getSts().equals("1")) {
                        GetBloodPressureSettingResult.BizBean.ResultBean resultBean = result.getBiz().getResult();
                        // Appending an empty string turns the returned value into text, e.g. 60
                        // becomes "60".
                        tvDbp.setText(resultBean.getDbpMin() + "");
                        tvSbp.setText(resultBean.getSbpMin() + "");
                        tvDbpMax.setText(resultBean.getDbpMax() + "");
                        tvSbpMax.setText(resultBean.getSbpMax() + "");
                        // Only 0 turns the alarm off; any other value, such as 2, leaves the
                        // switch checked.
                        if (resultBean.getAlarmSwitch() == 0) {
                            cs.setChecked(false);
                        } else {
                            cs.setChecked(true);
                        }
                    } else {
                        showToast(result.getRmk());
                    }

                } catch (Exception e) {
                    // A failed cast or a null biz/result is only logged, so the screen keeps
                    // whatever the fields already held.
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Only emptiness is checked, after trimming; non-numeric text is passed to the server
     * unchanged.
     */
    private void updateBloodPressureSetting() {
        String sbp = tvSbp.getText().toString().trim();
        String dbp = tvDbp.getText().toString().trim();
        String sbpmax = tvSbpMax.getText().toString().trim();
        String dbpmax = tvDbpMax.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(sbp)) {
            showToast(getString(R.string.input_nibp_max));
            return;
        }
        if (StringUtils.isNullOrEmpty(dbp)) {
            showToast(getString(R.string.input_nibp_min));
            return;
        }
        if (StringUtils.isNullOrEmpty(sbpmax)) {
            showToast(getString(R.string.input_nibp_max));
            return;
        }
        if (StringUtils.isNullOrEmpty(dbpmax)) {
            showToast(getString(R.string.input_nibp_min));
            return;
        }
        // The switch state is sent as the string "1" or "0", matching how the load treats 0 as
        // off.
        String alarmSwitch = cs.isChecked() ? "1" : "0";
        // Arguments go in the order dbp, dbpmax, sbp, sbpmax, which is not the order the fields
        // were read above.
        YhApi.build().updateBloodPressureSetting(this, AccountUtils.getMemberId(), dbp,dbpmax,sbp,sbpmax, alarmSwitch, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object o) {
                // Any exception while reading the reply is ignored, so the screen stays open with
                // no message.
                try {
                    BaseData baseData = (BaseData) o;
                    if (baseData.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        finish();
                    } else {
                        showToast(baseData.getRmk());
                    }

                } catch (Exception e) {

                }

            }

        });

    }

    @Override
    protected void destroyTasks() {

    }


    @Override
    public android.view.ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public java.lang.String getTitleName() {
        return getString(R.string.nibp_setting);
    }

    @Override
    public java.lang.String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public java.lang.String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onRightClick(View view) {
        // The right title text is the save action; see updateBloodPressureSetting for the checks
        // done before sending.
        updateBloodPressureSetting();
    }
}

/*
 * Edits the heart-rate alarm limits for the device named by the "imei" extra. On start,
 * getHeartSet loads the first settings record and fills the max field, the min field and the alarm
 * switch. The right-hand save button calls setEcg, which sends the entered max and min and the
 * switch state ("1" on, "0" off), then closes the screen on success. The switch's background
 * drawable is swapped between pressed and normal from its change listener, and getHeartSet also
 * sets it directly after loading.
 */
package com.fenvivel.xkt.me.acitivity;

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
import com.fenvivel.xkt.net.bean.HeartSetResult;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CustomSwitch;

public class EcgSafeSettingActivity extends CustomTitleRightTextActivity {

    private LinearLayout llTitle;

    private EditText etEcgMax;
    private EditText etEcgMin;
    private CustomSwitch cs;

    /**
     * Overwritten in initData by the "imei" extra. It becomes null if the extra is absent.
     */
    private String imei = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_safe_ecg_setting;
    }

    @Override
    protected void initViews() {
        llTitle = findViewById(R.id.ll_title);
        etEcgMax = findViewById(R.id.et_ecg_max);
        etEcgMin = findViewById(R.id.et_ecg_min);
        cs = findViewById(R.id.cs);

    }

    @Override
    protected void initViewsListener() {
        // Keeps the switch background in step with user toggles: checked uses the pressed
        // drawable, unchecked uses the normal one.
        cs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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
        getHeartSet();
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
        return getString(R.string.ecg_setting);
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
    public void onRightClick(View view) {
        setEcg();
    }

    public void setEcg() {
        String max = etEcgMax.getText().toString().trim();
        String min = etEcgMin.getText().toString().trim();
        // Only emptiness is checked. The trimmed text is sent as typed, for example max "120" and
        // min "50".
        if (StringUtils.isNullOrEmpty(max)) {
            showToast(getString(R.string.ecg_max));
            return;
        }
        if (StringUtils.isNullOrEmpty(min)) {
            showToast(getString(R.string.ecg_min));
            return;
        }
        // A checked switch sends "1" and an unchecked one sends "0".
        String alarmType = cs.isChecked() ? "1" : "0";
        showInProgress();
        YhApi.build().setHeart(this, imei, max, min, alarmType, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                // The progress indicator is cancelled on both the failure and the success paths.
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    BaseData baseData = (BaseData) result;
                    // On status "1", the screen shows the success toast and closes. Any other
                    // status keeps it open with the server's remark.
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

    public void getHeartSet() {
        showInProgress();
        YhApi.build().getHeartSet(this, imei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    HeartSetResult heartSetResult = (HeartSetResult) result;
                    if (heartSetResult.getSts().equals("1")) {
                        // Only the first record of biz is used, and the numbers are turned into
                        // text by appending "". An empty biz list throws, the exception is
                        // swallowed, and the fields stay empty.
                        etEcgMax.setText(heartSetResult.getBiz().get(0).getHighHeartRate() + "");
                        etEcgMin.setText(heartSetResult.getBiz().get(0).getLowHeartRate() + "");
                        // An alarmSwitch value of 1 means on, and any other value means off. The
                        // drawable is set here as well as in the listener, so the background
                        // matches the loaded state even if no change event fires.
                        if (heartSetResult.getBiz().get(0).getAlarmSwitch() == 1) {
                            cs.setChecked(true);
                            cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_press1));
                        } else {
                            cs.setChecked(false);
                            cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_normal1));
                        }
                    } else {
                        showToast(heartSetResult.getRmk());
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}

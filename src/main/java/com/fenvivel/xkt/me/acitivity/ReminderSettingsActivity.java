/*
 * A menu screen that opens the sleep, ECG or sport settings screen and passes each one the device
 * identifier it received as the "imei" extra.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

/**
 * 提醒设置(更多设置)
 */
public class ReminderSettingsActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private RelativeLayout rlSleep;
    private RelativeLayout rlEcgSettings;
    private RelativeLayout rlSportSettings;
    /**
     * Device identifier forwarded unchanged to each child screen. initData replaces the value set
     * in the constructor.
     */
    private String imei;

    public ReminderSettingsActivity() {
        imei ="";
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlSleep = (RelativeLayout) findViewById(R.id.rl_sleep);
        rlEcgSettings = (RelativeLayout) findViewById(R.id.rl_ecg_settings);
        rlSportSettings = (RelativeLayout) findViewById(R.id.rl_sport_settings);
    }

    @Override
    protected void initViewsListener() {
        rlSleep.setOnClickListener(this);
        rlEcgSettings.setOnClickListener(this);
        rlSportSettings.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // getStringExtra returns null when the caller sent no "imei" extra, and that null is
            // what gets forwarded.
            imei=getIntent().getStringExtra("imei");
        } catch (Exception e) {
        }

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_reminder_settings;
    }

    @Override
    public void onClick(View view) {
        Intent i=null;
        // Every row passes the same imei under the same "imei" key, so each child screen can read
        // it the same way this screen does.
        switch (view.getId()) {

            case R.id.rl_sleep:
                i=new Intent(this,SleepSettingActivity.class);
                i.putExtra("imei",imei);
                startActivity(i);
                break;
            case R.id.rl_ecg_settings:
                i=new Intent(this,EcgSettingActivity.class);
                i.putExtra("imei",imei);
                startActivity(i);
                break;
            case R.id.rl_sport_settings:
                i=new Intent(this,SportSettingActivity.class);
                i.putExtra("imei",imei);
                startActivity(i);
                break;
        }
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
        return getString(R.string.help_setting);
    }


    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

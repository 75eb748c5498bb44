/*
 * Shows the settings menu for a single device, whose imei and capability string arrive as intent
 * extras. initViews binds the title container and the five setting rows, and initViewsListener
 * makes this activity the click handler for each row. initData reads the extras and shows the
 * voice row only when the capability string contains "NOTICE". onClick opens the matching settings
 * screen and forwards the imei to it. The remaining overrides give the base title activity its
 * layout, title container and title strings.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

public class MyDeviceSettingActivity extends CustomTitleActivity implements View.OnClickListener {
    private LinearLayout llTitle;
    private RelativeLayout rlContactsSetting, rlRminderSettings, rlSafeEcgSettings, rlGeofencing, rl_voice;
    /**
     * Starts as "" but is overwritten by the "imei" extra in initData, which is null when the
     * extra is absent; that value is forwarded unchanged to every child screen.
     */
    private String imei = "";
    private String mCapability;
    /**
     * Substring searched for in the capability string to decide whether the voice row is offered.
     */
    private String notice = "NOTICE";

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlContactsSetting = (RelativeLayout) findViewById(R.id.rl_contacts_setting);
        rlRminderSettings = (RelativeLayout) findViewById(R.id.rl_reminder_settings);
        rlSafeEcgSettings = (RelativeLayout) findViewById(R.id.rl_safe_ecg_settings);
        rlGeofencing = (RelativeLayout) findViewById(R.id.rl_geofencing);
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);

    }

    @Override
    protected void initViewsListener() {
        rlContactsSetting.setOnClickListener(this);
        rlRminderSettings.setOnClickListener(this);
        rlSafeEcgSettings.setOnClickListener(this);
        rlGeofencing.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If the "capability" extra is missing, mCapability is null, contains throws, and the
        // exception is caught here, so the voice row keeps whatever visibility the layout gives
        // it.
        try {
            Intent intent = getIntent();
            imei = intent.getStringExtra("imei");
            mCapability = intent.getStringExtra("capability");

            // Example: a capability of "GPS,NOTICE" keeps the voice row visible, while "GPS" hides
            // it with GONE, so it takes no space in the list.
            if (!mCapability.contains(notice)) {
                rl_voice.setVisibility(View.GONE);
            } else {
                rl_voice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_termina_device;
    }

    @Override
    public void onClick(View v) {
        // Each case builds a fresh intent for its screen; only the contacts screen also receives
        // the capability string, the others get just the imei.
        switch (v.getId()) {
            case R.id.rl_contacts_setting: {
                Intent intentContactPerson = new Intent(MyDeviceSettingActivity.this, SOSPersonActivity.class);
                intentContactPerson.putExtra("imei", imei);
                intentContactPerson.putExtra("capability", mCapability);
                startActivity(intentContactPerson);
                break;
            }
            case R.id.rl_reminder_settings: {
                Intent intentContactPerson = new Intent(MyDeviceSettingActivity.this, ReminderSettingsActivity.class);
                intentContactPerson.putExtra("imei", imei);
                startActivity(intentContactPerson);
                break;
            }
            case R.id.rl_safe_ecg_settings: {
                Intent intentContactPerson = new Intent(MyDeviceSettingActivity.this, EcgSafeSettingActivity.class);
                intentContactPerson.putExtra("imei", imei);
                startActivity(intentContactPerson);
                break;
            }
            case R.id.rl_geofencing: {
                Intent intentContactPerson = new Intent(MyDeviceSettingActivity.this, GeofencingActivity.class);
                intentContactPerson.putExtra("imei", imei);
                startActivity(intentContactPerson);
                break;
            }

            case R.id.rl_voice: {
                Intent intentContactPerson = new Intent(MyDeviceSettingActivity.this, VoiceReminderActivity.class);

                intentContactPerson.putExtra("imei", imei);
                startActivity(intentContactPerson);
                break;
            }
            default:
                break;

        }
    }

    @Override
    public ViewGroup getTitleContainer() {
        // The base class uses this container for the title bar, so it is null until initViews has
        // run.
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.device_setting);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

/*
 * Lets the user bind a device to the logged-in member by typing an IMEI and a SIM number, or by
 * filling the IMEI from a QR scan. The scan view starts CaptureActivity for a result under
 * mReqCode, and onActivityResult copies the returned "result" extra into the IMEI field. Saving
 * sends the member id, SIM and IMEI to the bind API. When the server answers with status "1", the
 * screen sets the static Constants.AddDevice flag, posts "home" on the EventBus and finishes, so
 * AllDeviceActivity reloads its list when it next resumes.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.zxing.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout llTitle;

    private EditText etImei;
    private EditText etSim;
    private Button btnSave;
    /**
     * Request code that matches the scanner's reply in onActivityResult to the scan started in
     * onClick.
     */
    private int mReqCode = 10000;

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initViews() {
        llTitle = findViewById(R.id.ll_title);
        etImei = findViewById(R.id.et_imei);
        etSim = findViewById(R.id.et_sim);
        btnSave = findViewById(R.id.btn_save);
        // The scan view gets its listener here rather than in initViewsListener. Both views still
        // route through onClick.
        findViewById(R.id.tv_add_dev_zxing).setOnClickListener(this);
    }

    @Override
    protected void initViewsListener() {
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                bindDevice();
                break;
            // No extras are passed to the scanner. Its text comes back through onActivityResult.
            case R.id.tv_add_dev_zxing: {
                // 直接去扫描二维码
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, mReqCode);
            }
            break;
        }
    }

    public void bindDevice() {
        String imei = etImei.getText().toString().trim();
        String sim = etSim.getText().toString().trim();

        // Only the IMEI is required. An empty SIM is sent to the server as an empty string.
        if (StringUtils.isNullOrEmpty(imei)) {
            showToast(getString(R.string.imei_input));
            return;
        }
        String memberId = AccountUtils.getMemberId();
        YhApi.build().bindDevice(this, memberId, sim, imei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    BaseData baseData = (BaseData) result;
                    // "1" is the server's success status. Any other status shows the server's
                    // remark, and an exception here is swallowed without a message.
                    if (baseData.getSts().equals("1")) {
                        // Static flag read and reset by AllDeviceActivity.onResume, which triggers
                        // one list reload there.
                        Constants.AddDevice = true;
                        showToast(getString(R.string.save_success));
                        EventBus.getDefault().post("home");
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
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.add_device);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    /**
     * 二维码 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. If a scan is cancelled and data is null, getStringExtra
        // throws, the catch prints the error, and the field keeps its old text.
        if (requestCode == mReqCode) {
            try {
                String imei = data.getStringExtra("result");
                etImei.setText(imei);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows the details of one device, fetched by the IMEI passed in the "imei" extra. initData reads
 * the extra and calls deviceDetail. On status "1", its success callback fills the text views from
 * the returned result bean; otherwise it shows the server remark. The bind-time row appears only
 * when the server returns a non-empty bind time.
 */
package com.fenvivel.xkt.me.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.DeviceDtailsResult;

public class DeviceDetailActivity extends CustomTitleActivity {


    private LinearLayout llTitle;
    /**
     * Replaced in initData by the "imei" extra. getStringExtra returns null when the extra is
     * absent, so the request can be sent with a null IMEI.
     */
    private String imei = "";
    private TextView tvOrg;
    private TextView tvDevice;
    private TextView tvImei;
    private TextView tvSim;
    private TextView mTv_device_name;
    private TextView mTv_use;
    /**
     * Row that wraps the bind-time text, shown or hidden per response.
     */
    private RelativeLayout rrBT = null;
    private TextView tvBindTime;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initViews() {
        llTitle = findViewById(R.id.ll_title);
        tvOrg = findViewById(R.id.tv_org);
        tvDevice = findViewById(R.id.tv_device);
        tvImei = findViewById(R.id.tv_imei);
        tvSim = findViewById(R.id.tv_sim);
        tvBindTime = findViewById(R.id.tv_bind_time);
        mTv_use = findViewById(R.id.tv_use);
        mTv_device_name = findViewById(R.id.tv_device_name);
        rrBT = findViewById(R.id.rl_dd_bindtime);

    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        try {
            imei = getIntent().getStringExtra("imei");
        } catch (Exception e) {

        }
        deviceDetail();
    }

    public void deviceDetail() {
        // No progress indicator is shown for this request. A network failure only shows the error
        // toast.
        YhApi.build().deviceDetail(this, imei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    DeviceDtailsResult dtailsResult = (DeviceDtailsResult) result;
                    if (dtailsResult.getSts().equals("1")) {
                        // If biz or its result is null, the NullPointerException is caught below
                        // and the views keep their layout defaults.
                        DeviceDtailsResult.BizBean.ResultBean resultBean = dtailsResult.getBiz().getResult();
                        tvOrg.setText(resultBean.getOrgName());
                        tvDevice.setText(resultBean.getDeviceType());
                        mTv_device_name.setText(resultBean.getDeviceName());
                        // An isUse value of 1 shows "是" (yes). Any other value, including 0, shows
                        // "否" (no).
                        mTv_use.setText(resultBean.getIsUse() == 1?"是":"否");
                        tvImei.setText(resultBean.getImei());
                        tvSim.setText(resultBean.getSim());
                       // A null or "" bind time hides the whole row. For example, a bind time of
                       // "" gives GONE.
                       if (resultBean.getBindTime() != null && !resultBean.getBindTime().equals("")){
                           rrBT.setVisibility(View.VISIBLE);
                           tvBindTime.setText(resultBean.getBindTime());
                       }else {
                           rrBT.setVisibility(View.GONE);
                       }
                    } else {
                        showToast(dtailsResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        return getString(R.string.device_deatils);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

/*
 * Lists the terminal devices bound to one member and opens a device's detail when tapped. initData
 * reads "member_id" and "name", attaches AllDeviceAdapter to the shared list, sets the heading and
 * calls getMyDevices. On success, getMyDevices replaces the list contents and pushes them to the
 * adapter. onItemClick reads the IMEI at the tapped position from that same list and passes it to
 * DeviceDetailActivity.
 */
package com.fenvivel.xkt.attention.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.adapter.AllDeviceAdapter;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.me.acitivity.DeviceDetailActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.GetDeviceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：终端设备界面
 */
public class TerminalDeviceActivity extends CustomTitleActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private LinearLayout llTitle;
    private ListView lvDevice;
    /**
     * Shared by the adapter and onItemClick. It is cleared and refilled in place, so row positions
     * stay aligned with its indexes.
     */
    private List<GetDeviceResult.BizBean> list = new ArrayList<>();
    private AllDeviceAdapter deviceAdapter;
    private String memberId = null;
    private TextView myDeviceName;
    private String mName;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        lvDevice = (ListView) findViewById(R.id.lv_device);
        myDeviceName = (TextView) findViewById(R.id.myDeviceName);
    }

    @Override
    protected void initViewsListener() {
        lvDevice.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        memberId = intent.getStringExtra("member_id");
        mName = intent.getStringExtra("name");
        deviceAdapter = new AllDeviceAdapter(this,list);
        lvDevice.setAdapter(deviceAdapter);
        // With no "name" extra, the heading reads "null的终端设备".
        myDeviceName.setText(mName+"的终端设备");
        getMyDevices();
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.device);
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_terminal_device;
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    public void getMyDevices() {
        // memberId + "" turns a missing extra into the text "null" rather than passing null.
        YhApi.build().getMyDevices(this, memberId + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError volleyError) {
                TerminalDeviceActivity.this.showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    GetDeviceResult getDeviceResult = (GetDeviceResult) o;
                    // On status "1" the old rows are dropped before the new ones are added, so
                    // repeated calls do not duplicate devices. Any other status shows the remark
                    // and keeps the old list.
                    if (getDeviceResult.getSts().equals("1")) {
                        list.clear();
                        list.addAll(getDeviceResult.getBiz());
                        deviceAdapter.setList(list);
                    } else {
                        TerminalDeviceActivity.this.showToast(getDeviceResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DeviceDetailActivity.class);
        // position indexes list directly, which holds while the adapter shows that list in the
        // same order.
        intent.putExtra("imei", list.get(position).getImei());
        startActivity(intent);
    }
}

/*
 * Lists the member's bound devices and lets each one be opened, configured, unbound or made the
 * default. initData gives the adapter the shared list and registers this activity as its callback,
 * then getMyDevices fills the list from the server. Unbinding and setting the default each call
 * the server, and on status "1" they post "home" on the EventBus. Unbinding removes the row
 * locally, while setting the default reloads the whole list. The right title button opens
 * AddDeviceActivity, and onResume reloads once when that screen has set Constants.AddDevice.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.me.adapter.AllDeviceAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.GetDeviceResult;
import com.fenvivel.xkt.net.bean.SetDefaultResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllDeviceActivity extends CustomTitleRightTextActivity implements View.OnClickListener, AllDeviceAdapter.DeviceSettingUnbund, AdapterView.OnItemClickListener {

    private LinearLayout llTitle;
    private ListView lvDevice;
    private AllDeviceAdapter deviceAdapter;
    /**
     * The single list instance held by both this activity and the adapter. Adapter positions and
     * ListView positions index straight into it, so it is only ever changed in place.
     */
    private List<GetDeviceResult.BizBean> list = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_terminal_device;
    }

    @Override
    protected void initViews() {
        llTitle = findViewById(R.id.ll_title);
        lvDevice = findViewById(R.id.lv_device);

    }


    @Override
    protected void initViewsListener() {
        lvDevice.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is created before any fetch, so the list view starts empty until
        // getMyDevices answers.
        deviceAdapter = new AllDeviceAdapter(AllDeviceActivity.this, list);
        lvDevice.setAdapter(deviceAdapter);
        deviceAdapter.setDeviceSettingUnbund(this);
        getMyDevices();
    }

    public void getMyDevices() {
        // The progress indicator is cancelled in both the failure and the success callbacks.
        showInProgress();
        YhApi.build().getMyDevices(this, AccountUtils.getMemberId(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try{
                    GetDeviceResult getDeviceResult = (GetDeviceResult) result;
                    if (getDeviceResult.getSts().equals("1")) {
                        // clear plus addAll replaces the contents of the same list object the
                        // adapter holds, so reloads never append duplicates.
                        list.clear();
                        list.addAll(getDeviceResult.getBiz());
                        deviceAdapter.setList(list);
                    } else {
                        showToast(getDeviceResult.getRmk());
                    }
                }catch (Exception e){
                    // The list was already cleared before addAll. If the biz list is null, this
                    // redraw therefore shows an empty list.
                    e.printStackTrace();
                    deviceAdapter.setList(list);
                }
            }
        });
    }

    /**
     * pos is the row index from the adapter. The row is removed only after the server confirms the
     * unbind.
     */
    public void unBindDevice(String imei, final int pos) {
        showInProgress();
        YhApi.build().unBindDevice(this, AccountUtils.getMemberId(), imei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    BaseData baseData = (BaseData) result;
                    if (baseData.getSts().equals("1")) {
                        // Removes by index, so later rows shift up. For example, removing pos 1
                        // from three devices moves the former row 2 to index 1.
                        list.remove(pos);
                        deviceAdapter.setList(list);
                        EventBus.getDefault().post("home");
                    } else {
                        showToast(baseData.getRmk());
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
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(AllDeviceActivity.this, AddDeviceActivity.class));
    }

    /**
     * Opens per-device settings, passing the device's imei and capability as extras.
     */
    @Override
    public void setting(GetDeviceResult.BizBean bizBean) {
        Intent intent = new Intent(AllDeviceActivity.this, MyDeviceSettingActivity.class);
        intent.putExtra("imei", bizBean.getImei());
        intent.putExtra("capability", bizBean.getCapability());
        startActivity(intent);
    }

    @Override
    public void unbundling(final GetDeviceResult.BizBean bizBean, final int pos) {
        // Asks for confirmation first. The server call runs only from the dialog's confirm
        // listener.
        DialogUtil.TvDialog(this,"提示","你确定要解绑？",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unBindDevice(bizBean.getImei(), pos);
            }
        });

    }

    /**
     * Adapter callback that forwards the row's IMEI to the server call below.
     */
    @Override
    public void setDefault(GetDeviceResult.BizBean bizBean, int pos) {
        setDefault(bizBean.getImei());
    }

    public void setDefault(String imei) {
        showInProgress();
        YhApi.build().setDefault(this, AccountUtils.getMemberId(), imei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                SetDefaultResult setDefaultResult = (SetDefaultResult) result;
                try {
                    if (setDefaultResult.getSts().equals("1")) {
                        showToast("设置成功!");
                        EventBus.getDefault().post("home");
                        // Reloads the whole list from the server instead of editing rows locally,
                        // so every row reflects the new default.
                        getMyDevices();
                    } else {
                        showToast(setDefaultResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
    public String getRightName() {
        return getString(R.string.add);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A successful bind in AddDeviceActivity sets this flag. Resetting it makes later resumes
        // skip the refetch until the next bind.
        if (Constants.AddDevice) {
            getMyDevices();
            Constants.AddDevice = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(AllDeviceActivity.this, DeviceDetailActivity.class);
        // The ListView position is used directly as an index into list.
        intent.putExtra("imei", list.get(position).getImei());
        startActivity(intent);
    }
}

/*
 * Shows a grid of health tiles. Six of them open history or record activities with the current
 * member id, and the ECG and blood-pressure tiles also pass the capability. The four measurement
 * tiles first call checkBluetooth, which depends on a device address stored under "address" in the
 * "fenvivel_spf_bluetooth" preferences. With no stored address, it either asks the system to turn
 * Bluetooth on or shows bonded devices through showBlueName, whose dialog saves the chosen
 * address. The user then taps the tile again. With a stored address, a BluetoothConnectThread
 * built from it checks that an adapter exists and is enabled, and only then is the measurement
 * activity started with the address.
 */
package com.fenvivel.xkt.health.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.health.activity.EcgActivity;
import com.fenvivel.xkt.health.activity.EcgDataActivity;
import com.fenvivel.xkt.health.activity.GluActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.health.activity.InputNibpActivity;
import com.fenvivel.xkt.health.activity.NibpActivity;
import com.fenvivel.xkt.health.activity.SleepActivity;
import com.fenvivel.xkt.health.activity.SpoActivity;
import com.fenvivel.xkt.health.activity.StepActivity;
import com.fenvivel.xkt.health.activity.TempActivity;
import com.fenvivel.xkt.jkb.BluetoothConnectThread;
import com.fenvivel.xkt.utils.AccountUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HealthMainFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvHealthRecord;
    private RelativeLayout rlStep;
    private RelativeLayout rlEcg;
    private RelativeLayout rlNibp;
    private RelativeLayout rlSleep;
    private RelativeLayout rlGlu;
    /**
     * Both read and written under the key "address": onClick reads it on every tap, and the dialog
     * in showBlueName writes it through editor.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Set in initData and fetched again in checkBluetooth just before showBlueName, which needs it
     * to be non-null and enabled.
     */
    private BluetoothAdapter defaultAdapter;
    private List<String> list = new ArrayList<>();private String[] type = {"测量所有", "测量血压", "测量血氧", "测量体温", "测量心电"};
    private String[] listaddress;
    private String[] namelist;
    private RelativeLayout rlEcgCheck;
    private RelativeLayout rlNibpCheck;
    private RelativeLayout rlSpoCheck;
    private RelativeLayout rlTempCheck;
    /**
     * Re-read at the start of every click, so an address saved by the device dialog is used on the
     * very next tap without restarting the fragment.
     */
    private String address;
    /**
     * Replaced with a new instance on each check that has a saved address; here only its two
     * adapter checks are used.
     */
    private BluetoothConnectThread bluetoothConnectThread;
    private OutputStream outputStream;
    BluetoothSocket socket;

    @Override
    protected void initViews(View view) {
        tvHealthRecord = (TextView) view.findViewById(R.id.tv_health_record);
        rlStep = (RelativeLayout) view.findViewById(R.id.rl_step);
        rlEcg = (RelativeLayout) view.findViewById(R.id.rl_ecg);
        rlNibp = (RelativeLayout) view.findViewById(R.id.rl_nibp);
        rlSleep = (RelativeLayout) view.findViewById(R.id.rl_sleep);
        rlGlu = (RelativeLayout) view.findViewById(R.id.rl_glu);
        rlEcgCheck = (RelativeLayout) view.findViewById(R.id.rl_ecg_check);
        rlNibpCheck = (RelativeLayout) view.findViewById(R.id.rl_nibp_check);
        rlSpoCheck = (RelativeLayout) view.findViewById(R.id.rl_spo_check);
        rlTempCheck = (RelativeLayout) view.findViewById(R.id.rl_temp_check);
    }

    @Override
    protected void initViewsListener() {
        tvHealthRecord.setOnClickListener(this);
        rlStep.setOnClickListener(this);
        rlEcg.setOnClickListener(this);
        rlNibp.setOnClickListener(this);
        rlSleep.setOnClickListener(this);
        rlGlu.setOnClickListener(this);
        rlEcgCheck.setOnClickListener(this);
        rlNibpCheck.setOnClickListener(this);
        rlSpoCheck.setOnClickListener(this);
        rlTempCheck.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onClick dereferences pref, so this must have run before any tile can be clicked.
        pref = getContext().getSharedPreferences("fenvivel_spf_bluetooth", Context.MODE_PRIVATE);
        editor = pref.edit();
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_msgmain;
    }

    @Override
    public void onClick(View v) {
        // The empty-string default is how checkBluetooth recognises that no device has been chosen
        // yet.
        address = pref.getString("address", "");
        switch (v.getId()) {
            case R.id.tv_health_record:
                Intent intent0 = new Intent(getActivity(), HealthReportActivity.class);
                intent0.putExtra("member_id",AccountUtils.getCurrentMemberId());
                startActivity(intent0);
                break;
            case R.id.rl_step:
                startActivity(new Intent(getActivity(), StepActivity.class).putExtra("member_id", AccountUtils.getCurrentMemberId()));
                break;
            case R.id.rl_ecg:
                startActivity(new Intent(getActivity(), EcgActivity.class).putExtra("member_id", AccountUtils.getCurrentMemberId())
                        .putExtra("capability", AccountUtils.getCurrentCapability()));
                break;
            case R.id.rl_nibp:
                startActivity(new Intent(getActivity(), NibpActivity.class).putExtra("member_id", AccountUtils.getCurrentMemberId())
                        .putExtra("capability", AccountUtils.getCurrentCapability()));
                break;
            case R.id.rl_sleep:
                startActivity(new Intent(getActivity(), SleepActivity.class).putExtra("member_id", AccountUtils.getCurrentMemberId()));
                break;
            case R.id.rl_glu:
                startActivity(new Intent(getActivity(), GluActivity.class).putExtra("member_id", AccountUtils.getCurrentMemberId()));
                break;
            case R.id.rl_ecg_check:
                // A false result means a prompt or dialog was shown, or a check failed; returning
                // here starts nothing, and the user must tap the tile again after dealing with the
                // prompt.
                if (!checkBluetooth()){
                    return;
                }
                Intent intent1=new Intent();
                intent1.setClass(getActivity(), EcgDataActivity.class);
                intent1.putExtra("address",address);
                startActivity(intent1);
                break;
            case R.id.rl_nibp_check:
                if (!checkBluetooth()){
                    return;
                }
                Intent intent2=new Intent();
                intent2.setClass(getActivity(), InputNibpActivity.class);
                intent2.putExtra("address",address);
                startActivity(intent2);
                break;
            case R.id.rl_spo_check:
                if (!checkBluetooth()){
                    return;
                }
                Intent intent3=new Intent();
                intent3.setClass(getActivity(), SpoActivity.class);
                intent3.putExtra("address",address);
                startActivity(intent3);
                break;
            case R.id.rl_temp_check:
                if (!checkBluetooth()){
                    return;
                }
                Intent intent4=new Intent();
                intent4.setClass(getActivity(), TempActivity.class);
                intent4.putExtra("address",address);
                startActivity(intent4);
                break;
        }
    }

    @Override
    protected void destroyTasks() {

    }


    /**
     * Returns true only when an address is saved and BluetoothConnectThread reports an adapter
     * that exists and is enabled. Every path with no saved address returns false, even after the
     * device dialog is shown, because picking a device only stores it.
     */
    boolean checkBluetooth() {
        // "".equals(null) is false, so a null address still reaches the second test and takes this
        // branch.
        if ("".equals(address) || address == null) {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter == null) {
            // No Bluetooth hardware: a short toast explains why nothing happens.
            Toast.makeText(getActivity(),"本机没有蓝牙连接",Toast.LENGTH_SHORT).show();
                return false;
        } else{
            if (!defaultAdapter.isEnabled()) {
                //请求打开蓝牙
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the system to turn Bluetooth on; the method returns false whatever the user
                // answers, so the measurement starts only on a later tap.
                startActivityForResult(enableIntent, 1);
            } else {
                //列出已配对的蓝牙设备
                showBlueName();
            }
            // Reached after either the enable request or the device dialog; neither counts as
            // ready.
            return false;
        }
        }else {
            bluetoothConnectThread = new BluetoothConnectThread(address);
            // When the adapter is missing on this path, no toast is shown; the tap just does
            // nothing.
            if (!bluetoothConnectThread.checkBtAdapterExists()) {
                return false;
            }
            if (!bluetoothConnectThread.checkBtAdapterEnabled()) {
                //请求打开蓝牙
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 1);
                return false;
            }
        }
        return true;
    }

     void showBlueName() {
        // Reached only from checkBluetooth after defaultAdapter was found non-null and enabled, so
        // the call has an adapter to query.
        Set<BluetoothDevice> bluetoothDevices = defaultAdapter.getBondedDevices();
        //没有已配对的蓝牙设备 return
        if (bluetoothDevices.size() == 0) {
            return;
        }
        //已配对的蓝牙设备
        listaddress = new String[bluetoothDevices.size()];
        namelist = new String[bluetoothDevices.size()];
        int count = 0;
        for (BluetoothDevice device : bluetoothDevices) {
            listaddress[count] = device.getAddress();
            namelist[count] = device.getName();
            count++;
        }
        // This local builder named type hides the field of the same name inside this method.
        AlertDialog.Builder type = new AlertDialog.Builder(getActivity());
        type.setTitle("请选择蓝牙设备");
        type.setSingleChoiceItems(namelist, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both arrays; for example, with two bonded devices, tapping the
                // second name stores listaddress[1].
                String addressString = listaddress[which];
                editor.putString("address", addressString);
                Log.e("address=====>",addressString);
                // commit writes synchronously, so the next onClick reads the new address from pref
                // straight away.
                editor.commit();
                Toast.makeText(getActivity(),"点击继续测量",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }).show();
    }
}

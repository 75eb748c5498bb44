/*
 * Opens an RFCOMM socket to the device at the given address using the serial-port UUID and keeps
 * it in mSocket so cancel can close it later. connect blocks until the link is made or fails, so
 * it has to run off the UI thread. run does the same work when the object is started as a thread.
 */
package com.fenvivel.xkt.jkb;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙串口(SPP)连接类。测量界面先用 checkBtAdapterExists/checkBtAdapterEnabled 检查本机蓝牙，
 * 再调用 connect() 取得 socket，自己读写它的流；结束时调用 cancel() 关闭连接。
 */
public class BluetoothConnectThread extends Thread {

    private static final String TAG = "BluetoothConnectThread";
    /**
     * 蓝牙串口服务的标准 UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private final String mAddress;
    private BluetoothSocket mSocket;

    public BluetoothConnectThread(String address) {
        mAddress = address;
    }

    /**
     * 本机是否有蓝牙
     */
    public boolean checkBtAdapterExists() {
        return mAdapter != null;
    }

    /**
     * 本机蓝牙是否已打开
     */
    public boolean checkBtAdapterEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /**
     * 连接 mAddress 的设备，成功返回已连接的 socket，失败（地址无效、设备不在、无权限）返回 null。
     */
    public BluetoothSocket connect() {
        try {
            // 搜索会拖慢连接，连接前先停止
            mAdapter.cancelDiscovery();
            // A malformed address, a missing adapter or a refused connection all end in the catch
            // below.
            mSocket = mAdapter.getRemoteDevice(mAddress).createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            return mSocket;
        } catch (Exception e) {
            Log.e(TAG, "connect " + mAddress + " failed: " + e);
            // Closes any socket created before the failure and clears the field.
            cancel();
            return null;
        }
    }

    /**
     * 作为线程启动时在后台连接
     */
    @Override
    public void run() {
        connect();
    }

    /**
     * 关闭连接，正在读取 socket 的线程会因流关闭而结束
     */
    public void cancel() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so a second cancel does nothing.
            mSocket = null;
        }
    }
}

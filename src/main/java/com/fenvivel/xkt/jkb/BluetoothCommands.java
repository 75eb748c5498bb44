package com.fenvivel.xkt.jkb;

import android.app.Activity;

/**
 * 发给蓝牙测量设备的指令。指令帧与设备回传的数据帧同样以 0x55 0xAA 开头，后跟指令号的高、低字节
 * 和校验字节（前两者之和对256取余），共5字节。例如指令 8 为 55 AA 00 08 08。
 * <p>
 * 界面使用的指令号：1 开始测血压，2 停止测量，6 联机，7 开始上传数据，8 开始心电，9 开始测体温，
 * 10 血压计初始化，15 开始测血氧，996 心电滤波 60Hz，997 心电滤波 50Hz。
 */
public class BluetoothCommands {

    /**
     * @param type     指令号
     * @param activity 发送指令的界面（指令内容与界面无关）
     * @return 要写入 socket 的整帧
     */
    public byte[] getBluetoothCommand(int type, Activity activity) {
        int high = (type >> 8) & 0xFF;
        int low = type & 0xFF;
        return new byte[]{0x55, (byte) 0xAA, (byte) high, (byte) low, (byte) ((high + low) % 256)};
    }
}

/*
 * Shared string keys, flags, date patterns and chart settings, read across the app as static
 * fields; the two Boolean flags are mutable and shared by every reader.
 */
package com.fenvivel.xkt;

/**
 * 应用的常量
 * 在该处定义常量后，方便使用。 省去每次都要调用getResources().getXXX来获取信息，直接使用Constants.XXX
 * 引用起来就非常简便。
 */
public class Constants {
    public static final String TAG = "Constants";
    /**
     * 应用名称
     */
    public static final String APP_NAME = "XKT";

    /*paramtere key*/
    public static final String TAG_PARAM_MEMBER_ID = "member_id";

    /**
     * These values act as keys, so spelling and case count: changing one yields a different key.
     */
    public static final String SOS = "sos";
    public static final String LOCATION = "location";
    public static final String HEARTRATE = "heartRate";
    public static final String bloodpressure = "bloodpressure";
    public static final String examecg = "ecg";

    public static final String weight = "weight";
    public static final String bodyFat = "bodyFat";
    public static final String tempreture = "tempreture";
    public static final String WaistHip = "waistHip";
    public static final String uricAcid = "uricAcid";
    public static final String cholesteri = "cholesteri";
    public static final String bloodsugar = "bloodsugar";
    public static final String bloodOxygen = "bloodOxygen";


    /**
     * Differs from bloodpressure only by the capital P, so the two are distinct keys.
     */
    public static final String BLOODPRESSURE = "bloodPressure";

    /*成功标记*/
    public static final String SUCESS = "1";

    public static final int PAGE_SIZE = 8;

    /**
     * 通用，如上传图片 <br/>
     */
    public static final int GENER = 1;

    /**
     * Patterns use 24-hour HH; 01 puts colons between all six fields.
     */
    public static final String TIME_FORMAT_01 = "yyyy:MM:dd:HH:mm:ss";
    public static final String TIME_FORMAT_02 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_03 = "yyyy年MM月dd日HH时mm分ss秒";

    public static final String SP_DOWNLOAD_PATH = "download.path";

    /**
     * 若为用户添加设备提醒 <br/>
     */
    public static Boolean AddDevice = false;

    /**
     * 添加关注提醒 <br/>
     */
    public static Boolean AddAttention = false;

    /**
     * 血糖类型
     */
    public static final String[] GLU_TYPES = new String[]{"凌晨", "空腹",  "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    /**
     * Paired by index with GLU_TYPES: both hold eight entries, so entry i colours the line for
     * period i.
     */
    public static final String[] GLU_LINE_COLORS = new String[]{"#14B45C", "#00abbd", "#ff3a89c1", "#89E075", "#AAAAAA", "#FE9735", "#ECF242", "#3491E1"};

    /*在SharedPreferences里用到的特殊字段*/
    public static final String SPF_BLUETOOTH = "fenvivel_spf_bluetooth";
}

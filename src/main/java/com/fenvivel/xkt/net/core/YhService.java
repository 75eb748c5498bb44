package com.fenvivel.xkt.net.core;

import android.content.Context;

import com.fenvivel.xkt.net.VolleyInterface;

import java.util.Map;

/**
 * 接口列表
 */

public interface YhService {
    /**
     * Every method here returns void, so the outcome reaches the caller only through callBack,
     * after the call has returned. Numeric values such as memberId and stepCount are passed as
     * Strings. getCode, getCaptcha and thirdLoginGetCaptcha share the signature (Context, String,
     * VolleyInterface), so the compiler cannot catch a call to the wrong one.
     */
    void getCode(Context context, String phone, VolleyInterface callBack);

    /**
     * 登录接口
     *
     * @param context  上下文
     * @param phone    登录手机号码
     * @param password 登录密码
     * @param callBack 返回用户信息
     */
    void login(Context context, String phone, String password, VolleyInterface callBack);


    /**
     * @param context
     * @param openId
     * @param thirdType 登录渠道[qq、weixin]
     * @param callBack
     */
    void thirdLogin(Context context, String openId, String thirdType, VolleyInterface callBack);

    /**
     * @param context
     * @param openId   openId
     * @param type     渠道 [qq、weixin]
     * @param passwodr 密码
     * @param callBack
     */
    void thirdLoginBindPhone(Context context, String openId, String type, String phone, String code, String passwodr, String iden,
                             String nickName, VolleyInterface callBack);

    /**
     * @param context
     * @param phone    手机号码
     * @param callBack
     */
    void thirdLoginGetCaptcha(Context context, String phone, VolleyInterface callBack);

    /**
     * 注册
     *
     * @param context  上下文
     * @param phone    登录手机号码
     * @param captcha  验证码
     * @param callBack 返回用户信息
     */
    void register(Context context, String phone, String password, String captcha, VolleyInterface callBack);

    /**
     * 获取验证码
     *
     * @param context  上下文
     * @param phone    登录手机号码
     * @param callBack 返回用户信息
     */
    void getCaptcha(Context context, String phone, VolleyInterface callBack);

    /**
     * 重置密码
     *
     * @param context  上下文
     * @param phone    登录手机号码
     * @param password 登录密码
     * @param callBack 返回用户信息
     */
    void resetPassword(Context context, String phone, String password, VolleyInterface callBack);

    /**
     * 更改消息配置
     *
     * @param context
     * @param memberId
     * @param menuCode
     * @param callBack
     */
    void setNoticeItem(Context context, String memberId, String menuCode, VolleyInterface callBack);

    /**
     * 获取消息配置
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void getNoticeItem(Context context, String memberId, VolleyInterface callBack);

    /**
     * 获取设置步数
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void getStepSetting(Context context, String memberId, VolleyInterface callBack);

    /**
     * 设置步数
     *
     * @param context
     * @param memberId
     * @param stepCount
     * @param callBack
     */
    void updateStepSetting(Context context, String memberId, String stepCount, VolleyInterface callBack);

    /**
     * 紧急联系人
     *
     * @param context
     * @param memberId
     * @param mobile
     * @param userName
     * @param callBack
     */
    void setLinkman(Context context, String memberId, String mobile, String userName, VolleyInterface callBack);
    /**
     * @param context
     * @param memberId
     * @param mobile
     * @param callBack
     */
    void setDefault(Context context, String memberId, String mobile, VolleyInterface callBack);
    /**
     * 设置心率
     *
     * @param context
     * @param memberId
     * @param highRate
     * @param lowRate
     * @param callBack
     */
    void setHeart(Context context, String memberId, String highRate, String lowRate, String imei, VolleyInterface callBack);

    /**
     * 获取心率设置
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void getHeartSet(Context context, String memberId, VolleyInterface callBack);

    /**
     * 解绑设备
     *
     * @param context
     * @param memberId
     * @param deviceId
     * @param callBack
     */
    void unBindDevice(Context context, String memberId, String deviceId, VolleyInterface callBack);

    /**
     * Takes deviceId, the same name bindDevice and unBindDevice use. The location, reminder and
     * reading calls take imei instead, so pass whichever value each parameter name asks for.
     */
    void deviceDetail(Context context, String deviceId, VolleyInterface callBack);


    /**
     * clerWarnList and getWarnList each return before their response arrives, so nothing here
     * orders the two. To read the list after a clear, call getWarnList from the clear's callBack.
     */
    void clerWarnList(Context context, String memberId, VolleyInterface callBack);


    /**
     * Keyed by memberId only, with no imei, unlike the per-day reading calls.
     */
    void getWarnList(Context context, String memberId, VolleyInterface callBack);

    /**
     * 定位
     *
     * @param context
     * @param imei
     * @param callBack
     */
    void deviceLocation(Context context, String imei, VolleyInterface callBack);

    /**
     * 转发
     *
     * @param context
     * @param callBack
     */
    void share(Context context, VolleyInterface callBack);

    /**
     * memberId is a String here although the result beans hold it as an int, so callers convert
     * first; for example, 1024 becomes "1024".
     */
    void getExamminationReport(Context context, String memberId, VolleyInterface callBack);

    /**
     * 意见反馈
     *
     * @param context
     * @param contact      联系人
     * @param phone        手机号码
     * @param number       余量
     * @param title        标题
     * @param content      内容
     * @param type         类型，1:贵司软件功能的优缺点,2:贵司服务质量的好坏,3:贵司产品新功能的构思,4:贵司产品质量的优劣,5:其他 suggestion_type
     * @param containsPic1 是否带图片1，0
     * @param containsPic2 是否带图片2，0
     * @param callBack     回调函数
     */
    void suggestion(Context context, String contact, String phone, String number, String title, String content, String type,
                    String containsPic1, String containsPic2, VolleyInterface callBack);

    /**
     * @param context
     * @param memberId
     * @param callBack
     */
    void healthRecord(Context context, String memberId, VolleyInterface callBack);

    /**
     * 最新信息展示
     *
     * @param context   上下文
     * @param paramsMap 参数列表
     * @param callBack  请求回调结果集
     */
    void home(Context context, Map<String, String> paramsMap, VolleyInterface callBack);

    /**
     * @param context
     * @param page
     * @param size
     * @param timeStamp
     * @param callBack
     */
    void getProposalList(Context context, String page, String size, String timeStamp, VolleyInterface callBack);

    /**
     * Takes the same leading (memberId, deviceId) pair as unBindDevice, plus condeText. All three
     * are Strings, so a swapped order still compiles.
     */
    void bindDevice(Context context, String memberId, String deviceId, String condeText, VolleyInterface callBack);

    /**
     * 我的设备列表
     *
     * @param context  上下文
     * @param memberId
     * @param callBack 请求回调结果集
     */
    void getMyDevices(Context context, String memberId, VolleyInterface callBack);

    /**
     * 跟随者列表
     *
     * @param context
     * @param callBack
     */
    void myFollowers(Context context, VolleyInterface callBack);

    /**
     * 跟随 列表
     *
     * @param context
     * @param callBack
     */
    void myFollowing(Context context, VolleyInterface callBack);

    /**
     * 跟随者详情
     *
     * @param context
     * @param memberId
     * @param followingMemberId
     * @param callBack
     */
    void followerDetail(Context context, String memberId, String followingMemberId, VolleyInterface callBack);

    /**
     * 关注 列表
     *
     * @param context
     * @param callBack
     */
    void myAttention(Context context, VolleyInterface callBack);


    /**
     * 我的服务者
     *
     * @param context
     * @param callBack
     */
    void myOrgServicer(Context context, VolleyInterface callBack);

    /**
     * 取消关注
     *
     * @param context
     * @param memberId
     * @param orgExpertID
     * @param callBack
     */
    void unFollow(Context context, String memberId, String orgExpertID, VolleyInterface callBack);

    /**
     * 加关注
     *
     * @param context
     * @param memberId
     * @param orgExpertID
     * @param callBack
     */
    void toFollow(Context context, String memberId, String orgExpertID, VolleyInterface callBack);

    /**
     * 血压最新一天
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdBloodPressure(final Context context, String memberId, String imei, String num, VolleyInterface callBack);

    /**
     * 血压最新一周
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdBloodPressureForWeek(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 脉搏最新一天
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdPulse(final Context context, String memberId, String imei, String num, VolleyInterface callBack);

    /**
     * 脉搏最新一周
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdPulseForWeek(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 血糖最新一天
     *
     * @param context
     * @param callBack
     */
    void hdBloodGlucose(final Context context, VolleyInterface callBack);

    /**
     * Overloads the context-only hdBloodGlucose above. This form matches hdBloodPressure, hdPulse,
     * hdSleep and hdStep, which take memberId, imei and num in that order. All three are Strings,
     * so swapping imei and num compiles without error.
     */
    void hdBloodGlucose(final Context context, String memberId, String imei, String num, VolleyInterface callBack);

    /**
     * 血糖最新一周
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdBloodGlucoseForWeek(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 睡眠最新一天
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdSleep(final Context context, String memberId, String imei, String num, VolleyInterface callBack);

    /**
     * 睡眠最新一周
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdSleepForWeek(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 计步最新一天
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdStep(final Context context, String memberId, String imei, String num, VolleyInterface callBack);

    /**
     * 计步最新一周
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void hdStepForWeek(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 个人信息更改
     *
     * @param context
     * @param memberId
     * @param nickName    昵称
     * @param sex         性别
     * @param birthday    生日
     * @param height      身高
     * @param weight      体重
     * @param account     账户
     * @param mobile      手机
     * @param callBack
     */
    void updatePersonInfo(final Context context, String memberId, String nickName, int sex, String birthday,
                          String height, String weight, String account, String mobile,
                          VolleyInterface callBack);

    /**
     * 更新血压
     *
     * @param context
     * @param memberId
     * @param imei
     * @param date
     * @param sbp
     * @param callBack
     */
    void updataNibp(final Context context, String memberId, String imei, String date, String sbp, VolleyInterface callBack);

    /**
     * 更新血糖
     *
     * @param context
     * @param memberId
     * @param imei
     * @param date
     * @param steps
     * @param callBack
     */
    void gluUpdsts(final Context context, String memberId, String imei, String date, String steps, VolleyInterface callBack);

    /**
     * 获取定位
     *
     * @param context
     * @param imei
     * @param callBack
     */
    void getLoction(final Context context, String imei, VolleyInterface callBack);

    /**
     * Has the same parameters as getLoction and deviceLocation (Context, imei, callBack), so only
     * the method name tells the three apart.
     */
    void getLoctionHis(final Context context, String imei, VolleyInterface callBack);

    /**
     * 定义安防范围定位
     *
     * @param context
     * @param memberId
     * @param imei
     * @param longitude
     * @param latitude
     * @param perimeter
     * @param callBack
     */
    void setSecureLocation(final Context context, String memberId, String imei, String longitude, String latitude, String perimeter, VolleyInterface callBack);

    /**
     * 获取安防范围定位
     *
     * @param context
     * @param imei
     * @param callBack
     */
    void getSecureLocation(final Context context, String imei, VolleyInterface callBack);

    /**
     * 获取指定设备提醒
     *
     * @param context
     * @param memberId
     * @param imei
     * @param callBack
     */
    void getRemindSet(final Context context, String memberId, String imei, VolleyInterface callBack);

    /**
     * 设置提醒
     *
     * @param context
     * @param memberId
     * @param imei
     * @param remindTime
     * @param callBack
     */
    void setRemind(final Context context, String memberId, String imei, String remindTime, String remindType,
                   VolleyInterface callBack);


    /**
     * 血压--->获取血压设置
     *
     * @param context
     * @param memberId
     * @param callBack
     */
    void getBloodPressureSetting(final Context context, String memberId, VolleyInterface callBack);

    /**
     * 血压--->设置血压
     *
     * @param context
     * @param memberId
     * @param sbpMax
     * @param sbpMin
     * @param dbpMax
     * @param dbpMin
     * @param imei
     * @param callBack
     */
    void updateBloodPressureSetting(final Context context, String memberId, String sbpMax, String sbpMin,
                                    String dbpMax, String dbpMin, String imei, VolleyInterface callBack);


    /**
     * 更改密码
     *
     * @param context
     * @param memberId 用户ID
     * @param oldPwd   旧密码
     * @param newPwd   新密码
     * @param callBack
     */
    void changePassword(final Context context, String memberId, String oldPwd, String newPwd, VolleyInterface callBack);


    /**
     * 关于
     *
     * @param context
     * @param callBack
     */
    void AboutApp(final Context context, VolleyInterface callBack);

    /**
     * 统一get请求
     *
     * @param context
     * @param url
     * @param mParams
     * @param clazz
     * @param callBack
     */

    void doHttpGet(final Context context, String url, Map<String, String> mParams, Class<?> clazz,
                   VolleyInterface callBack);

    /**
     * 统一post请求
     *
     * @param context
     * @param url
     * @param mParams
     * @param clazz
     * @param callBack
     */
    void doHttpPost(final Context context, String url, Map<String, String> mParams, Class<?> clazz,
                    VolleyInterface callBack);

    /**
     * Named mobile here, where login and register say phone. mobile and captcha are both Strings,
     * so passing them in reverse order still compiles.
     */
    void checkCaptcha(final Context context, String mobile, String captcha, VolleyInterface callBack);

    /**
     * memberId, mobile and content are three Strings in a row, so the compiler cannot catch them
     * being swapped.
     */
    void sendMsg(final Context context, String memberId, String mobile, String content, VolleyInterface callBack);


}

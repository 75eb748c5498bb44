/*
 * Keeps the signed-in user's profile, login state, WeChat profile fields, step count and current
 * device details as entries in one preference file named by SHARED_PREFERENCE_NAME. Each entry is
 * read and written through PreferenceUtils. Every put/get pair maps to a single fixed key, and no
 * method validates, converts or links values, so related entries such as the current and last user
 * id change only when a caller writes each one. initialize must run first, because every accessor
 * passes the static mAppContext, which stays null until then. String getters pass "" as the
 * default, int getters pass 0, and getFirstLogin passes false.
 */
package com.fenvivel.xkt.utils;

import android.content.Context;

public class AccountUtils {

    public static final String TAG = "com.fenvivel.xkt.utils.AccountUtils";


    /**
     * All entries share this file name; renaming it leaves values already written under the old
     * name unread by every getter here.
     */
    private static final String SHARED_PREFERENCE_NAME = "fenvivel_cloud";
    /**
     * Each key string is the stored entry's name, so changing one has the same effect as renaming
     * the file, but for that single value.
     */
    private static final String KEY_USER_NAME = "key_user_name";

    private static final String KEY_LOGOUT_STATUS ="key_logout_status";

    private static final String LAST_KEY_USER_ID = "last_key_user_id";

    private static final String KEY_USER_ID = "key_user_id";

    private static final String KEY_USER_PWD = "key_user_pwd";

    private static final String KEY_IDENTITYCARD = "key_identitycard";

    private static final String KEY_MEMBERID = "key_memberid";

    private static final String KEY_NICKNAME = "key_nickname";

    private static final String KEY_REALNAME = "key_realname";

    private static final String KEY_HEADPIC = "key_headpic";

    private static final String KEY_GENDER = "key_gender";

    private static final String KEY_USERACCOUNT = "key_useraccount";

    private static final String KEY_PHONENO = "key_phoneno";

    private static final String KEY_EMIAL = "key_emial";

    private static final String KEY_IS_FIRST_LOGIN = "key_is_first_login";

    private static final String KEY_TOTAL_STEP = "key_total_step";

    private static final String KEY_CURRENT_MEMBERID = "key_current_member_id";

    private static final String KEY_CURRENT_IMEI = "key_current_imei";

    private static final String KEY_CURRENT_CAPABILITY = "key_current_capability";

    /**
     * These lowercase constants have the same names as parameters of putDevicecategory and
     * putDeviceType, which is why those setters refer to them as AccountUtils.devicecategory and
     * AccountUtils.deviceType.
     */
    private static final String devicecategory = "devicecategory";

    private static final String deviceType = "deviceType";

    private static final String UID = "uid";

    private static final String consumerHotline = "consumerHotline";

    /**
     * The WeChat gender is stored under "gender", a different entry from the profile gender under
     * KEY_GENDER, so putweixinGender and putGender never overwrite each other.
     */
    private static final String gender = "gender";

    private static final String iconurl = "iconurl";

    private static final String weixinname = "weixinname";

    private static final String JUDGE = "is_judge";

    /**
     * Set only by initialize and read by every accessor; it is null until initialize runs.
     */
    private static Context mAppContext;

    /**
     * Keeping the application context instead of the passed one stops this static field from
     * holding a short-lived Activity alive.
     */
    public static final void initialize(Context context) {
        mAppContext = context.getApplicationContext();
    }
    /**
     * 是否已经是判断员
     * @param isJudge
     */
    public static void putJudge(int isJudge) {
        PreferenceUtils.putInt(mAppContext, SHARED_PREFERENCE_NAME, JUDGE, isJudge);
    }

    /**
     * Returns 0 when nothing has been stored, the same value as an explicit putJudge(0), so
     * callers cannot tell the two apart.
     */
    public static int getJudge() {
        return PreferenceUtils.getInt(mAppContext, SHARED_PREFERENCE_NAME, JUDGE, 0);
    }

    /**
     * 微信昵称设置
     *
     * @param username
     */
    public static void putweixinName(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, weixinname, username);
    }

    public static String getweixinName() {
        // The WeChat name is separate from KEY_NICKNAME and KEY_USER_NAME; reading one never falls
        // back to another.
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, weixinname, "");
    }

    /**
     * 微信头像设置
     *
     * @param username
     */
    public static void putweixinIconurl(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, iconurl, username);
    }

    public static String getweixinIconurl() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, iconurl, "");
    }

    /**
     * 微信性别设置
     *
     * @param username
     */
    public static void putweixinGender(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, gender, username);
    }

    public static String getweixinGender() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, gender, "");
    }

    /**
     * 消费热线
     * @param username
     */
    public static void putConsumerHotline(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, consumerHotline, username);
    }

    public static String getConsumerHotline() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, consumerHotline, "");
    }

    /**
     * UID
     *
     * @param username
     */
    public static void putUid(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, UID, username);
    }

    public static String getUid() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, UID, "");
    }

    /**
     * 用户名
     *
     * @param username
     */
    public static void putUserName(String username) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_NAME, username);
    }

    /**
     * Reads the entry written by putUserName; an empty result means either nothing was stored or
     * an empty name was written.
     */
    public static String getUserNmae() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_NAME, "");
    }


    /**
     * 记录登出的类型
     *
     * @param logout
     */
    public static void putLogoutStatus(int logout) {
        PreferenceUtils.putInt(mAppContext, SHARED_PREFERENCE_NAME, KEY_LOGOUT_STATUS, logout);
    }

    public static int getLogoutStatus() {
        // A stored 0 and a missing entry both read back as 0, so any logout type that must be told
        // apart from "not set" has to be non-zero.
        return PreferenceUtils.getInt(mAppContext, SHARED_PREFERENCE_NAME, KEY_LOGOUT_STATUS, 0);
    }

    /**
     * 上一个登入用户Id
     *
     * @param userId
     */
    public static void putLastUserId(String userId) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, LAST_KEY_USER_ID, userId);
    }

    /**
     * Only putLastUserId updates this entry; putUserID does not copy the previous id here, so the
     * caller must save it before overwriting the current id.
     */
    public static String getLastUserId() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, LAST_KEY_USER_ID, "");
    }

    /**
     * 用户Id
     *
     * @param userId
     */
    public static void putUserID(String userId) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_ID, userId);
    }

    public static String getUserID() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_ID, "");
    }

    /**
     * 密码
     *
     * @param pwd
     */
    public static void putPwd(String pwd) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_PWD, pwd);
    }

    public static String getPwd() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USER_PWD, "");
    }

    /**
     * 用户唯一标识
     *
     * @param identitycard
     */
    public static void putIdCard(String identitycard) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_IDENTITYCARD, identitycard);
    }

    public static String getIdCard() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_IDENTITYCARD, "");
    }

    /**
     * 用户存储会籍卡号
     *
     * @param memberid
     */
    public static void putMemberId(String memberid) {
        // Stored separately from KEY_CURRENT_MEMBERID, which putCurrentMemberId writes; the two
        // can hold different ids at the same time.
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_MEMBERID, memberid);
    }

    public static String getMemberId() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_MEMBERID, "");
    }

    /**
     * 昵称
     *
     * @param nickname
     */
    public static void putNickName(String nickname) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_NICKNAME, nickname);
    }

    public static String getNickName() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_NICKNAME, "");
    }

    /**
     * 用户的真实姓名
     *
     * @param realname
     */
    public static void putRealName(String realname) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_REALNAME, realname);
    }

    public static String getRealName() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_REALNAME, "");
    }

    /**
     * 用户头像地址
     *
     * @param headpic
     */
    public static void putHeadPic(String headpic) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_HEADPIC, headpic);
    }

    public static String getHeadPic() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_HEADPIC, "");
    }

    /**
     * 用户性别
     *
     * @param gender
     */
    public static void putGender(String gender) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_GENDER, gender);
    }

    public static String getGender() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_GENDER, "");
    }

    /**
     * 用户账号
     *
     * @param useraccount
     */
    public static void putUserAccount(String useraccount) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USERACCOUNT, useraccount);
    }

    public static String getUserAccount() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_USERACCOUNT, "");
    }


    /**
     * 设备类别
     *
     * @param devicecategory
     */
    public static void putDevicecategory(String devicecategory) {
        // Without the class qualifier the parameter would shadow the constant, so
        // putDevicecategory("watch") would store under the key "watch" instead of
        // "devicecategory".
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, AccountUtils.devicecategory, devicecategory);
    }

    public static String getDevicecategory() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, AccountUtils.devicecategory, "");
    }

    /**
     * 设备类型
     *
     * @param deviceType
     */
    public static void putDeviceType(String deviceType) {
        // Same qualification as putDevicecategory: the deviceType parameter shadows the key
        // constant.
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, AccountUtils.deviceType, deviceType);
    }

    public static String getDeviceType() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, AccountUtils.deviceType, "");
    }

    /**
     * IMEI
     *
     * @param currentIMEI
     */
    public static void putCurrentIMEI(String currentIMEI) {
        // Kept as a string, so an IMEI with leading zeros keeps them.
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_IMEI, currentIMEI);
    }

    public static String getCurrentIMEI() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_IMEI, "");
    }

    /**
     * 当前设备功能
     *
     * @param capability
     */
    public static void putCurrentCapability(String capability) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_CAPABILITY, capability);
    }

    public static String getCurrentCapability() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_CAPABILITY, "");
    }

    /**
     * 用户绑定手机号码
     *
     * @param phoneno
     */
    public static void putPhoneNo(String phoneno) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_PHONENO, phoneno);
    }

    public static String getPhoneNo() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_PHONENO, "");
    }

    /**
     * 用户绑定邮箱
     *
     * @param emial
     */
    public static void putEmial(String emial) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_EMIAL, emial);
    }

    public static String getEmial() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_EMIAL, "");
    }



    /**
     * 标记首次登录
     * @param second true： 首次登录
     */
    public static void IsFirstLogin(Boolean second) {
        // True marks the first login; despite the getter-like name, this method writes the flag.
        PreferenceUtils.putBoolean(mAppContext, SHARED_PREFERENCE_NAME, KEY_IS_FIRST_LOGIN, second);
    }

    public static Boolean getFirstLogin() {
        // Defaults to false, so until IsFirstLogin(true) has been stored a fresh install reads as
        // not a first login.
        return PreferenceUtils.getBoolean(mAppContext, SHARED_PREFERENCE_NAME, KEY_IS_FIRST_LOGIN, false);
    }

    /**
     * 记录当前总步数
     * @param total
     */
    public static void putTotalStep(int total) {
        // Overwrites the stored total rather than adding to it; a caller wanting a running sum
        // must read getTotalStep first and write the new total.
        PreferenceUtils.putInt(mAppContext, SHARED_PREFERENCE_NAME, KEY_TOTAL_STEP, total);
    }

    public static int getTotalStep() {
        // Returns 0 when no total has been stored yet.
        return PreferenceUtils.getInt(mAppContext, SHARED_PREFERENCE_NAME, KEY_TOTAL_STEP, 0);
    }

    /**
     * 当前会员Id
     *
     * @param memberid
     */
    public static void putCurrentMemberId(String memberid) {
        PreferenceUtils.putString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_MEMBERID, memberid);
    }

    public static String getCurrentMemberId() {
        return PreferenceUtils.getString(mAppContext, SHARED_PREFERENCE_NAME, KEY_CURRENT_MEMBERID, "");
    }



}

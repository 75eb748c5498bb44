/*
 * Exposes the app's network calls through one shared instance obtained from build(). Nearly every
 * method forwards its arguments unchanged to the object returned by YhServiceImpl.getInstance().
 * Each result comes back asynchronously through the VolleyInterface passed in, via onSuccess or
 * onFail, never as a return value. homeChanged and healthTest instead build their URLs here and go
 * straight to VolleyRequest. Two static helpers start a SpringView refresh after a short delay and
 * end it again.
 */
package com.fenvivel.xkt.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.net.bean.HealthTestBean;
import com.fenvivel.xkt.net.bean.HomeBean;
import com.fenvivel.xkt.net.impl.YhServiceImpl;

import java.util.Map;

/**
 * 定义服务类，通过build()获取单例调用此类方法
 */
public class YhApi {

    /**
     * Used only as the log tag for the healthTest URL.
     */
    static final String TAG = "YhApi";

    /**
     * Created lazily by build(); stays null until the first call.
     */
    private static YhApi instance;

    // 获得单例的方法
    public static YhApi build() {
        // The unlocked check skips synchronization once the instance exists.
        if (instance == null) {
            synchronized (YhApi.class) {
                // Rechecked under the lock so that two threads racing past the first check don't
                // both create an instance.
                if (instance == null) {
                    instance = new YhApi();
                }
            }
        }
        return instance;
    }


    //自动下拉刷新
    public static void CallFresh(final SpringView springView) {
        if (springView != null) {
            // new Handler() binds to the calling thread's Looper. This must therefore run on a
            // thread with a Looper, such as the main thread, or the constructor throws.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms later on that same thread; the Runnable keeps a reference to
                    // springView until then.
                    springView.callFresh();
                }
            }, 200);
        }
    }

    //完成刷新
    public static void CompleteFresh(SpringView springView) {
        if (springView != null) {
            // Ends both the refresh and the load-more state. A null view is ignored, as in
            // CallFresh.
            springView.onFinishFreshAndLoad();
        }
    }

    /**
     * 默认首页信息
     *
     * @param context
     * @param page       首页页码
     * @param volleyInterface
     */
    public void initHome(Context context, String page, VolleyInterface volleyInterface) {
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param phone          当前手机号码
     * @param volleyInterface
     */
    public void getCaptcha(Context context, String phone, VolleyInterface volleyInterface) {
        // Forwards to the service object; the outcome arrives later through volleyInterface.
        YhServiceImpl.getInstance().getCaptcha(context, phone, volleyInterface);
    }

    /**
     * 用户注册
     *
     * @param context
     * @param phone          当前手机号码
     * @param password       密码
     * @param captcha        验证码
     * @param volleyInterface
     */
    public void register(Context context, String phone, String password, String captcha, VolleyInterface volleyInterface) {
        // Arguments pass on in the order received: phone, password, then captcha.
        YhServiceImpl.getInstance().register(context, phone, password, captcha, volleyInterface);
    }

    /**
     * 用户登录
     *
     * @param context
     * @param user           账号
     * @param password       密码
     * @param volleyInterface
     */
    public void login(Context context, String user, String password, VolleyInterface volleyInterface) {
        // Takes only user and password, with no captcha, unlike register.
        YhServiceImpl.getInstance().login(context, user, password, volleyInterface);
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param phone
     * @param volleyInterface
     */
    public void getCode(Context context, String phone, VolleyInterface volleyInterface) {
        // A separate service call from getCaptcha and thirdLoginGetCaptcha, although all three
        // take only a phone number.
        YhServiceImpl.getInstance().getCode(context, phone, volleyInterface);
    }

    /**
     * 忘记密码设置新密码
     *
     * @param context
     * @param phone          当前手机号码
     * @param password       新密码
     * @param volleyInterface
     */
    public void resetPassword(Context context, String phone, String password, VolleyInterface volleyInterface) {
        // Takes only the phone and the new password, with no old password, unlike changePassword.
        YhServiceImpl.getInstance().resetPassword(context, phone, password, volleyInterface);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param memberId        用户ID
     * @param oldPassword     用户旧密码
     * @param password        新密码
     * @param volleyInterface
     */
    public void changePassword(Context context, String memberId, String oldPassword, String password, VolleyInterface volleyInterface) {
        // memberId is passed explicitly here, whereas myAttention and the calls after it take
        // none.
        YhServiceImpl.getInstance().changePassword(context, memberId, oldPassword, password, volleyInterface);
    }

    /**
     * 设置默认
     *
     * @param context
     * @param memberId        用户ID
     * @param status          状态
     * @param volleyInterface
     */
    public void setDefault(Context context, String memberId, String status, VolleyInterface volleyInterface) {
        // status is forwarded as a String with no check on its value.
        YhServiceImpl.getInstance().setDefault(context, memberId, status, volleyInterface);
    }

    /**
     * 编辑个人信息
     *
     * @param context
     * @param memberId
     * @param name
     * @param sex
     * @param age
     * @param height
     * @param weight
     * @param phone
     * @param about
     * @param volleyInterface
     */
    public void updatePersonInfo(Context context, String memberId, String name,
                                 int sex, String age, String height,
                                 String weight, String phone, String about,
                                 VolleyInterface volleyInterface) {
        // sex is the only int among the profile fields. age, height and weight stay Strings, so no
        // numeric validation happens in this layer.
        YhServiceImpl.getInstance().updatePersonInfo(context, memberId, name, sex, age, height, weight, phone, about, volleyInterface);
    }

    /**
     * 校验验证码
     *
     * @param context
     * @param phone          手机号码
     * @param verificationId 验证码
     * @param volleyInterface
     */
    public void checkCaptcha(Context context, String phone, String verificationId, VolleyInterface volleyInterface) {
        // Returns nothing itself; whether the code matched is reported only through the
        // volleyInterface callback.
        YhServiceImpl.getInstance().checkCaptcha(context, phone, verificationId, volleyInterface);
    }

    /**
     * 获取我的服务记录
     *
     * @param context
     * @param memberId
     * @param state    服务状态
     * @param page     当前页
     * @param volleyInterface
     */
    public void getProposalList(Context context, String memberId, String state, String page, VolleyInterface volleyInterface) {
        // page is a String here, while healthTest takes an int page.
        YhServiceImpl.getInstance().getProposalList(context, memberId, state, page, volleyInterface);
    }


    /**
     * This call and the next three take no member ID, so the member they concern is not chosen in
     * this class.
     */
    public void myAttention(Context context, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().myAttention(context, volleyInterface);
    }

    public void myFollowing(Context context, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().myFollowing(context, volleyInterface);
    }

    public void myFollowers(Context context, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().myFollowers(context, volleyInterface);
    }

    public void myOrgServicer(Context context, VolleyInterface volleyInterface) {
        // Same shape as myAttention: only a context and the callback.
        YhServiceImpl.getInstance().myOrgServicer(context, volleyInterface);
    }

    /**
     * The order is status, then followerId. Swapping the two Strings would still compile, so the
     * call site must keep this order.
     */
    public void followerDetail(Context context, String status, String followerId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().followerDetail(context, status, followerId, volleyInterface);
    }

    /**
     * toFollow and unFollow share the memberId, followerId signature and differ only in the
     * service method called.
     */
    public void toFollow(Context context, String memberId, String followerId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().toFollow(context, memberId, followerId, volleyInterface);
    }

    public void unFollow(Context context, String memberId, String followerId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().unFollow(context, memberId, followerId, volleyInterface);
    }

    public void suggestion(Context context, String memberId,
                           String type, String content, String email,
                           String proposal_image, String category,
                           String state, String otherId, VolleyInterface volleyInterface) {
        // All nine values pass as Strings in this exact order; proposal_image goes on as given.
        YhServiceImpl.getInstance().suggestion(context, memberId, type, content, email, proposal_image, category, state, otherId, volleyInterface);
    }

    public void gluUpdsts(Context context, String memberId, String value, String ctm, String tmt, VolleyInterface volleyInterface) {
        // ctm and tmt are forwarded unchanged, with no time formatting here.
        YhServiceImpl.getInstance().gluUpdsts(context, memberId, value, ctm, tmt, volleyInterface);
    }

    public void hdBloodGlucose(Context context, VolleyInterface volleyInterface) {
        // This overload takes no member or reading values. The four-argument hdBloodGlucose below
        // calls a different service overload.
        YhServiceImpl.getInstance().hdBloodGlucose(context, volleyInterface);
    }

    public void updataNibp(Context context, String memberId, String value, String updateTime, String intervalTime, VolleyInterface volleyInterface) {
        // updateTime and intervalTime go through as given.
        YhServiceImpl.getInstance().updataNibp(context, memberId, value, updateTime, intervalTime, volleyInterface);
    }


    public void hdSleep(Context context, String sleep, String bloodPressure, String pulse, VolleyInterface volleyInterface) {
        // Sends sleep, blood pressure and pulse together with no memberId, unlike hdStep and
        // hdPulse.
        YhServiceImpl.getInstance().hdSleep(context, sleep, bloodPressure, pulse, volleyInterface);
    }

    public void hdStep(Context context, String memberId, String val, String step, VolleyInterface volleyInterface) {
        // val and step are both forwarded, and neither is converted to a number.
        YhServiceImpl.getInstance().hdStep(context, memberId, val, step, volleyInterface);
    }


    public void hdPulse(Context context, String memberId, String pulse, String time, VolleyInterface volleyInterface) {
        // pulse and time pass as Strings in that order after memberId.
        YhServiceImpl.getInstance().hdPulse(context, memberId, pulse, time, volleyInterface);
    }

    public void hdBloodGlucose(Context context, String memberId, String sbp, String dbp, VolleyInterface volleyInterface) {
        // Receives sbp before dbp, the reverse of hdBloodPressure's dbp, sbp order. Callers must
        // follow each signature separately.
        YhServiceImpl.getInstance().hdBloodGlucose(context, memberId, sbp, dbp, volleyInterface);
    }


    public void hdBloodPressure(Context context, String memberId, String dbp, String sbp, VolleyInterface volleyInterface) {
        // dbp comes before sbp here and is forwarded in that order.
        YhServiceImpl.getInstance().hdBloodPressure(context, memberId, dbp, sbp, volleyInterface);
    }

    public void getExamminationReport(Context context, String memberId, VolleyInterface volleyInterface) {
        // Keyed only by memberId, like healthRecord below.
        YhServiceImpl.getInstance().getExamminationReport(context, memberId, volleyInterface);
    }

    public void healthRecord(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().healthRecord(context, memberId, volleyInterface);
    }

    /**
     * The five ...ForWeek calls share one shape: a memberId and the callback.
     */
    public void hdStepForWeek(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().hdStepForWeek(context, memberId, volleyInterface);
    }

    public void hdSleepForWeek(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().hdSleepForWeek(context, memberId, volleyInterface);
    }

    public void hdPulseForWeek(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().hdPulseForWeek(context, memberId, volleyInterface);
    }

    public void hdBloodGlucoseForWeek(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().hdBloodGlucoseForWeek(context, memberId, volleyInterface);
    }

    public void hdBloodPressureForWeek(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().hdBloodPressureForWeek(context, memberId, volleyInterface);
    }

    /*****************************************设备接口**************************************/
    public void AboutApp(Context context, VolleyInterface volleyInterface) {
        // Needs neither a member nor a device identifier.
        YhServiceImpl.getInstance().AboutApp(context, volleyInterface);
    }

    public void getMyDevices(Context context, String memberId, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().getMyDevices(context, memberId, volleyInterface);
    }

    /**
     * Binding takes both gatewayserial and deviceserial, while unBindDevice takes only
     * deviceserial.
     */
    public void bindDevice(Context context, String memberId, String gatewayserial, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().bindDevice(context, memberId, gatewayserial, deviceserial, volleyInterface);
    }

    public void unBindDevice(Context context, String memberId, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().unBindDevice(context, memberId, deviceserial, volleyInterface);
    }

    public void setSecureLocation(Context context, String memberId, String deviceserial, String geofenceaddr, String geofencecoord, String geofenceextencode, VolleyInterface volleyInterface) {
        // geofenceaddr, geofencecoord and geofenceextencode pass as three separate Strings;
        // nothing here combines or checks them.
        YhServiceImpl.getInstance().setSecureLocation(context, memberId, deviceserial, geofenceaddr, geofencecoord, geofenceextencode, volleyInterface);
    }

    public void deviceDetail(Context context, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().deviceDetail(context, deviceserial, volleyInterface);
    }

    public void setHeart(Context context, String memberId, String worktimestr, String end, String tmt, VolleyInterface volleyInterface) {
        // worktimestr, end and tmt are forwarded as given.
        YhServiceImpl.getInstance().setHeart(context, memberId, worktimestr, end, tmt, volleyInterface);
    }

    public void setRemind(Context context, String memberId, String enabled, String begin, String end, VolleyInterface volleyInterface) {
        // enabled is a String rather than a boolean and is forwarded unchanged.
        YhServiceImpl.getInstance().setRemind(context, memberId, enabled, begin, end, volleyInterface);
    }

    public void setLinkman(Context context, String memberId, String contact1, String contact2, VolleyInterface volleyInterface) {
        // Exactly two contacts are sent, contact1 and contact2.
        YhServiceImpl.getInstance().setLinkman(context, memberId, contact1, contact2, volleyInterface);
    }

    public void getLoction(Context context, String gatewayserial, VolleyInterface volleyInterface) {
        // getLoction is keyed by gatewayserial, while getLoctionHis and deviceLocation are keyed
        // by deviceserial.
        YhServiceImpl.getInstance().getLoction(context, gatewayserial, volleyInterface);
    }

    public void getLoctionHis(Context context, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().getLoctionHis(context, deviceserial, volleyInterface);
    }

    public void getStepSetting(Context context, String memberId, VolleyInterface volleyInterface) {
        // Reads the value that updateStepSetting writes, keyed by the same memberId.
        YhServiceImpl.getInstance().getStepSetting(context, memberId, volleyInterface);
    }

    public void getBloodPressureSetting(Context context, String memberId, VolleyInterface volleyInterface) {
        // Read counterpart of updateBloodPressureSetting, keyed by memberId.
        YhServiceImpl.getInstance().getBloodPressureSetting(context, memberId, volleyInterface);
    }

    public void updateStepSetting(Context context, String memberId, String cnt, VolleyInterface volleyInterface) {
        // cnt is a String, and no range check is made here.
        YhServiceImpl.getInstance().updateStepSetting(context, memberId, cnt, volleyInterface);
    }

    public void updateBloodPressureSetting(Context context, String memberId, String eh, String el, String el2, String twd, String six, VolleyInterface volleyInterface) {
        // The five values eh, el, el2, twd and six are forwarded in exactly this order.
        YhServiceImpl.getInstance().updateBloodPressureSetting(context, memberId, eh, el, el2, twd, six, volleyInterface);
    }

    public void getWarnList(Context context, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().getWarnList(context, deviceserial, volleyInterface);
    }

    public void clerWarnList(Context context, String deviceserial, VolleyInterface volleyInterface) {
        // Uses the same deviceserial key as getWarnList.
        YhServiceImpl.getInstance().clerWarnList(context, deviceserial, volleyInterface);
    }

    public void deviceLocation(Context context, String deviceserial, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().deviceLocation(context, deviceserial, volleyInterface);
    }

    public void share(Context context, VolleyInterface volleyInterface) {
        // Takes only a context and the callback.
        YhServiceImpl.getInstance().share(context, volleyInterface);
    }

    public void thirdLogin(Context context, String bindId, String bindType, VolleyInterface volleyInterface) {
        // bindId and bindType are also the first two values that thirdLoginBindPhone takes.
        YhServiceImpl.getInstance().thirdLogin(context, bindId, bindType, volleyInterface);
    }

    public void thirdLoginGetCaptcha(Context context, String phone, VolleyInterface volleyInterface) {
        // A separate service call from getCaptcha, though both take only a phone number.
        YhServiceImpl.getInstance().thirdLoginGetCaptcha(context, phone, volleyInterface);
    }

    public void thirdLoginBindPhone(Context context, String bindId, String bindType, String phone, String verificationId, String password, String verifyMarker, String sex, VolleyInterface volleyInterface) {
        // Eight values in a fixed order. sex is a String here, unlike the int sex in
        // updatePersonInfo.
        YhServiceImpl.getInstance().thirdLoginBindPhone(context, bindId, bindType, phone, verificationId, password, verifyMarker, sex, volleyInterface);
    }

    /*****************************************接口统一**************************************/
    public void getRemindSet(Context context, String memberId, String enabled, VolleyInterface volleyInterface) {
        // Named like a getter but also sends enabled along with memberId.
        YhServiceImpl.getInstance().getRemindSet(context, memberId, enabled, volleyInterface);
    }

    public void getHeartSet(Context context, String deviceserial, VolleyInterface volleyInterface) {
        // Keyed by deviceserial, whereas setHeart takes memberId.
        YhServiceImpl.getInstance().getHeartSet(context, deviceserial, volleyInterface);
    }

    public void getSecureLocation(Context context, String memberId, VolleyInterface volleyInterface) {
        // Keyed by memberId alone, while setSecureLocation also takes deviceserial.
        YhServiceImpl.getInstance().getSecureLocation(context, memberId, volleyInterface);
    }

    /*****************************************DICT接口统一**************************************/
    public void sendMsg(Context context, String type, String phone, String name, VolleyInterface volleyInterface) {
        // type, phone and name are forwarded in that order, unchanged.
        YhServiceImpl.getInstance().sendMsg(context, type, phone, name, volleyInterface);
    }

    public void homeChanged(Context context, String member_id, VolleyInterface volleyInterface) {
        // AppConfig.route receives the full address, and its result becomes the base URL.
        String url = AppConfig.route("https://api.healthvendor.example/api/healthdata/index");
        // member_id is appended without encoding, so a null becomes the text null. The
        // empty-string tag is the same interned object healthTest uses, so this cancels a queued
        // healthTest request. The body is parsed to HomeBean, or delivered raw if parsing fails.
        VolleyRequest.requestPost(context, url+="?member_id="+member_id, "", HomeBean.class,null, volleyInterface);
    }

    public void healthTest(Context context, String member_id,int page, VolleyInterface volleyInterface) {
        String url = AppConfig.route("https://api.healthvendor.example/api/healthevaluationresults");
        // For member 42 and page 2 the query reads
        // ?member_id=42&search=&page_size=10&current_page=2. search is always empty and page_size
        // is fixed at 10.
        url +="?member_id="+member_id+"&search=&page_size=10&current_page="+page;
        // Logged at error level whether or not isDEBUG is set.
        Log.e(TAG,url);
        // Sent as a GET with the same empty tag as homeChanged, so starting either call cancels a
        // queued request from the other.
        VolleyRequest.requestGet(context, url, "", HealthTestBean.class,null, volleyInterface);
    }

    public void home(Context context, Map<String, String> params, VolleyInterface volleyInterface) {
        // params is handed on to the service; this layer adds nothing to it.
        YhServiceImpl.getInstance().home(context, params, volleyInterface);
    }

    public void doHttpGet(Context context, String url, Map<String, String> params, Class<?> clazz, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().doHttpGet(context, url, params, clazz, volleyInterface);
    }

    public void doHttpGet(int type, Context context, String url, Map<String, String> params, Class<?> clazz, VolleyInterface volleyInterface) {
        // Overload that also passes an int type, which is forwarded untouched.
        YhServiceImpl.getInstance().doHttpGet(type, context, url, params, clazz, volleyInterface);
    }

    public void doHttpPost(Context context, String url, Map<String, String> params, Class<?> clazz, VolleyInterface volleyInterface) {
        // POST counterpart of the first doHttpGet, with the same argument order.
        YhServiceImpl.getInstance().doHttpPost(context, url, params, clazz, volleyInterface);
    }

    /*****************************************消息推送接口**************************************/
    public void getNoticeItem(Context context, String type, VolleyInterface volleyInterface) {
        YhServiceImpl.getInstance().getNoticeItem(context, type, volleyInterface);
    }

    public void setNoticeItem(Context context, String item, String state, VolleyInterface volleyInterface) {
        // Pairs with getNoticeItem; item and state go through unchanged.
        YhServiceImpl.getInstance().setNoticeItem(context, item, state, volleyInterface);
    }
}

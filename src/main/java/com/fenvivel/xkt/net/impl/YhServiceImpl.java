/*
 * Builds each health-cloud API call as a JSON request and hands it to VolleyRequest for sending,
 * with the outcome delivered only through the caller's VolleyInterface, since every method returns
 * void. Each builder follows the same path: JsonObjectUtils.GetBaseJsonObject(method) yields the
 * common part, a fresh "biz" object collects that call's arguments, AppConfig turns the whole
 * request into a URL, and VolleyRequest sends it with a result class. Most methods are bound to
 * one fixed remote method name, while doHttpGet and doHttpPost take the name from the caller. The
 * only shared state is the singleton reference, and a few methods read the current member id from
 * AccountUtils at call time.
 */
package com.fenvivel.xkt.net.impl;

import android.content.Context;
import android.util.Log;

import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.net.JsonObjectUtils;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.VolleyRequest;
import com.fenvivel.xkt.net.bean.AboutAppResult;
import com.fenvivel.xkt.net.bean.AttentionBizResult;
import com.fenvivel.xkt.net.bean.AttentionDetailsResult;
import com.fenvivel.xkt.net.bean.AttentionResult;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.BloodGlucoseForWeekResult;
import com.fenvivel.xkt.net.bean.CareBean;
import com.fenvivel.xkt.net.bean.CodeResult;
import com.fenvivel.xkt.net.bean.DeviceDtailsResult;
import com.fenvivel.xkt.net.bean.DeviceLoctionRusult;
import com.fenvivel.xkt.net.bean.DoctorSuggestResult;
import com.fenvivel.xkt.net.bean.EcgResult;
import com.fenvivel.xkt.net.bean.ExampinatReportResult;
import com.fenvivel.xkt.net.bean.GetBloodPressureSettingResult;
import com.fenvivel.xkt.net.bean.GetDeviceResult;
import com.fenvivel.xkt.net.bean.GetStepSettingRsult;
import com.fenvivel.xkt.net.bean.GluRecordResult;
import com.fenvivel.xkt.net.bean.GluResult;
import com.fenvivel.xkt.net.bean.HealthReportResult;
import com.fenvivel.xkt.net.bean.HeartSetResult;
import com.fenvivel.xkt.net.bean.HomeResult;
import com.fenvivel.xkt.net.bean.LoctionHisResult;
import com.fenvivel.xkt.net.bean.LoctionResult;
import com.fenvivel.xkt.net.bean.MyOrgResult;
import com.fenvivel.xkt.net.bean.NibpForWeekResult;
import com.fenvivel.xkt.net.bean.NibpResult;
import com.fenvivel.xkt.net.bean.NoticeBean;
import com.fenvivel.xkt.net.bean.PersonInfoResult;
import com.fenvivel.xkt.net.bean.PulseForWeekReult;
import com.fenvivel.xkt.net.bean.RegisterReult;
import com.fenvivel.xkt.net.bean.RemindSetResult;
import com.fenvivel.xkt.net.bean.SecureLocationResult;
import com.fenvivel.xkt.net.bean.SetDefaultResult;
import com.fenvivel.xkt.net.bean.ShareResult;
import com.fenvivel.xkt.net.bean.SleepForWeekResult;
import com.fenvivel.xkt.net.bean.SleepReult;
import com.fenvivel.xkt.net.bean.StepForWeekResult;
import com.fenvivel.xkt.net.bean.StepResult;
import com.fenvivel.xkt.net.bean.ThirdCodeResult;
import com.fenvivel.xkt.net.bean.ThirdLoginReult;
import com.fenvivel.xkt.net.bean.ThirdPersonInfoRsult;
import com.fenvivel.xkt.net.bean.UpdataInfoResult;
import com.fenvivel.xkt.net.bean.WarnResult;
import com.fenvivel.xkt.net.core.YhService;
import com.fenvivel.xkt.utils.AccountUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements YhService with no per-call fields; apart from the static instance it holds nothing,
 * so one object can serve every caller and every call works only on its own local JSONObjects.
 */
public class YhServiceImpl implements YhService
{
	/**
	 * Marked volatile so that the unlocked read in getInstance cannot see a reference that was
	 * published before the constructor finished on another thread, which double-checked locking
	 * needs to be correct.
	 */
	private volatile static YhServiceImpl instance;
	
	/**
	 * Lazily creates the shared object on the first request and returns that same object on every
	 * later call, from any thread.
	 */
	public static final YhServiceImpl getInstance()
	{
		// Fast path: once the field is set, callers return it without ever taking the class lock.
		if(instance==null)
		{
			// Two threads can both pass the first null check at the same time; locking on the
			// class object lets only one of them go on to construct.
			synchronized (YhServiceImpl.class)
			{
				// Second check inside the lock: a thread that waited here finds the object the
				// first thread made and keeps it instead of creating and publishing a second one.
				if(instance==null)
				{
					instance = new YhServiceImpl();
				}
			}
		}
		return instance;
	}
	
	/******************************登记注册*****************************************/
	//登记注册获取短信验证码
	@Override
	public void getCaptcha(Context context, String userCode,VolleyInterface callback) 
	{	
		// Starts as an empty object so the send after the try always has something to pass to
		// AppConfig.getUrl; if GetBaseJsonObject throws, the call still goes out, built from this
		// empty object.
		JSONObject request = new JSONObject();
		
		try
		{
			//公共请求
			String method = "healthCloud.app.register.getCaptcha";
			// The base object carries the common part for this method name, and the call-specific
			// arguments are nested under the single key "biz"; for example, userCode "u1" yields
			// biz {"user_code":"u1"} inside that base object.
			request = JsonObjectUtils.GetBaseJsonObject(method);
			//业务请求
			JSONObject biz = new JSONObject();
			// A null userCode is not sent as JSON null: Android's JSONObject.put removes the
			// mapping for a null value, so biz would simply lack user_code.
			biz.put("user_code", userCode);
			// biz is attached only after all of its keys are set, so an exception on any earlier
			// put leaves the request holding the base fields but no biz at all.
			request.put("biz", biz);
		}
		catch(Exception e)
		{
			// A failure while building is only printed to the stack trace; nothing is reported to
			// the callback from here, and the request below is still issued.
			e.printStackTrace();
		}
		
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), "healthCloud.app.register.getCaptcha", CodeResult.class, null, callback);
	}
	//登记注册，填入手机号，获取验证码后设置密码
	@Override
	public void register(Context context, String userCode, String captcha,
			String password, VolleyInterface callback) 
	{
		// The captcha argument is whatever the caller supplies; this method does not call
		// getCaptcha itself, so obtaining the captcha first is the caller's job, and all three
		// values travel in one biz.
		JSONObject request = new JSONObject();
		try
		{
			//公共请求
			String method = "healthCloud.app.register";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			//业务请求
			JSONObject biz = new JSONObject();
			biz.put("user_code", userCode);
			biz.put("captcha", captcha);
			biz.put("password", password);
			request.put("biz", biz);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), "healthCloud.app.register", RegisterReult.class, null, callback);
		
	}
	/***********************************登陆*****************************************************/
	//正常登陆获取个人信息
	@Override
	public void login(Context context, String userCode, String passWord,
			VolleyInterface callback) 
	{
		// Credentials go into biz exactly as given, with the parameter passWord sent under the key
		// "password"; PersonInfoResult.class is handed to VolleyRequest as the result type for
		// this call.
		JSONObject request = new JSONObject();
		try
		{
			//公共请求
			String method = "healthCloud.app.login";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			//业务请求
			JSONObject biz = new JSONObject();
			biz.put("user_code", userCode);
			biz.put("password", passWord);
			request.put("biz", biz);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), "healthCloud.app.login", PersonInfoResult.class, null, callback);
	}
	/************************************忘记密码******************************************************/
	//忘记密码用验证码验证手机号
	@Override
	public void getCode(Context context, String userCode,VolleyInterface callback)
	{
		// Same request shape as getCaptcha but under the retrievePassword method name, so the
		// registration and password-recovery captchas are separate remote calls, both typed as
		// CodeResult.
		JSONObject request = new JSONObject();
		try
		{
			String method = "healthCloud.app.retrievePassword.getCaptcha";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("user_code", userCode);
			request.put("biz", biz);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), "healthCloud.app.retrievePassword.getCaptcha", CodeResult.class, null, callback);
		
	}
	//设置密码
	@Override
	public void resetPassword(Context context, String userCode,String password, 
			VolleyInterface callback) {
		// Sends only user_code and the new password; any captcha check belongs to the separate
		// checkCaptcha call, which this method does not invoke or require in code.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.retrievePassword.resetPassword";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("user_code", userCode);
			biz.put("password", password);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.retrievePassword.resetPassword", BaseData.class, null, callback);
	}
	//验证手机验证码
	@Override
	public void checkCaptcha(Context context, String userCode, String captcha,
			VolleyInterface callback) {
		// Uses BaseData as the result class, as do the other calls here that have no dedicated
		// result type; user_code and captcha are sent as strings without any trimming or length
		// check.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.retrievePassword.checkCaptcha";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("user_code", userCode);
			biz.put("captcha", captcha);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.retrievePassword.checkCaptcha", BaseData.class, null, callback);
	}
	/*************************************修改密码*****************************************************/
	//修改密码
	@Override
	public void changePassword(Context context, String userCode,
			String oldPassword, String newPassword, VolleyInterface callback) {
		// Both old and new passwords travel together in one biz object, under the keys
		// old_password and new_password, which must match the remote method's names exactly for
		// the change to apply.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.changePassword";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("user_code", userCode);
			biz.put("old_password", oldPassword);
			biz.put("new_password", newPassword);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.changePassword", BaseData.class, null, callback);
	}
	//修改个人信息
	@Override
	public void updatePersonInfo(Context context, String memberId,String email, 
			int gender, String headPic, String reserved, String nickName,
			String phoneNO, String realName, VolleyInterface callback) {
		// gender is put as an int, so it appears as a JSON number, unlike the String gender in
		// thirdLoginBindPhone; keys here are camelCase (memberId, headPic, phoneNo), unlike the
		// snake_case most calls use, and a null String argument drops its key.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.profile.update";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("email", email);
			biz.put("gender", gender);
			biz.put("headPic", headPic);
			biz.put("memberId", memberId);
			biz.put("nickName", nickName);
			biz.put("phoneNo", phoneNO);
			biz.put("realName", realName);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.profile.update", UpdataInfoResult.class, null, callback);
	}
	
	/**************************************意见反馈*****************************************************/
	@Override
	public void getProposalList(Context context, String memberId,String currentPage,String pageSize,
			VolleyInterface callback) 
	{
		// Paging values arrive as Strings and are sent as JSON strings; for example currentPage
		// "1" and pageSize "10" become current_page "1" and page_size "10", with no range or
		// number check done here.
		JSONObject request = new JSONObject();
		try
		{
			//公共请求
			String method = "healthCloud.app.proposalList";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			//业务请求
			JSONObject biz = new JSONObject();
			biz.put("current_page", currentPage);
			biz.put("page_size", pageSize);
			biz.put("member_id", memberId);
			request.put("biz", biz);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), "healthCloud.app.proposalList", DoctorSuggestResult.class, null, callback);
	}
	
	/***************************************我的关注*******************************************/
	@Override
	public void myAttention(Context context,VolleyInterface callback)
	{
		// The member id is not a parameter here: AccountUtils.getMemberId() is read while biz is
		// built, so the request reflects whichever account is current at that moment, not when the
		// screen opened.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.myAttention";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", AccountUtils.getMemberId());
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.myAttention", AttentionBizResult.class, null, callback);
	}
	//我关注的人
	@Override
	public void myFollowing(Context context, VolleyInterface callback) {
		// Takes its member id from AccountUtils like myAttention, and shares AttentionResult as
		// result type with myFollowers; the two calls differ only in the remote method name.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.myFollowing";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", AccountUtils.getMemberId());
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.myFollowing", AttentionResult.class, null, callback);
	}
	//关注我的人
	@Override
	public void myFollowers(Context context, VolleyInterface callback) {
		// Differs from myFollowing only in its method name, so any change to how the member id is
		// obtained should be made in both places to keep them consistent.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.myFollowers";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", AccountUtils.getMemberId());
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.myFollowers", AttentionResult.class, null, callback);
	}
	//我的服务人员
	@Override
	public void myOrgServicer(Context context, VolleyInterface callback) {
		// Also reads the current member id from AccountUtils at call time; the response is typed
		// as MyOrgResult rather than one of the attention result classes.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.myOrgServicer";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", AccountUtils.getMemberId());
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.myOrgServicer", MyOrgResult.class, null, callback);
	}
	//关注人的详细信息
	@Override
	public void followerDetail(Context context, String memberId,String followerId, 
			VolleyInterface callback) {
		// Takes both ids as explicit parameters rather than reading AccountUtils, so the caller
		// decides which member and which follower the detail request concerns; the result class is
		// CareBean.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.followerDetail";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("follower_id", followerId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.followerDetail", CareBean.class, null, callback);
	}
	//添加关注
	@Override
	public void toFollow(Context context, String memberId,String imei, VolleyInterface callback)
	{
		// The party to follow is identified by imei, while unFollow identifies it by follower_id;
		// both calls use AttentionDetailsResult as their result type.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.toFollow";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.toFollow", AttentionDetailsResult.class, null, callback);
	}
	//删除关注
	@Override
	public void unFollow(Context context, String memberId,String followerId, VolleyInterface callback) {
		// Removal is keyed by follower_id, the same id form that followerDetail uses, not by the
		// imei that toFollow takes.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.unFollow";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("follower_id", followerId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.unFollow", AttentionDetailsResult.class, null, callback);
	}
	
	/******************************告诉我们*******************************************/
	@Override
	public void suggestion(Context context, String userId, String content,
			String title, String type, String source,String imgUrl,String name,String phoneNum,
			VolleyInterface callback) {
		// The content parameter is sent under the key suggestionContent, and the keys mix
		// snake_case (user_id) with camelCase (imgUrl, phoneNum); imgUrl is sent as plain text, so
		// this method uploads nothing.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.suggestion.insert";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("user_id", userId);
			biz.put("title", title);
			biz.put("type", type);
			biz.put("source", source);
			biz.put("suggestionContent", content);
			biz.put("imgUrl", imgUrl);
			biz.put("name", name);
			biz.put("phoneNum", phoneNum);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.suggestion.insert", BaseData.class, null, callback);
	}
	
	/*************************************血糖*******************************************/
	//上传血糖值
	@Override
	public void gluUpdsts(Context context, String imei, String memberId,
			String bgValue,String bgType, VolleyInterface callback) 
	{
		// bgValue and bgType stay Strings, so a reading such as "5.6" is sent as the JSON string
		// "5.6" rather than a number; no parsing or validation of the value happens here.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodGlucose.insert";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			biz.put("member_id", memberId);
			biz.put("bg_type", bgType);
			biz.put("bg_value", bgValue);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodGlucose.insert", BaseData.class, null, callback);
	}
	
	//获取血糖记录
	@Override
	public void hdBloodGlucose(Context context, VolleyInterface callback) {
		// This overload takes its member id from AccountUtils and sends no time window; the
		// overload further down takes the member id and a range explicitly and uses a different
		// method name and result class.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodGlucose";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", AccountUtils.getMemberId());
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodGlucose", GluRecordResult.class, null, callback);
	}
	
	
	
	/*************************************血压*******************************************/
	@Override
	public void updataNibp(Context context, String imei, String memberId,
			String sbp, String dbp, VolleyInterface callback) {
		// The parameters come in sbp-then-dbp order but biz is filled dbp first; JSON object key
		// order carries no meaning, so each value still lands under its own key.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodPressure.insert";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			biz.put("member_id", memberId);
			biz.put("dbp", dbp);
			biz.put("sbp", sbp);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodPressure.insert", BaseData.class, null, callback);
	}
	
	/***********************************睡眠**********************************************/
	@Override
	public void hdSleep(Context context, String memberId, String startTime,
			String endTime, VolleyInterface callback) {
		// start_time and end_time are passed through exactly as given; nothing here converts,
		// orders or checks them, so an end before the start is sent unchanged.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdSleep.byTime";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("start_time", startTime);
			biz.put("end_time", endTime);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdSleep.byTime", SleepReult.class, null, callback);
	}
	
	/***********************************步数**********************************************/
	@Override
	public void hdStep(Context context, String memberId, String startTime,
			String endTime, VolleyInterface callback) {
		// Same byTime request shape as hdSleep, hdPulse and the range forms of blood glucose and
		// blood pressure: member_id plus start_time and end_time, with only the method name and
		// result class differing.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdStep.byTime";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("start_time", startTime);
			biz.put("end_time",endTime);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdStep.byTime", StepResult.class, null, callback);
		
	}
	
	/***********************************心电**********************************************/
	@Override
	public void hdPulse(Context context, String memberId, String startTime,
			String endTime, VolleyInterface callback) {
		// The pulse range query is typed as EcgResult; the request itself is built exactly like
		// the other byTime calls.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdPulse.byTime";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("start_time", startTime);
			biz.put("end_time", endTime);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdPulse.byTime", EcgResult.class, null, callback);
	}

	/**
	 * Overload of the no-argument hdBloodGlucose: Java selects this one when a member id and a
	 * time range are passed, and it calls hdBloodGlucose.byTime with GluResult instead of
	 * GluRecordResult.
	 */
	@Override
	public void hdBloodGlucose(Context context, String memberId,
			String startTime, String endTime, VolleyInterface callback) {
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodGlucose.byTime";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("start_time", startTime);
			biz.put("end_time", endTime);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodGlucose.byTime", GluResult.class, null, callback);
	}

	/**
	 * Range query for blood pressure, typed as NibpResult; updataNibp above writes single readings
	 * through the insert method name instead.
	 */
	@Override
	public void hdBloodPressure(Context context, String memberId,
			String startTime, String endTime, VolleyInterface callback) {
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodPressure.byTime";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("start_time", startTime);
			biz.put("end_time", endTime);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodPressure.byTime", NibpResult.class, null, callback);
	}

	/**
	 * Calls mer.latest, which takes only a member id and no time range, so the caller cannot pick
	 * which report comes back; the result is typed ExampinatReportResult.
	 */
	@Override
	public void getExamminationReport(Context context, String memberId,
			VolleyInterface callback) {
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.mer.latest";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.mer.latest", ExampinatReportResult.class, null, callback);
	}

	/**
	 * Single-argument lookup by member id, typed as HealthReportResult; like the other fixed calls
	 * it passes null as the params map to requestGet.
	 */
	@Override
	public void healthRecord(Context context, String memberId,
			VolleyInterface callback) {
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.healthRecord";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.healthRecord", HealthReportResult.class, null, callback);
	}
	
	/*****************************周报告************************************************************/
	//步数
	@Override
	public void hdStepForWeek(Context context, String memberId,
			VolleyInterface callback) {
		// The forWeek calls send only member_id and no dates, so the client does not choose which
		// week is covered; each forWeek call has its own result class.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdStep.forWeek";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdStep.forWeek", StepForWeekResult.class,null , callback);
	}
	//睡眠
	@Override
	public void hdSleepForWeek(Context context, String memberId,
			VolleyInterface callback) {
		// Same member-only forWeek request as the step version, typed as SleepForWeekResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdSleep.forWeek";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdSleep.forWeek", SleepForWeekResult.class,null , callback);
	}
	//心电
	@Override
	public void hdPulseForWeek(Context context, String memberId,
			VolleyInterface callback) {
		// Same member-only forWeek request, typed as PulseForWeekReult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdPulse.forWeek";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdPulse.forWeek", PulseForWeekReult.class,null , callback);
	}
	//血糖
	@Override
	public void hdBloodGlucoseForWeek(Context context, String memberId,
			VolleyInterface callback) {
		// Same member-only forWeek request, typed as BloodGlucoseForWeekResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodGlucose.forWeek";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodGlucose.forWeek", BloodGlucoseForWeekResult.class,null , callback);
		
	}
	//血压
	@Override
	public void hdBloodPressureForWeek(Context context, String memberId,
			VolleyInterface callback) {
		// Same member-only forWeek request, typed as NibpForWeekResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.hdBloodPressure.forWeek";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.hdBloodPressure.forWeek", NibpForWeekResult.class,null , callback);
		
	}
	
	/*************************关于我们*******************************************************************/
	@Override
	public void AboutApp(Context context, VolleyInterface callback) {
		// biz is attached even though it stays empty, so this request still carries a "biz" key
		// like every other call; share builds its request the same way.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.direction";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.direction", AboutAppResult.class,null , callback);
	}
	
	/*************************获得我的设备*******************************************************************/
	@Override
	public void getMyDevices(Context context, String memberId,
			VolleyInterface callback) {
		// Lists devices for an explicitly passed member id rather than the one in AccountUtils;
		// the result is typed GetDeviceResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getMyDevices";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.getMyDevices", GetDeviceResult.class,null , callback);
		
	}
	
	/*************************绑定设备*******************************************************************/
	@Override
	public void bindDevice(Context context, String memberId, String sim,String imei,
			VolleyInterface callback) {
		// sim and imei are both sent as strings next to member_id; a null for either removes that
		// key from biz instead of sending a JSON null.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.bindDevice";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("sim", sim);
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.bindDevice", BaseData.class,null , callback);
		
	}
	
	/***************************解绑设备*****************************************************************************************/
	@Override
	public void unBindDevice(Context context, String memberId, String ismei,
			VolleyInterface callback) {
		// The parameter named ismei is sent under the key imei, the same key that bindDevice
		// writes for the device.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.unBindDevice";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("imei", ismei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.unBindDevice", BaseData.class,null , callback);

	}
	
	/***************************设置安全区域*****************************************************************************************/
	@Override
	public void setSecureLocation(Context context, String memberId,
			String longitude, String latitude, String range, String alarmSwitch,
			VolleyInterface callback) {
		// range is sent under the key radius and alarmSwitch under alarm_switch; longitude and
		// latitude stay Strings, so they reach biz as text with no numeric check.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setSecureLocation";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", memberId);
			biz.put("longitude", longitude);
			biz.put("latitude", latitude);
			biz.put("radius", range);
			biz.put("alarm_switch", alarmSwitch);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.setSecureLocation", BaseData.class,null , callback);
		
	}
	/**************************获取设备详情*************************************************************/
	@Override
	public void deviceDetail(Context context, String imei,
			VolleyInterface callback) {
		// Looks up one device by imei alone; the result is typed DeviceDtailsResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.deviceDetail";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.deviceDetail", DeviceDtailsResult.class,null , callback);
		
	}
	//设置心率值
	@Override
	public void setHeart(Context context, String imei, String hightHeartRate,
			String lowHeartRate, String alarmSwitch, VolleyInterface callback) {
		// The upper and lower heart-rate bounds go out as given; nothing here checks that the high
		// value is above the low one, so "60" and "100" in swapped order are sent unchanged.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setHeart";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			biz.put("high_heart_rate", hightHeartRate);
			biz.put("low_heart_rate", lowHeartRate);
			biz.put("alarm_switch", alarmSwitch);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.setHeart", BaseData.class,null , callback);
	}
	//设置提醒
	@Override
	public void setRemind(Context context, String imei, String remindTime,
			String remindType, String remindSwitch, VolleyInterface callback) {
		// Time, type and switch are all Strings written next to the imei; getRemindSet reads back
		// entries by the same remind_type key.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setRemind";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			biz.put("remind_time", remindTime);
			biz.put("remind_type", remindType);
			biz.put("remind_switch", remindSwitch);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.setRemind", BaseData.class,null , callback);
	}
	//管理联系人
	@Override
	public void setLinkman(Context context, String imei, String phoneNum,
			String linkman, VolleyInterface callback) {
		// Phone number and contact name are added to biz beside the imei, all as strings, with
		// BaseData as the result type.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setLinkman";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			biz.put("phone_num", phoneNum);
			biz.put("lankman", linkman);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.setLinkman", BaseData.class,null , callback);
	}
	//获取最新定位信息
	@Override
	public void getLoction(Context context, String imei,
			VolleyInterface callback) {
		// Returns the latest position only; getLoctionHis sends the same single value under
		// another method name for the history.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getLoction";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.getLoction", LoctionResult.class,null , callback);
		
	}
	//获取历史轨迹
	@Override
	public void getLoctionHis(Context context, String imei, 
			VolleyInterface callback) {
		// Same request as getLoction except for the method name and the LoctionHisResult result
		// type; no time range is sent.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getLoctionHis";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.getLoctionHis", LoctionHisResult.class,null , callback);
		
	}
	
	/*********************************设置 获取运动目标*********************************************************************************/
	//获取运动目标
	@Override
	public void getStepSetting(Context context, String memberId,
			VolleyInterface callback) {
		// Reads the step target for the given member; updateStepSetting writes it under
		// target_step.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getStepSetting";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.getStepSetting", GetStepSettingRsult.class,null , callback);
	}
	
	/*********************************设置 获取血压目标*********************************************************************************/
	@Override
	public void getBloodPressureSetting(Context context, String memberId,
			VolleyInterface callback) {
		// Reads the blood pressure bounds that updateBloodPressureSetting writes, keyed only by
		// member_id.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getBloodPressureSetting";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.getBloodPressureSetting", GetBloodPressureSettingResult.class,null , callback);
		
	}

	/*********************************修改运动目标*********************************************************************************/
	@Override
	public void updateStepSetting(Context context, String memberId,
			String step, VolleyInterface callback) {
		// The step target is sent as a String under target_step; for example "8000" travels as the
		// text "8000", with no numeric conversion here.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.updateStepSetting";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("target_step", step);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.updateStepSetting", BaseData.class,null , callback);
	}

	/**************************设置血压值**********************************************************************************************/
	@Override
	public void updateBloodPressureSetting(Context context, String memberId,
			String dbpMin, String dbpMax, String sbpMin, String sbpMax,String alarmSwitch,
			VolleyInterface callback) {
		// Four bounds plus the alarm switch go in one biz; the min/max pairs are not compared, so
		// dbp_min "90" with dbp_max "60" is sent as given.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.updateBloodPressureSetting";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			biz.put("dbp_min", dbpMin);
			biz.put("dbp_max", dbpMax);
			biz.put("sbp_min", sbpMin);
			biz.put("sbp_max", sbpMax);
			biz.put("alarm_switch",alarmSwitch);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.updateBloodPressureSetting", BaseData.class,null , callback);
	}
	/**************************获取警告列表**********************************************************************************************/
	@Override
	public void getWarnList(Context context, String memberId,
			VolleyInterface callback) 
	{
		// Lists alarm messages for the member through alarmMsg.list, typed as WarnResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.alarmMsg.list";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.alarmMsg.list", WarnResult.class,null , callback);
	}
	/**************************清除警告列表**********************************************************************************************/
	@Override
	public void clerWarnList(Context context, String memberId,
			VolleyInterface callback) {
		// Clears all alarm messages for the member in one call; no ids of single alarms are sent,
		// so the remote clearAll method decides the scope.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.alarmMsg.clearAll";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id", memberId);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.alarmMsg.clearAll", BaseData.class,null , callback);
	}

	
	/**************************发送指令  获取定位指令**********************************************************************************************/
	@Override
	public void deviceLocation(Context context, String imei,
			VolleyInterface callback) {
		// Uses the command.deviceLocation method name with only the imei, and is typed
		// DeviceLoctionRusult, separate from the stored-position reads in getLoction.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.command.deviceLocation";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.command.deviceLocation", DeviceLoctionRusult.class,null , callback);
	}
	
	/**************************获取分享信息**********************************************************************************************/
	@Override
	public void share(Context context, VolleyInterface callback) {
		// Sends an empty biz like AboutApp, so the request holds only the base fields plus that
		// empty object.
		JSONObject request=new JSONObject();
		try {
			String  method="healthCloud.app.share";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			request.put("biz",biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.share", ShareResult.class,null , callback);
	}
	/**************************第三方登陆**********************************************************************************************/
	@Override
	public void thirdLogin(Context context, String uid,String loginType,
			VolleyInterface callback) {
		// uid and login_type are sent together; ThirdLoginReult is the result type for this login
		// path.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.thirdLogin";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("uid", uid);
			biz.put("login_type", loginType);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.thirdLogin", ThirdLoginReult.class,null , callback);
	}
	/**************************第三方登陆获取验证码*****************************************************************************************/
	@Override
	public void thirdLoginGetCaptcha(Context context, String phoneNum,
			VolleyInterface callback) {
		// Sends phone_num instead of the user_code used by the other captcha calls, and expects
		// ThirdCodeResult rather than CodeResult.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.thirdLogin.getCaptcha";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("phone_num", phoneNum);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();

		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.thirdLogin.getCaptcha", ThirdCodeResult.class, null, callback);
	}
	/**************************第三方登陆绑定手机号*****************************************************************************************************/
	@Override
	public void thirdLoginBindPhone(Context context, String uid,
			String loginType, String phoneNum, String captcha, String gender,
			String headPic, String nickName,
			VolleyInterface callback) {
		// Carries the captcha together with profile fields; gender here is a String, so it goes
		// out as JSON text, unlike the int gender in updatePersonInfo.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.thirdLogin.bindPhone";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("uid", uid);
			biz.put("login_type",loginType);
			biz.put("phone_num",phoneNum);
			biz.put("captcha",captcha);
			biz.put("gender",gender);
			biz.put("head_pic", headPic);
			biz.put("nick_name", nickName);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request), 
				"healthCloud.app.thirdLogin.bindPhone", ThirdPersonInfoRsult.class,null , callback);
		
	}
	
	/**************************** 获取提醒列表信息*****************************************************************************************/
	@Override
	public void getRemindSet(Context context, String imei, String remindType,
			VolleyInterface callback) {
		// remind_type narrows which reminders are requested, using the same key that setRemind
		// writes.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.getRemindSet";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("imei", imei);
			biz.put("remind_type",remindType);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.getRemindSet", RemindSetResult.class, null, callback);
		
	}

	/***************************** 获取心率设置信息 *****************************************************************************************/
	@Override
	public void getHeartSet(Context context, String imei,
			VolleyInterface callback) {
		// Reads back the heart-rate settings, keyed only by imei, the same key setHeart writes.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.getHeartSet";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.getHeartSet", HeartSetResult.class, null, callback);
	}
	
	/***********************************获取安全区域设置信息************************************************************************************/
	@Override
	public void getSecureLocation(Context context, String imei,
			VolleyInterface callback) {
		// Reads back the safe-area settings, keyed by imei.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.getSecureLocation";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("imei", imei);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.getSecureLocation", SecureLocationResult.class, null, callback);
	}
	
	/*********************************发送短信**********************************************************************************************/
	@Override
	public void sendMsg(Context context, String imei, String sender,
			String content, VolleyInterface callback) {
		// The method string here is a path, "/ecare/sendMsg", rather than a dotted healthCloud
		// name, yet it goes through the same base builder and URL step as the other calls.
		JSONObject request = new JSONObject();
		try {
			String method = "/ecare/sendMsg";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			biz.put("imei", imei);
			biz.put("sender", sender);
			biz.put("content", content);
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"/ecare/sendMsg", BaseData.class, null, callback);
	}
	
	/***************************** 获取首页数据**************************************************************************************/
	@Override
	public void home(Context context, Map<String, String> params,VolleyInterface callback) {
		// The biz keys come from the caller's map rather than fixed names; a null map throws
		// inside the try, so the request is sent with only the base fields.
		JSONObject request = new JSONObject();
		try {
			String method = "healthCloud.app.getIndexData";
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz = new JSONObject();
			// Each entry is copied as a string value; Map keys cannot repeat, so no key overwrites
			// another in this loop, and a null value drops its key.
			for(String key : params.keySet())
			{
				biz.put(key, params.get(key));
			}
			request.put("biz", biz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.getIndexData", HomeResult.class, null, callback);
	}

	/*****************************设置默认设备**************************************************************************************/
	@Override
	public void setDefault(Context context, String memberId, String imei,
			VolleyInterface callback) {
		// Apart from the log line after biz is attached, this builds the same member_id plus imei
		// request as other device calls, typed SetDefaultResult.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setDefaultDevice";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id",memberId);
			biz.put("imei", imei);
			request.put("biz", biz);
			// Writes the full request, including member_id and imei, to the error-level log on
			// every call before sending.
			Log.e("请求的参数",request.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.setDefaultDevice", SetDefaultResult.class, null, callback);
	}
	/*************************获取消息选项**************************************************************************************/
	@Override
	public void getNoticeItem(Context context, String memberId,
			VolleyInterface callback) {
		// Reads the notice options for the member; setNoticeItem uses the same NoticeBean result
		// type.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.getNoticeItem";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id",memberId);
			request.put("biz", biz);
			// Logs the assembled request at error level, as setDefault and setNoticeItem do.
			Log.e("请求的参数",request.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}

		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.getNoticeItem", NoticeBean.class, null, callback);
		
	}
	/*****************************设置消息选项**************************************************************************************/
	@Override
	public void setNoticeItem(Context context, String memberId,
			String noticeItem, VolleyInterface callback) {
		// noticeItem is sent as one String under notice_item; nothing here splits or checks it.
		JSONObject request=new JSONObject();
		try {
			String method="healthCloud.app.setNoticeItem";
			request=JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			biz.put("member_id",memberId);
			biz.put("notice_item", noticeItem);
			request.put("biz", biz);
			// Logs the assembled request at error level before sending.
			Log.e("请求的参数",request.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		//执行请求
		VolleyRequest.requestGet(context, AppConfig.getUrl(request),
				"healthCloud.app.setNoticeItem", NoticeBean.class, null, callback);
	}

	
	/*****************************自定义接口  GET请求**************************************************************************************/
	@Override
	public void doHttpGet(Context context, String method,
			Map<String, String> params, Class<?> responseClass,
			VolleyInterface callback)
	{
		// Delegates with mode 0, so this form always builds the address through AppConfig.getUrl
		// and never through getUrlEx1.
		doHttpGet(0,context,method,params,responseClass,callback);
	}

	/*****************************自定义接口  POST请求**************************************************************************************/
	@Override
	public void doHttpPost(Context context, String method,
			Map<String, String> params, Class<?> responseClass,
			VolleyInterface callback) 
	{
		// Builds the request like doHttpGet but sends with requestPost, and the same params map is
		// passed twice: inside the request given to AppConfig.getUrl and again as its own
		// argument.
		JSONObject request=new JSONObject();
		try{
			// method comes from the caller, so any remote name can be used here; it is passed both
			// to the base builder and to requestPost.
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			// A null params map throws here, is caught below, and leaves the request without biz;
			// requestPost then still receives that null map.
			for(String key : params.keySet())
			{
				biz.put(key, params.get(key));
			}
			request.put("biz", biz);
		}catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求   技术接口
		VolleyRequest.requestPost(context, AppConfig.getUrl(request), method, responseClass,
				params, callback);
	}
	
	/*****************************自定义接口  GET请求（mode为1时使用扩展地址）**************************************************************************************/
	public void doHttpGet(int mode,Context context, String method,
			Map<String, String> params, Class<?> responseClass,
			VolleyInterface callback)
	{
		// Shared builder for generic GET calls; mode selects the address helper, and params are
		// both copied into biz and passed to requestGet.
		JSONObject request=new JSONObject();
		try{
			request = JsonObjectUtils.GetBaseJsonObject(method);
			JSONObject biz=new JSONObject();
			for(String key : params.keySet())
			{
				biz.put(key, params.get(key));
			}
			request.put("biz", biz);
		}catch (Exception e) {
			e.printStackTrace();
		}
		//执行请求  技术接口
		String url;
		// Only mode 1 switches the address; any other value, such as 0 or 2, falls through to
		// AppConfig.getUrl.
		if(mode==1)
		{
			// Builds the address with AppConfig.getUrlEx1 from the same request object that getUrl
			// would receive.
			url = AppConfig.getUrlEx1(request);
			Log.e("YhServiceImpl", url);
		}
		else
		{
			url = AppConfig.getUrl(request);
		}
		
		// Logs the final URL at error level for every mode before the request is sent.
		Log.e("YhServiceImpl", url);
		// Unlike the fixed methods, which pass null here, the caller's params map is also handed
		// to requestGet along with the URL.
		VolleyRequest.requestGet(context, url, method, responseClass,
				params, callback);
	}
	
	
	

	
}

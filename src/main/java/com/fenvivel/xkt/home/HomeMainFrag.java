/*
 * Shows a health dashboard for one monitored member at a time, chosen from a list the server
 * returns for the logged-in account. initialization fetches that list and resets mIndex to 0. It
 * then calls refreshView, which fills the header and stores the current member id, IMEI and
 * capability through AccountUtils, and then getDataByMemberID, which loads the latest step, pulse,
 * sleep, blood pressure and glucose readings into the cards. The previous and next arrows move
 * mIndex and repeat the same two calls, while most card taps open detail screens for the selected
 * member. The list reloads when a "home" EventBus event arrives or when the add-person screen
 * returns result code 11; the EventBus registration made in initViews is undone in destroyTasks.
 */
package com.fenvivel.xkt.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.AddPersonActivity;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.health.activity.EcgActivity;
import com.fenvivel.xkt.health.activity.GluActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.health.activity.NibpActivity;
import com.fenvivel.xkt.health.activity.SleepActivity;
import com.fenvivel.xkt.health.activity.StepActivity;
import com.fenvivel.xkt.home.activity.HealthWarningActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.home.view.ProgressWheel;
import com.fenvivel.xkt.home.view.Segment;
import com.fenvivel.xkt.home.view.SegmentedBarView;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.HomeBean;
import com.fenvivel.xkt.net.bean.HomeResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;
import com.fenvivel.xkt.view.EditDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeMainFrag extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra key passed to the add-person screen with the value true when it is launched
     * from this fragment's add button.
     */
    public final static String TAG_REQUEST = "home_add_persion";

    private ImageView mIVPrevious = null;
    private ImageView mIVNext = null;
    private ImageView mRLAddAtten = null;
    private ImageView message = null;
    /**
     * Set to true when the add-person screen reports result code 11, just before the list is
     * reloaded.
     */
    private boolean mFlag = false;
    /**
     * Members returned by the index request, in server order; null until the first successful load
     * and replaced wholesale on each later one.
     */
    private Vector<HomeResult.Data> mDatas = null;
    /**
     * Position of the selected member in mDatas; reset to 0 on every list load and in
     * destroyTasks, and moved only by the arrow handlers, which check the bounds first.
     */
    private int mIndex = 0;
    private TextView tvMypersoninfo;
    private CircleImageView ivHead;
    private TextView mTVScore;
    private ImageView mIVPhone;
    private RelativeLayout mRLStep;
    private RelativeLayout mRLPluse;
    private TextView mTVPulse;
    private TextView mTVStep;
    /**
     * Capability string of the selected entry, copied in refreshView and forwarded to the
     * perimeter, ECG and blood pressure screens.
     */
    private String mCapability;
    private TextView rlHealthWarning;
    private TextView rlPerimeterSecurity;
    private MediaPlayer mediaPlayer;
    private TextView health_report,tv_deepsleep,
            step_time, tv_calories, tv_kilo, tv2, ecg_time;

    /**
     * Gauges rebuilt by the four settings methods; each call replaces the bands and moves the
     * slider to the new value.
     */
    private SegmentedBarView ecg_segment, pressure_segment1, pressure_segment2, sugalar_sagment;
    private TextView tv_sleep1;
    private TextView sleep_time;
    private ProgressBar pb_sleep;
    private TextView tv_pressure2, tv_lowpressure, pressure_time;
    private TextView tv_sugar2, sugal_time;
    private LinearLayout ll_step;
    private LinearLayout ll_ecg;
    private LinearLayout ll_sleep;
    private LinearLayout ll_pressure;
    private LinearLayout ll_sugar;
    private ProgressWheel progressview;
    private ProgressBar pb_calories, pb_kilo;
    private String notice = "NOTICE";
    private String location = "LOCATION";
    private String heartrate = "HEARTRATE";
    private String bloodpressure = "BLOODPRESSURE";
    /**
     * Token looked up with contains in mCapability to decide whether the message icon shows, so it
     * also matches when it sits inside a longer token.
     */
    private String sendmessage = "MESSAGE";

    /**
     * Looks up every widget in the inflated layout and registers this fragment with EventBus so
     * onMessageEvent can receive reload requests; initViewsListener and initData rely on these
     * fields having been set.
     */
    @Override
    protected void initViews(View view) {
        rlHealthWarning = (TextView) view.findViewById(R.id.rl_health_warning);
        rlPerimeterSecurity = (TextView) view.findViewById(R.id.rl_perimeter_security);

        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mRLAddAtten = (ImageView) view.findViewById(R.id.rl_add_person);
        mIVPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        mIVNext = (ImageView) view.findViewById(R.id.ivNext);
        mTVScore = (TextView) view.findViewById(R.id.tvHMFScore);
        message = (ImageView) view.findViewById(R.id.message);
        mIVPhone = (ImageView) view.findViewById(R.id.ivHomePhone);
         health_report = (TextView) view.findViewById(R.id.health_report);
        step_time = (TextView) view.findViewById(R.id.step_time);
       //计步数
        progressview = (ProgressWheel) view.findViewById(R.id.progressview);
        pb_calories = (ProgressBar) view.findViewById(R.id.pb_calories);
        pb_kilo = (ProgressBar) view.findViewById(R.id.pb_kilo);
        tv_calories = (TextView) view.findViewById(R.id.tv_calories);
        tv_kilo = (TextView) view.findViewById(R.id.tv_kilo);
      //心率
        tv2 = (TextView) view.findViewById(R.id.tv2);
        ecg_time = (TextView) view.findViewById(R.id.ecg_time);
        //睡眠时间
        tv_sleep1 = (TextView) view.findViewById(R.id.tv_sleep1);
        tv_deepsleep = (TextView) view.findViewById(R.id.tv_deepsleep);
        sleep_time = (TextView) view.findViewById(R.id.sleep_time);
        pb_sleep = (ProgressBar) view.findViewById(R.id.pb_sleep);
        //高低压
        tv_pressure2 = (TextView) view.findViewById(R.id.tv_pressure2);
        tv_lowpressure = (TextView) view.findViewById(R.id.tv_lowpressure);
        pressure_time = (TextView) view.findViewById(R.id.pressure_time);
        //血糖
        tv_sugar2 = (TextView) view.findViewById(R.id.tv_sugar2);
        sugal_time = (TextView) view.findViewById(R.id.sugal_time);
        //用户名字
        tvMypersoninfo = (TextView) view.findViewById(R.id.tv_mypersoninfo);

        ecg_segment = (SegmentedBarView) view.findViewById(R.id.ecg_segment);
        pressure_segment1 = (SegmentedBarView) view.findViewById(R.id.pressure_segment1);
        pressure_segment2 = (SegmentedBarView) view.findViewById(R.id.pressure_segment2);
        sugalar_sagment = (SegmentedBarView) view.findViewById(R.id.sugalar_sagment);

        ll_step = (LinearLayout) view.findViewById(R.id.ll_step);
        ll_ecg = (LinearLayout) view.findViewById(R.id.ll_ecg);
        ll_sleep = (LinearLayout) view.findViewById(R.id.ll_sleep);
        ll_pressure = (LinearLayout) view.findViewById(R.id.ll_pressure);
        ll_sugar = (LinearLayout) view.findViewById(R.id.ll_sugar);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the pulse gauge as three bands, 0-60, 60-100 and 100-200, and picks the slider icon
     * from the same limits. Both ends of the middle band count as normal, so 60 and 100 show the
     * normal icon, while 59.9, 100.5 or a negative reading show the exception icon. Called with 0
     * from initData and again with each pulse reading.
     */
    private void ecgSettings(SegmentedBarView ecg_segment, float ecg_value) {
        //心电颜色
        int[] colors = {Color.parseColor("#FFB372"), Color.parseColor("#53B165"), Color.parseColor("#EF8A33")};
       //自己定义数据
        ArrayList<Segment> arrayyyy = new ArrayList<Segment>();
        // Only the middle band carries bottom description text, so its two limits are the only
        // numbers drawn under the bar.
        arrayyyy.add(new Segment(0, 60, "", colors[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        arrayyyy.add(new Segment(60, 100, "", colors[1]).setDescriptionText("60&100").setTopDescriptionText("正常"));
        arrayyyy.add(new Segment(100, 200, "", colors[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        ecg_segment.setShowDescriptionText(true);
        if (ecg_value >= 0 && ecg_value < 60) {
                ecg_segment.setSliderImage(R.mipmap.exception);
            } else if (ecg_value >= 60 && ecg_value <= 100) {
                ecg_segment.setSliderImage(R.mipmap.normal);
            } else {
                ecg_segment.setSliderImage(R.mipmap.exception);
            }

        ecg_segment.setValue(ecg_value);
        ecg_segment.setSegments(arrayyyy);
    }

    /**
     * Systolic gauge built the same way as ecgSettings, with bands 0-90, 90-140 and 140-200.
     * Values from 90 through 140 inclusive get the normal icon, so a reading of 145 shows the
     * exception icon while still being placed on the bar.
     */
    private void highPreessureSettings(SegmentedBarView pressure_segment1, float highPreessure) {
        int[] colors = {Color.parseColor("#FFB372"), Color.parseColor("#53B165"), Color.parseColor("#EF8A33")};
        ArrayList<Segment> arrayyyy = new ArrayList<Segment>();
        arrayyyy.add(new Segment(0, 90, "", colors[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        arrayyyy.add(new Segment(90, 140, "", colors[1]).setDescriptionText("90&140").setTopDescriptionText("正常"));
        arrayyyy.add(new Segment(140, 200, "", colors[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        pressure_segment1.setShowDescriptionText(true);
        if (highPreessure >= 0 && highPreessure < 90) {
           pressure_segment1.setSliderImage(R.mipmap.exception);
       } else if (highPreessure >= 90 && highPreessure <= 140) {
                  pressure_segment1.setSliderImage(R.mipmap.normal);
       } else {
           pressure_segment1.setSliderImage(R.mipmap.exception);
       }
        pressure_segment1.setValue(highPreessure);
        pressure_segment1.setSegments(arrayyyy);
    }
    /**
     * Diastolic gauge; the value arriving in the parameter named highPreessure is the dbp reading.
     * Bands are 0-60, 60-90 and 90-200, and 60 through 90 inclusive is normal, so 95 shows the
     * exception icon.
     */
    private void lowPreessureSettings(SegmentedBarView pressure_segment2, float highPreessure) {
        int[] colors = {Color.parseColor("#FFB372"), Color.parseColor("#53B165"), Color.parseColor("#EF8A33")};
        ArrayList<Segment> arrayyyy = new ArrayList<Segment>();
        arrayyyy.add(new Segment(0, 60, "", colors[0]).setDescriptionText("").setTopDescriptionText("偏低"));
        arrayyyy.add(new Segment(60, 90, "", colors[1]).setDescriptionText("60&90").setTopDescriptionText("正常"));
        arrayyyy.add(new Segment(90, 200, "", colors[2]).setDescriptionText("").setTopDescriptionText("偏高"));
        pressure_segment2.setShowDescriptionText(true);
        if (highPreessure >= 0 && highPreessure < 60) {
            pressure_segment2.setSliderImage(R.mipmap.exception);
        } else if (highPreessure >= 60 && highPreessure <= 90) {
            pressure_segment2.setSliderImage(R.mipmap.normal);
        } else {
            pressure_segment2.setSliderImage(R.mipmap.exception);
        }
        pressure_segment2.setValue(highPreessure);
        pressure_segment2.setSegments(arrayyyy);
    }
    /**
     * Glucose gauge with bands 0-3.9, 3.9-6.1 and 6.1-10. The float argument is compared with the
     * double literals 3.9 and 6.1. A reading parsed as 3.9f or 6.1f still lands in the normal
     * branch, because widening those floats gives values just above 3.9 and just below 6.1. Unlike
     * the other gauges, the lowest band uses a pale color and has no top label.
     */
    private void bloodSugarSettings(SegmentedBarView segmentedBarView, float bloodPreessure) {
        int[] colors = {Color.parseColor("#F2F4F8"), Color.parseColor("#53B165"), Color.parseColor("#EF8A33")};
        ArrayList<Segment> arrayyyy = new ArrayList<Segment>();
        arrayyyy.add(new Segment(0, 3.9f, "", colors[0]).setDescriptionText("").setTopDescriptionText(""));
        arrayyyy.add(new Segment(3.9f, 6.1f, "", colors[1]).setDescriptionText("3.9&6.1").setTopDescriptionText("正常"));
        arrayyyy.add(new Segment(6.1f, 10f, "", colors[2]).setDescriptionText("").setTopDescriptionText("异常"));
        segmentedBarView.setShowDescriptionText(true);
        if (bloodPreessure >= 0 && bloodPreessure < 3.9) {
            segmentedBarView.setSliderImage(R.mipmap.exception);
        } else if (bloodPreessure >= 3.9 && bloodPreessure <= 6.1) {
            segmentedBarView.setSliderImage(R.mipmap.normal);
        } else {
            segmentedBarView.setSliderImage(R.mipmap.exception);
        }
        segmentedBarView.setValue(Float.valueOf(bloodPreessure));
        segmentedBarView.setSegments(arrayyyy);

    }
    /**
     * Routes every tappable control to onClick, including the message icon that refreshView may
     * hide.
     */
    @Override
    protected void initViewsListener() {
        mIVPrevious.setOnClickListener(this);
        mIVNext.setOnClickListener(this);
        rlHealthWarning.setOnClickListener(this);
        rlPerimeterSecurity.setOnClickListener(this);
        health_report.setOnClickListener(this);
        mIVPhone.setOnClickListener(this);
        mRLAddAtten.setOnClickListener(this);
        ll_step.setOnClickListener(this);
        ll_ecg.setOnClickListener(this);
        ll_sleep.setOnClickListener(this);
        ll_pressure.setOnClickListener(this);
        ll_sugar.setOnClickListener(this);
        message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The member id is resolved for every click, even ones that don't use it, so every click
        // reads mDatas at mIndex when the list has entries. A missing or empty list, or an entry
        // without its own member id, falls back to the account's.
        String member_id = "";
        if (mDatas == null || mDatas.isEmpty() || StringUtils.isNullOrEmpty(mDatas.get(mIndex).getMemberId())) {
            member_id = AccountUtils.getMemberId();
        } else {
            member_id = mDatas.get(mIndex).getMemberId();
        }
        // Detail screens receive the member_id resolved above. The ECG, blood pressure and
        // perimeter screens also get mCapability, while the step, sleep, glucose and report
        // screens go through toNextActivity, which resolves the id again by the same rule.
        switch (v.getId()) {
            case R.id.rl_health_warning:
                // The warning screen gets the list position rather than a member id.
                Intent intent = new Intent(getActivity(), HealthWarningActivity.class);
                intent.putExtra("index", mIndex);
                startActivity(intent);
                break;
            case R.id.message:

                // The confirm handler keeps the dialog open on empty input; sendMsg dismisses it
                // only after a reply with status "1".
                EditDialog editDialog = new EditDialog(getActivity());
                editDialog.setOnConfirmListener(new EditDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String content = editDialog.getEditContent();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                        } else {
                            sendMsg(content, editDialog);
                        }
                    }
                });
                break;
            case R.id.rl_perimeter_security:

                Intent intent1 = new Intent(getActivity(), PerimeterSecurityActivity.class);
                intent1.putExtra("member_id", member_id);
                intent1.putExtra("capability", mCapability);
                startActivity(intent1);

                break;
            case R.id.health_report:
             toNextActivity(HealthReportActivity.class);
                break;
            case R.id.ivHomePhone:
                // The phone dialog reads the alias, names and SIM number from the selected entry,
                // so it is skipped when there is no list.
                if (mDatas != null && !mDatas.isEmpty()) {
                    showPhoneDialog();
                }
                break;
            case R.id.ivPrevious:
                // At the first entry only a toast appears. Otherwise the header is refreshed
                // before the readings are fetched, so AccountUtils already holds the new member's
                // id and IMEI when the request goes out.
                if (mIndex > 0) {
                    mIndex--;
                    refreshView();
                    getDataByMemberID();
                } else {
                    showToast(getResources().getString(R.string.home_no_previous));
                }
                break;
            case R.id.ivNext:
                // With a list of 3, mIndex can rise to 2 at most; a null list takes the toast
                // branch.
                if (mDatas != null && mIndex < mDatas.size() - 1) {
                    mIndex++;
                    refreshView();
                    getDataByMemberID();
                } else {
                    showToast(getResources().getString(R.string.home_no_next));
                }
                break;
            case R.id.rl_add_person:   //添加人员
                Intent intent2 = new Intent(getActivity(), AddPersonActivity.class);
                intent2.putExtra(TAG_REQUEST, true);
                // Request code 10 is matched in onActivityResult, where result code 11 triggers a
                // full reload.
                startActivityForResult(intent2, 10);

                break;
            case R.id.ll_step:
                toNextActivity(StepActivity.class);
                break;
            case R.id.ll_sleep:
               toNextActivity(SleepActivity.class);
                break;
            case R.id.ll_ecg:
               Intent intent4=new Intent(getActivity(), EcgActivity.class);
                intent4.putExtra("member_id", member_id);
                intent4.putExtra("capability", mCapability);
               startActivity(intent4);
                break;
            case R.id.ll_pressure:
                Intent intent5=new Intent(getActivity(), NibpActivity.class);
                intent5.putExtra("member_id", member_id);
                intent5.putExtra("capability", mCapability);
                startActivity(intent5);
                break;
            case R.id.ll_sugar:
                toNextActivity(GluActivity.class);
                break;
        }
    }

    /**
     * Starts the given screen with only the member id. That is the selected entry's id, or the
     * account's when the list is missing or empty or the entry has none.
     */
    private void toNextActivity(Class class1) {
        String member_id;
        if (mDatas == null || mDatas.isEmpty() || StringUtils.isNullOrEmpty(mDatas.get(mIndex).getMemberId())) {
            member_id = AccountUtils.getMemberId();
        } else {
            member_id = mDatas.get(mIndex).getMemberId();
        }
        Intent intent3 = new Intent(getActivity(), class1);
        intent3.putExtra("member_id", member_id);
            startActivity(intent3);
    }

    /**
     * Draws all four gauges at 0 so they have bands and a slider before any data arrives, then
     * starts the list load.
     */
    @Override
    protected void initData() {
        ecgSettings(ecg_segment, 0);
        highPreessureSettings(pressure_segment1, 0);
        lowPreessureSettings(pressure_segment2, 0);
        bloodSugarSettings(sugalar_sagment, 0);
        initialization();
    }

    /**
     * Loads the member list for the logged-in account. The request uses the account's own member
     * id, not the selected member's. A progress dialog covers the request and is closed in both
     * the success and the failure callback.
     */
    void initialization() {
        showInProgress(getResources().getString(R.string.progress_home_initialization_msg));
        //接口
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", AccountUtils.getMemberId());
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.getIndexData", params, HomeResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError arg0) {
                cancelInProgress();
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    HomeResult entity = (HomeResult) result;
                    // On status "1" the rmk field is kept as the consumer hotline; on any other
                    // status it is shown as the error text. An exception while handling the reply,
                    // such as a null status, ends in a toast carrying its message.
                    if (entity.getSts().equals("1")) {
                        AccountUtils.putConsumerHotline(entity.getRmk());
                        // The new list and index must be in place before refreshView reads them.
                        // refreshView must run before getDataByMemberID so the stored current
                        // member matches the request.
                        mDatas = entity.getBiz();
                        mIndex = 0;
                        refreshView();
                        getDataByMemberID();
                    } else {
                        showToast(entity.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Exception: " + e.getMessage());
                }
            }
        });
    }
   /**
    * Delivered on the main thread; only the string "home" triggers a reload of the member list.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
       Log.e("HomeMainFrag","object:"+object);
       if("home".equals((String)object)){
            initialization();
        }
    }
    /**
     * Sends the typed text for the current device. The IMEI comes from AccountUtils, where
     * refreshView stored the selected entry's value, and the sender is the logged-in account. The
     * content is URL-encoded as UTF-8 so spaces and non-ASCII characters survive the query string.
     * Exceptions while building the request are printed.
     */
    private void sendMsg(String content, EditDialog editDialog) {
        try {
            showInProgress("消息发送中...");
            String params = "?imei=" + AccountUtils.getCurrentIMEI() + "&sender=" + AccountUtils.getUserAccount() + "&content=" + URLEncoder.encode(content, "UTF-8");
            String testUrl = AppConfig.route("https://api.example/api/ecare/sendMsg") + params;
            Log.e("HomeMainFrag", testUrl);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(getActivity(), testUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    cancelInProgress();
                    Log.e("HomeMainFrag", new String(arg2));
                    // The reply's rmk is shown whether or not the send succeeded; only status "1"
                    // closes the input dialog.
                    BaseData entity = new Gson().fromJson(new String(arg2), BaseData.class);
                    showToast(entity.getRmk());
                    if (entity.getSts().equals("1")) {
                        editDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    // the response body is null when no response arrived
                    Log.e("HomeMainFrag1", String.valueOf(arg2));
                    // After a failure the input dialog stays open, keeping the typed text for
                    // another try.
                    cancelInProgress();
                    showToastErrorNetWork();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the latest readings for the selected member and fills each card. The id falls back
     * to the account's when the entry has none. mDatas must hold an entry at mIndex before this
     * runs.
     */
    private void getDataByMemberID() {

        String id = "";

        if (StringUtils.isNullOrEmpty(mDatas.get(mIndex).getMemberId())) {
            id = AccountUtils.getMemberId();
        } else {
            id = mDatas.get(mIndex).getMemberId();
        }
        YhApi.build().homeChanged(getActivity(), id, new VolleyInterface() {

            @Override
            public void onSuccess(Object result) {
               Log.e("HomeMainFrag",result.toString());
                // The reply is parsed from its string form into HomeBean; an empty reply shows an
                // error toast and leaves every card unchanged.
                if(!TextUtils.isEmpty(result.toString())) {

                    Gson gson = new Gson();
                    HomeBean homeBean = gson.fromJson(result.toString(), HomeBean.class);
                    HomeBean.DataBean data = homeBean.getData();
                    HomeBean.DataBean.BloodGlucoseBean bloodGlucose = data.getBloodGlucose();//血糖
                    HomeBean.DataBean.BloodPressureBean bloodPressure = data.getBloodPressure();//血压
                    HomeBean.DataBean.PulseBean pulse = data.getPulse();//脉率
                    HomeBean.DataBean.SleepBean sleep = data.getSleep();//睡眠
                    // Each reading section is applied only when present. A missing section keeps
                    // whatever that card showed before, which after an arrow move can be the
                    // previous member's values.
                    if (sleep != null) {

                        String deepSleepDuration = sleep.getDeepSleepDuration();
                        String sleepDuration = sleep.getSleepDuration();
                        //文本框
                        if (!TextUtils.isEmpty(deepSleepDuration) && !TextUtils.isEmpty(sleepDuration)) {
                            tv_sleep1.setText(deepSleepDuration);
                            tv_deepsleep.setText(sleepDuration + "");
                            // A duration that is not a plain integer, or a zero total, leaves the
                            // bar at 0. Integer division
                            // truncates the percentage: 90 deep out of 360 total gives 25.
                            try {
                                int protress = Integer.parseInt(deepSleepDuration) * 100 / Integer.parseInt(sleepDuration);
                                pb_sleep.setProgress(protress);
                            } catch (NumberFormatException | ArithmeticException e) {
                                pb_sleep.setProgress(0);
                            }
                        } else {
                            tv_sleep1.setText("0");
                            pb_sleep.setProgress(0);
                        }
                        // The date is shown even when the durations were empty.
                        sleep_time.setText(sleep.getDataDate());

                    }
                    if (pulse != null) {
                        int pulse1 = pulse.getPulse();
                         tv2.setText(pulse1 + "");
                           ecg_time.setText(pulse.getDataTime());
                            // The pulse reading drives the ECG gauge, so its slider icon follows
                            // the 60-100 limits in ecgSettings.
                            ecgSettings(ecg_segment, pulse1);
                    }
                    if (bloodPressure != null) {
                        // 最大收缩血压
                        int sbp = bloodPressure.getSbp();
                        int dbp = bloodPressure.getDbp();
                        // Both numbers are shown as text and placed on separate gauges, systolic
                        // on pressure_segment1 and diastolic on pressure_segment2.
                        tv_pressure2.setText(sbp + "");
                        tv_lowpressure.setText(dbp + "");
                        highPreessureSettings(pressure_segment1,sbp);
                        lowPreessureSettings(pressure_segment2,dbp);
                        pressure_time.setText(bloodPressure.getDataTime());


                    }
                    if (bloodGlucose != null) {
                        String bgValue = bloodGlucose.getBgValue();
                        // A non-empty value is parsed as a float for the gauge but shown as the
                        // raw string, so "5.60" stays as sent. An empty value puts the gauge and
                        // text at 0. A value that is not a number makes parseFloat throw
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(bgValue)){
                            bloodSugarSettings(sugalar_sagment,Float.parseFloat(bgValue));
                            tv_sugar2.setText(bgValue);
                        }else {
                            bloodSugarSettings(sugalar_sagment,0);
                            tv_sugar2.setText("0");
                        }

                        sugal_time.setText(bloodGlucose.getDataTime());
                    }

                        // Steps are applied without a presence check, unlike the sections above.
                        // For 10000 steps the wheel gets 10000 * 360 / 20000 = 180 and calories
                        // show 10000 / 20 = 500. Distance is 10000 * 0.06 = 600, the calorie bar
                        // gets 500 / 30 = 16 and the distance bar 600 / 200 = 3, each truncated to
                        // an int.
                        int step = data.getStep();
                        // 步数换算为进度角度，20000 步为整圈
                        int percentage = step * 360 / 20000;
                        Log.e("HomeMainFrag", "percentage:" + percentage);
                        progressview.setPercentage(percentage);
                        progressview.setStepCountText(step + "");
                        int tag = step / 20;
                        tv_calories.setText(tag + "");
                        double distance = step * 0.06d;
                        tv_kilo.setText((int) distance + "");
                        pb_calories.setProgress(tag / 30);
                        pb_kilo.setProgress((int) (distance / 200));

                }else{
                    showToast("数据错误");
                }

            }


            @Override
            protected void onFail(VolleyError error) {
                // A failed readings request only shows a toast. The cards keep their previous
                // values, and no progress dialog is involved here.
                showToast(getString(R.string.network_error));
            }
        });
    }



    /**
     * While the first entry is selected, the header is reloaded from the account on every resume.
     * It shows the nickname, or the real name when the nickname is empty. Other selections keep
     * the header that refreshView set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIndex == 0) {
            Glide.with(getActivity())
                    .load(AccountUtils.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)
                    .into(ivHead);
            tvMypersoninfo.setText(StringUtils.isNullOrEmpty(AccountUtils.getNickName()) ? AccountUtils.getRealName() : AccountUtils.getNickName());
        }
    }

    /**
     * 刷新view，根据index
     */
    void refreshView() {
        // Updates the header for mDatas at mIndex and records the selection in AccountUtils. A
        // null list shows the account's name and picture and stores the account's member id with
        // an empty IMEI. A non-empty list uses the selected entry. An empty but non-null list
        // changes no widget and stores empty strings for both values.
        String memberId = "";
        String imei = "";
        String headPic = AccountUtils.getHeadPic();
        if (mDatas != null) {
            if (mDatas.size() != 0) {
                // INVISIBLE keeps the arrows' space in the layout when there is a single entry,
                // whereas the null-list branch below uses GONE.
                mIVPrevious.setVisibility(mDatas.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                mIVNext.setVisibility(mDatas.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                HomeResult.Data data = mDatas.get(mIndex);
                memberId = data.getMemberId();
                imei = data.getImei();
                String name = data.getNickName();
                // When the nickname is empty, the alias is used if the real name is empty, and the
                // real name otherwise.
                if (name == null || name.equals("")) {
                    if (StringUtils.isNullOrEmpty(data.getRealName())) {
                        name = data.getAlias();
                    } else if (StringUtils.isNullOrEmpty(data.getRealName())) {
                        name = "匿名";
                    } else {
                        name = data.getRealName();
                    }
                }
                tvMypersoninfo.setText(name);


                // The first entry keeps the account's own head picture from AccountUtils; later
                // entries use the picture sent for that member.
                if (mIndex != 0) {
                    headPic = data.getHeadPic();
                }

                Glide.with(getActivity())
                        .load(headPic)
                        .placeholder(R.mipmap.photo_defalut)
                        .dontAnimate()
                        .error(R.mipmap.photo_defalut)
                        .into(ivHead);
                mCapability = data.getCapability();
                // The message icon appears only when the capability string contains the
                // sendmessage token; an empty or null capability hides it.
                if (!TextUtils.isEmpty(mCapability)) {
                    if (mCapability.contains(sendmessage)) {
                        message.setVisibility(View.VISIBLE);
                    } else {
                        message.setVisibility(View.GONE);
                    }
                } else {
                    message.setVisibility(View.GONE);
                }
                // A missing score shows 1000.
                mTVScore.setText(StringUtils.isNullOrEmpty(data.getScore()) ? "1000" : data.getScore());
                // Device category, device type and capability of the selected entry are stored in
                // AccountUtils alongside the member id and IMEI written at the end.
                AccountUtils.putDevicecategory(data.getDevicecategory());
                AccountUtils.putDeviceType(data.getDeviceType());
                AccountUtils.putCurrentCapability(mCapability);
            }
        } else {
            //无数据
            mIVPrevious.setVisibility(View.GONE);
            mIVNext.setVisibility(View.GONE);
            tvMypersoninfo.setText(AccountUtils.getNickName());
            Glide.with(getActivity())
                    .load(AccountUtils.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)
                    .into(ivHead);
            memberId = AccountUtils.getMemberId();
        }
        // Runs on every path, so after each refresh the stored member id and IMEI match the
        // current selection or its fallback.
        AccountUtils.putCurrentMemberId(memberId);
        AccountUtils.putCurrentIMEI(imei);
    }

    @Override
    protected void destroyTasks() {
        // Resets the selection and undoes the EventBus registration made in initViews, so reload
        // events stop reaching this fragment after teardown.
        mIndex = 0;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int loadLayout() {
        // Layout whose ids initViews looks up.
        return R.layout.frag_work;
    }

    /**
     * Creates and shows a wait dialog only when none exists, synchronized on the fragment. A call
     * while one is showing keeps the first dialog and its message. The user can cancel the dialog.
     */
    protected void showInProgress(String message) {
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(getActivity());
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                mProgressDialog.setMessage(message);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Cancels the dialog and clears the field so the next showInProgress builds a new one; with no
     * dialog it does nothing.
     */
    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    private CustomWaitDialog mProgressDialog = null;

    /**
     * Shows a full-width call dialog for the selected entry, with the window y set to the display
     * height and the menu animation style applied. The name prefers the alias, then the nickname,
     * then the real name; the number is the entry's SIM value. Tapping outside closes it.
     */
    private void showPhoneDialog() {
        View phoneView = getActivity().getLayoutInflater().inflate(R.layout.phone_call_dialog, null);
        final Dialog dialogInfo = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialogInfo.setContentView(phoneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogInfo.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER_VERTICAL;
        dialogInfo.onWindowAttributesChanged(wl);
        Button btnCancel = (Button) phoneView.findViewById(R.id.btnPhoneCancel);
        Button btnCall = (Button) phoneView.findViewById(R.id.btnPhoneCall);
        TextView tvPhoneVal = (TextView) phoneView.findViewById(R.id.tvPhoneVal);
        TextView tvPhoneName = (TextView) phoneView.findViewById(R.id.tvPhoneName);
        String nickName = mDatas.get(mIndex).getAlias();
        if (nickName == null || nickName.equals("")) {
            if (StringUtils.isNullOrEmpty(mDatas.get(mIndex).getNickName())) {
                nickName = mDatas.get(mIndex).getRealName();
            } else {
                nickName = mDatas.get(mIndex).getNickName();
            }
        }
        tvPhoneName.setText(nickName);
        tvPhoneVal.setText(mDatas.get(mIndex).getSim());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogInfo.cancel();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogInfo.cancel();
                try {
                    // The SIM number is read from mDatas at mIndex at the moment of the tap. Any
                    // exception from starting the call, such as one caused by a missing call
                    // permission, is caught and shown as a permission toast.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDatas.get(mIndex).getSim()));
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.dialog_permission_phone));
                }
            }
        });
        dialogInfo.setCanceledOnTouchOutside(true);
        dialogInfo.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Result code 11 from the add-person request reloads the list from the start, so
            // mIndex returns to 0. Request code 1 only logs the returned file path. Exceptions
            // here, including a missing data intent, are printed and ignored.
            if (requestCode == 10 && resultCode == 11) {
                mFlag = true;
                initialization();
            }
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                Log.e("HomeMainFrag", data.getStringExtra("FILE_PATH"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

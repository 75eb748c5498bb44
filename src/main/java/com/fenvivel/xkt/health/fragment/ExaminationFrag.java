/*
 * Shows a member's latest examination report as ten tappable rows, each of which opens a detail
 * screen for one measurement. The member id is read from the fragment arguments in initData. The
 * first time the fragment becomes visible, onVisible sends a single GET through YhApi, and a
 * response with status "1" stores the report bean in mBiz. onClick reads mBiz and passes one value
 * of the bean as an intent extra to the matching activity. While mBiz is null, because the request
 * is pending, failed or returned another status, every row shows a toast instead.
 */
package com.fenvivel.xkt.health.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.health.activity.BloodOxygenActivity;
import com.fenvivel.xkt.health.activity.BloodPreActivity;
import com.fenvivel.xkt.health.activity.BloodSugarActivity;
import com.fenvivel.xkt.health.activity.BodyfatActivity;
import com.fenvivel.xkt.health.activity.CholesterinActivity;
import com.fenvivel.xkt.health.activity.ExamEcgActivity;
import com.fenvivel.xkt.health.activity.ExamTempretureActivity;
import com.fenvivel.xkt.health.activity.UricAcidActivity;
import com.fenvivel.xkt.health.activity.WaistHipActivity;
import com.fenvivel.xkt.health.activity.WeightHeightActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewExampinatReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户信息，检测结果
 */
public class ExaminationFrag extends BankMainFragment implements View.OnClickListener{

    /**
     * Ten row containers whose numbers match the layout ids exam_rl1 to exam_rl10; each uses this
     * fragment as its click listener.
     */
    private RelativeLayout exam_rl2,exam_rl3,exam_rl4,exam_rl5,exam_rl6,exam_rl7,exam_rl8,exam_rl9,exam_rl10,exam_rl1;

    /**
     * Report of the last successful request; null until a status "1" response arrives, and never
     * cleared afterwards.
     */
    private NewExampinatReportResult.ExampinatReportBean mBiz;

    /**
     * Boxed flag that limits the report request to the first onVisible call; it is auto-unboxed in
     * the if test.
     */
    private Boolean bFirst = true;
    /**
     * Member id sent as the only request parameter.
     */
    private String mMemberId = "";

    @Override
    protected void initViews(View viewSelf) {
        // These lookups must run before initViewsListener, which dereferences every field; an id
        // missing from the layout leaves a null field and fails there.
        exam_rl1 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl1);
        exam_rl2 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl2);
        exam_rl3 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl3);
        exam_rl4 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl4);
        exam_rl5 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl5);
        exam_rl6 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl6);
        exam_rl7 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl7);
        exam_rl8 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl8);
        exam_rl9 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl9);
        exam_rl10 = (RelativeLayout) viewSelf.findViewById(R.id.exam_rl10);

    }

    @Override
    protected int loadLayout() {
        // The layout must contain all ten exam_rl ids looked up in initViews.
        return R.layout.frag_exammination_report;
    }

    @Override
    protected void initViewsListener() {
        exam_rl2.setOnClickListener(this);
        exam_rl3.setOnClickListener(this);
        exam_rl4.setOnClickListener(this);
        exam_rl5.setOnClickListener(this);
        exam_rl6.setOnClickListener(this);
        exam_rl7.setOnClickListener(this);
        exam_rl8.setOnClickListener(this);
        exam_rl9.setOnClickListener(this);
        exam_rl10.setOnClickListener(this);
        exam_rl1.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // Prefixing "" turns a missing "member_id" entry into the text "null", which is then sent
        // to the server. A fragment created without an arguments bundle throws here.
        mMemberId = "" + getArguments().getString("member_id");
    }


    /**
     * Left empty because fetching is driven by onVisible.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("ExaminationFrag", "getUserVisibleHint():" + getUserVisibleHint());
        Log.e("ExaminationFrag","isVisible():"+isVisible());
        // After the first call the flag stays false, so a failed or empty response is not retried
        // on later visibility; only a new fragment instance resets it.
        if(bFirst){
            getExamminationReport();
            bFirst = false;
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public void onClick(View v) {

        // Used as the context for both intents and toasts; it is null if the fragment is detached
        // when a click arrives.
        FragmentActivity activity = getActivity();

        // Every case follows the same pattern: the row id selects an activity and one getter of
        // mBiz, and a null report shows the same toast.
        switch (v.getId()) {
            case R.id.exam_rl1:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,WeightHeightActivity.class);
                    // The extra key "weight" carries the BMI value, so the receiving activity must
                    // read this exact key.
                    intent.putExtra("weight",mBiz.getBmi());
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_rl2:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,BodyfatActivity.class);
                    intent.putExtra("bodyFat",mBiz.getBodyFat());
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl3:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,BloodPreActivity.class);
                    intent.putExtra("bloodpressure",mBiz.getBloodPressure());
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl4:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,BloodSugarActivity.class);
                    intent.putExtra("bloodsugar",mBiz.getBloodGlucose());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl5:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,UricAcidActivity.class);
                    intent.putExtra("uricAcid",mBiz.getUricAcid());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl6:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,CholesterinActivity.class);
                    // The key is spelled "cholesteri", and the receiving activity has to use the
                    // same spelling.
                    intent.putExtra("cholesteri",mBiz.getCholesterol());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl7:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,BloodOxygenActivity.class);
                    intent.putExtra("bloodOxygen",mBiz.getBloodOxygen());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl8:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,ExamTempretureActivity.class);
                    intent.putExtra("tempreture",mBiz.getTemperature());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_rl9:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,ExamEcgActivity.class);
                    intent.putExtra("ecg",mBiz.getElectrocardiogram());
                    startActivity(intent);

                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_rl10:
                if (mBiz != null) {
                    Intent intent = new Intent(activity,WaistHipActivity.class);
                    intent.putExtra("waistHip",mBiz.getWaistHipRatio());
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "该用户暂无体检报告", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

   public void getExamminationReport(){

        // The progress indicator is dismissed in both onSuccess and onFail.
        showInProgress();

        Map<String, String> params = new HashMap<>();
        params.put("member_id", mMemberId);
        // The response is parsed into NewExampinatReportResult, the class passed here, and
        // onSuccess casts it back to that type.
        YhApi.build().doHttpGet(getActivity(),"healthCloud.app.mer.latest", params,NewExampinatReportResult.class, new VolleyInterface() {
            @Override
            public void onSuccess(Object object) {

                // The indicator is cancelled before parsing, so an exception in the try block
                // cannot leave it showing.
                cancelInProgress();
                try {

                    NewExampinatReportResult mReportResult = (NewExampinatReportResult)object;
                    Log.e("返回的", "" + object.toString());
                    Log.e("ExaminationFrag","result.getBiz():"+mReportResult.getBiz());
                    // A null status throws here, and the catch below swallows it, leaving mBiz
                    // unchanged.
                    if(mReportResult.getSts().equals("1")) {
                        mBiz = mReportResult.getBiz();
                        // If the blood glucose value is null this line throws, but mBiz is already
                        // assigned, so the rows still open with the stored report.
                        Log.e("ExaminationFrag",mBiz.getBloodGlucose().getAdvice());
                    }else{
                        // Shows the server's remark text when the status is not "1".
                        showToast(mReportResult.getRmk());
                    }
                } catch (Exception e) {
                    // Any parsing or cast failure is only printed; the user sees no message, and
                    // the rows keep showing the toast if mBiz is still null.
                    e.printStackTrace();

                }
            }

            @Override
            protected void onFail(VolleyError obj) {

                // mBiz stays null on a network failure, and because bFirst is already false, the
                // report will not be fetched again by this instance.
                showToastErrorNetWork();
                cancelInProgress();
            }
        });

    }
}

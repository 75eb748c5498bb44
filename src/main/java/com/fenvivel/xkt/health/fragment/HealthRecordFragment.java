/*
 * Shows one member's health record: ten basic-information text fields and three lists of
 * operations, transfusions and traumas. The first time the fragment becomes visible,
 * getHealthReport requests "healthCloud.app.healthRecord" with the member_id taken from the
 * arguments. On sts "1" with a biz body, the items are copied into the three lists, handed to
 * their adapters, and the text fields are filled by UploadUI. The whole response is also kept as
 * JSON in mJson, which the previous-history row passes on to PreviousHistoryActivity. Any other
 * sts shows the server's rmk and resets the text fields to the R.string.no placeholder.
 */
package com.fenvivel.xkt.health.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.adapter.OperationAdapter;
import com.fenvivel.xkt.attention.adapter.TransfusionAdapter;
import com.fenvivel.xkt.attention.adapter.TraumaAdapter;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.health.activity.EditHealthRecordActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewHealthReportResult;
import com.fenvivel.xkt.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthRecordFragment extends BankMainFragment implements  View.OnClickListener{

    /**
     * Taken from the fragment arguments in initData and sent as the member_id request parameter.
     */
    private String mMemberId = "";
    private ListViewForScrollView lvHistorySurgery;
    private ListViewForScrollView lvHistoryTrauma;
    private ListViewForScrollView lvHistoryBlood;
    /**
     * The adapters are built in initData around list1 (operations), list3 (traumas) and list2
     * (transfusions); the lists are refilled in place on each successful load.
     */
    private OperationAdapter historySurgeryAdapter = null;
    private TraumaAdapter historyTraumayAdapter = null;
    private TransfusionAdapter historBloodAdapter = null;
    private List<NewHealthReportResult.Operation> list1 = new ArrayList<>();
    private List<NewHealthReportResult.Transfusion> list2 = new ArrayList<>();
    private List<NewHealthReportResult.Trauma> list3 = new ArrayList<>();
    private Button btnEditHealtheRecord;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvBirth;
    private TextView tvPone;
    private TextView tvIdcard;
    private TextView tvEorkAdress;
    private TextView tvDrugAllergy;
    private TextView tvInfection;
    private TextView tvGenetic;
    private TextView tvDisability;
    private RelativeLayout previous_history;//既往史
    /**
     * Null until a response arrives. It is set before sts is checked, so the history screen opens
     * for any non-null result, including one whose sts is not "1".
     */
    private String mJson;//返回结果的JSON,后面传递到既往史界面

    /**
     * Limits the network load to the first onVisible call.
     */
    private boolean bFirst = true;//是否第一次加载

    @Override
    protected void initViews(View view) {
        lvHistorySurgery = (ListViewForScrollView) view.findViewById(R.id.lv_history_surgery);
        lvHistoryTrauma = (ListViewForScrollView) view.findViewById(R.id.lv_history_trauma);
        lvHistoryBlood = (ListViewForScrollView) view.findViewById(R.id.lv_history_blood);
        btnEditHealtheRecord = (Button) view.findViewById(R.id.btn_edit_healthe_record);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSex = (TextView) view.findViewById(R.id.tv_sex);
        tvBirth = (TextView) view.findViewById(R.id.tv_birth);
        tvPone = (TextView) view.findViewById(R.id.tv_pone);
        tvIdcard = (TextView) view.findViewById(R.id.tv_idcard);
        tvEorkAdress = (TextView) view.findViewById(R.id.tv_work_adress);
        tvDrugAllergy = (TextView) view.findViewById(R.id.tv_drug_allergy);
        tvInfection = (TextView) view.findViewById(R.id.tv_infection);
        tvGenetic = (TextView) view.findViewById(R.id.tv_genetic);
        tvDisability = (TextView) view.findViewById(R.id.tv_disability);
        previous_history= (RelativeLayout) view.findViewById(R.id.previous_history);
    }

    @Override
    protected void initViewsListener() {
        btnEditHealtheRecord.setOnClickListener(this);
        previous_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty also covers null, which is what mJson holds before the first response.
                if (!TextUtils.isEmpty(mJson)){
                    Intent intent = new Intent(getActivity(),PreviousHistoryActivity.class);
                    // The whole serialised response travels under "result", not only the history
                    // part.
                    intent.putExtra("result",mJson);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),"暂无既往史",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments; a null Bundle here throws before any
        // adapter is set up.
        mMemberId = getArguments().getString("member_id");
        historySurgeryAdapter = new OperationAdapter(getActivity(),list1);
        historyTraumayAdapter = new TraumaAdapter(getActivity(),list3);
        historBloodAdapter = new TransfusionAdapter(getActivity(),list2);
        // Lists are attached while still empty; getHealthReport fills them later and passes them
        // back through setList.
        lvHistorySurgery.setAdapter(historySurgeryAdapter);
        lvHistoryBlood.setAdapter(historBloodAdapter);
        lvHistoryTrauma.setAdapter(historyTraumayAdapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health_record;
    }




    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("HealthRecordFragment","getUserVisibleHint():" + getUserVisibleHint());
        Log.e("HealthRecordFragment","isVisible():" + isVisible());
        // Only the first visibility triggers a load. onResume and refreshData do nothing, so the
        // shown data stays as first fetched for the life of this fragment instance.
        if(bFirst){
           getHealthReport();
        }
        // Cleared even if the request then fails, so a failed load is not retried on later
        // visibility.
        bFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_healthe_record:
                startActivity(new Intent(getActivity(), EditHealthRecordActivity.class));
                break;
        }
    }

    public void getHealthReport() {
        // The progress indicator is cancelled in both onFail and onSuccess.
        showInProgress();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mMemberId);
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.healthRecord", params, NewHealthReportResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                if(result != null){
                    try {

                        // A result of the wrong type throws here; the exception is caught and
                        // logged below.
                        NewHealthReportResult result2= (NewHealthReportResult) result;
                        Gson gson = new Gson();
                        // Serialises the whole result object, so the receiving screen gets the
                        // same structure as NewHealthReportResult.
                        mJson = gson.toJson(result);//返回结果的JSON,后面传递到既往史界面
                        // Only "1" counts as success; any other value, including a null sts, takes
                        // the error branch.
                        if("1".equals(result2.getSts())) {
                            // With sts "1" but no biz, nothing is updated, and both the lists and
                            // the text fields keep their previous content.
                            if(result2.getBiz()!=null){
                                // Clearing first keeps a repeated load from duplicating rows.
                                list1.clear();
                                list2.clear();
                                list3.clear();
                                // The null test sits in the loop condition, so a null operations
                                // list simply yields zero iterations. Only the name and time are
                                // copied into new objects.
                                for (int i = 0; result2.getBiz().getOperations() != null && i < result2.getBiz().getOperations().size(); i++) {
                                    NewHealthReportResult.Operation operation1 = new NewHealthReportResult.Operation();
                                    operation1.setOperationName(result2.getBiz().getOperations().get(i)
                                            .getOperationName());
                                    operation1.setOperationTime(result2.getBiz().getOperations().get(i)
                                            .getOperationTime());
                                    list1.add(operation1);
                                }
                                // Same pattern for transfusions; they go to list2 and so to
                                // historBloodAdapter.
                                for (int i = 0; result2.getBiz().getTransfusions() != null && i < result2.getBiz().getTransfusions().size(); i++) {
                                    NewHealthReportResult.Transfusion transfusion1 = new NewHealthReportResult.Transfusion();
                                    transfusion1.setTransfusionName(result2.getBiz().getTransfusions().get(i)
                                            .getTransfusionName());
                                    transfusion1.setTransfusionTime(result2.getBiz().getTransfusions().get(i)
                                            .getTransfusionTime());
                                    list2.add(transfusion1);
                                }
                                // Same pattern for traumas, which go into list3 and
                                // historyTraumayAdapter.
                                for (int i = 0; result2.getBiz().getTraumas() != null && i < result2.getBiz().getTraumas().size(); i++) {
                                    NewHealthReportResult.Trauma trauma = new NewHealthReportResult.Trauma();
                                    trauma.setTraumaName(result2.getBiz().getTraumas().get(i).getTraumaName());
                                    trauma.setTraumaTime(result2.getBiz().getTraumas().get(i).getTraumaTime());
                                    list3.add(trauma);
                                }
                                historySurgeryAdapter.setList(list1);
                                historBloodAdapter.setList(list2);
                                historyTraumayAdapter.setList(list3);
                                UploadUI(result2.getBiz());
                            }

                        }else {
                            // Shows the server's rmk message and clears every text field to the
                            // placeholder.
                            showToast(result2.getRmk());
                            UploadUI(null);
                        }
                    }catch (Exception e){
                        // Any failure while parsing or updating the UI is only logged; the
                        // progress indicator has already been cancelled.
                        Log.e("HealthRecordFragment", "healthRecord response handling failed", e);
                    }
                }
            }
        });
    }

    /**
     * A null biz writes the R.string.no text into all ten fields. Otherwise each field gets the
     * matching biz value as it is, so a null getter result is passed straight to setText.
     */
    private void UploadUI(NewHealthReportResult.HealthReportBean biz) {
        if(biz == null){
            tvName.setText(getText(R.string.no));
            tvSex.setText(getText(R.string.no));
            tvBirth.setText(getText(R.string.no));
            tvPone.setText(getText(R.string.no));
            tvIdcard.setText(getText(R.string.no));
            tvEorkAdress.setText(getText(R.string.no));
            tvDrugAllergy.setText(getText(R.string.no));
            tvInfection.setText(getText(R.string.no));
            tvGenetic.setText(getText(R.string.no));
            tvDisability.setText(getText(R.string.no));
        }else {
            tvName.setText(biz.getName());
            tvSex.setText(biz.getGender());
            tvBirth.setText(biz.getBirthday());
            tvPone.setText(biz.getPhoneNumber());
            tvIdcard.setText(biz.getIdNum());
            tvEorkAdress.setText(biz.getCompany());
            tvDrugAllergy.setText(biz.getAllergicHistory());
            tvInfection.setText(biz.getCommunicableDiseasesHistory());
            tvGenetic.setText(biz.getInheritedDiseases());
            tvDisability.setText(biz.getDisabilityHistory());
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }
}

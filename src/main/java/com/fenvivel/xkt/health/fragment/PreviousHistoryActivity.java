/*
 * Shows the past-history part of a health report in three sections (operations, transfusions and
 * traumas), read from a JSON string passed in the launching Intent. initViews binds the three
 * lists and their placeholder texts, and initData relies on them, so it must run after initViews.
 * initData parses the JSON with Gson and gives each section its own PreviousHistoryAdapter. Each
 * adapter's SetDataListener fills a row's name and time from the bean type of that section.
 */
package com.fenvivel.xkt.health.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.adapter.PreviousHistoryAdapter;
import com.fenvivel.xkt.health.adapter.PreviousHistoryAdapter.PreviousViewHolder;
import com.fenvivel.xkt.net.bean.NewHealthReportResult;
import com.fenvivel.xkt.net.bean.NewHealthReportResult.HealthReportBean;
import com.fenvivel.xkt.net.bean.NewHealthReportResult.Operation;
import com.fenvivel.xkt.net.bean.NewHealthReportResult.Transfusion;
import com.fenvivel.xkt.net.bean.NewHealthReportResult.Trauma;
import com.fenvivel.xkt.view.ListViewForScrollView;

import java.util.List;

/**
 * @Descibe 既往史界面
 */
public class PreviousHistoryActivity extends CustomTitleActivity {

    /**
     * Lists for transfusion, operation and trauma entries; each gets its adapter in initData.
     */
    private ListViewForScrollView lv_history_blood;
    private ListViewForScrollView lv_history_surgery;
    private ListViewForScrollView lv_history_hurt;
    /**
     * Raw report JSON from the "result" extra, read only in initData.
     */
    private String mResult;

    /**
     * Placeholders shown instead of a list when that list is empty: mTextView1 pairs with
     * operations, mTextView2 with transfusions and mTextView3 with traumas.
     */
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;

    @Override
    protected void initViews() {
        lv_history_blood = (ListViewForScrollView) findViewById(R.id.lv_history_blood);
        lv_history_surgery = (ListViewForScrollView) findViewById(R.id.lv_history_surgery);
        lv_history_hurt = (ListViewForScrollView) findViewById(R.id.lv_history_hurt);

        mTextView1 = (TextView) findViewById(R.id.history_tv1);
        mTextView2 = (TextView) findViewById(R.id.history_tv2);
        mTextView3 = (TextView) findViewById(R.id.history_tv3);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mResult = intent.getStringExtra("result");
        // Without the extra nothing is parsed and no list gets an adapter, so the views keep the
        // visibility they have in the inflated layout.
        if (mResult == null) {
            return;
        }
        Gson gson = new Gson();
        // Gson maps the JSON onto the NewHealthReportResult bean tree; biz holds the three lists
        // used below.
        NewHealthReportResult newHealthReportResult = gson.fromJson(mResult, NewHealthReportResult.class);
        HealthReportBean biz = newHealthReportResult.getBiz();

        List<Operation> operations = biz.getOperations();
        List<Transfusion> transfusions = biz.getTransfusions();
        List<Trauma> traumas = biz.getTraumas();

        // Exactly one of list and placeholder is visible: with 0 operations the list is GONE and
        // mTextView1 shows; with 2 operations the list shows and mTextView1 is GONE.
        if (operations.size() == 0) {
            lv_history_surgery.setVisibility(View.GONE);
            mTextView1.setVisibility(View.VISIBLE);
        } else {
            lv_history_surgery.setVisibility(View.VISIBLE);
            mTextView1.setVisibility(View.GONE);
        }

        //手术
        final PreviousHistoryAdapter mAdapter = new PreviousHistoryAdapter(PreviousHistoryActivity.this, operations);
        // The adapter class serves all three sections and passes each row as Object, so the cast
        // below holds only because this adapter was built from the operations list.
        mAdapter.setSetDataListener(new PreviousHistoryAdapter.SetDataListener() {
            @Override
            public void setData(PreviousViewHolder vh, Object o, int position) {
                Operation mDate = (Operation) o;
                vh.mTextView.setText(mDate.getOperationName());
                vh.timeTextview.setText(mDate.getOperationTime());
            }
        });

        lv_history_surgery.setAdapter(mAdapter);

        //输血
        if (transfusions.size() == 0) {
            lv_history_blood.setVisibility(View.GONE);
            mTextView2.setVisibility(View.VISIBLE);
        } else {
            lv_history_blood.setVisibility(View.VISIBLE);
            mTextView2.setVisibility(View.GONE);
        }
        // Same pattern as the operations section; the cast to Transfusion matches the list given
        // to this adapter.
        PreviousHistoryAdapter mAdapter1 = new PreviousHistoryAdapter(PreviousHistoryActivity.this, transfusions);
        mAdapter1.setSetDataListener(new PreviousHistoryAdapter.SetDataListener() {
            @Override
            public void setData(PreviousViewHolder vh, Object o, int position) {
                Transfusion mDate = (Transfusion) o;
                vh.mTextView.setText(mDate.getTransfusionName());
                vh.timeTextview.setText(mDate.getTransfusionTime());
            }
        });

        lv_history_blood.setAdapter(mAdapter1);

        //外伤

        if (traumas.size() == 0) {
            lv_history_hurt.setVisibility(View.GONE);
            mTextView3.setVisibility(View.VISIBLE);
        } else {
            lv_history_hurt.setVisibility(View.VISIBLE);
            mTextView3.setVisibility(View.GONE);
        }
        // The cast to Trauma matches the traumas list passed here; pairing a listener with a
        // different list would throw ClassCastException.
        PreviousHistoryAdapter mAdapter2 = new PreviousHistoryAdapter(PreviousHistoryActivity.this, traumas);
        mAdapter2.setSetDataListener(new PreviousHistoryAdapter.SetDataListener() {
            @Override
            public void setData(PreviousViewHolder vh, Object o, int position) {
                Trauma mDate = (Trauma) o;
                vh.mTextView.setText(mDate.getTraumaName());
                vh.timeTextview.setText(mDate.getTraumaTime());

            }
        });

        lv_history_hurt.setAdapter(mAdapter2);

    }

    @Override
    public ViewGroup getTitleContainer() {
        return (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_previus_history;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "既往史";
    }
}

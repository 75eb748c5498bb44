/*
 * Lets the member type one blood glucose value, pick its measurement type from a grid, and save
 * it. initData builds one unchecked GluType per name in Constants.GLU_TYPES and binds them to a
 * GlutypeAdapter, whose getPosSelect reports the chosen cell. Tapping save runs saveGlu, which
 * checks that a value is typed and a type is chosen. It then sends the value and the selected
 * position through YhApi.gluUpdsts. On a success status the activity closes; otherwise the
 * returned remark or a network-error toast is shown.
 */
package com.fenvivel.xkt.health.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.adapter.GluType;
import com.fenvivel.xkt.health.adapter.GlutypeAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 录入血糖
 */
public class InputGluActivity extends CustomTitleActivity implements View.OnClickListener {
    private LinearLayout llTitle;
    private GridView gvGluChoice;
    private EditText etgluValue;
    private Button btnSave;
    /**
     * Type names in grid order; a type's position here is what saveGlu sends as its code.
     */
    private String[] type = Constants.GLU_TYPES;
    private List<GluType> list = new ArrayList<>();
    private GlutypeAdapter adapter;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        gvGluChoice = (GridView) findViewById(R.id.gv_glu_choice);
        etgluValue = (EditText) findViewById(R.id.et_glu_value);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.glu_save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    protected void initViewsListener() {
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < type.length; i++) {
            GluType gluType = new GluType();
            gluType.setName(type[i]);
            // Each type starts unchecked, so nothing is selected until the user picks a cell.
            gluType.setCheck(false);
            list.add(gluType);
        }
        adapter = new GlutypeAdapter(this, list);
        gvGluChoice.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveGlu();

                break;
        }
    }

    /**
     * 录入血糖
     */
    private void saveGlu() {
        // The text is trimmed, so input of only spaces counts as empty; no numeric check is made
        // here and the text is sent as typed.
        String gluValue = etgluValue.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(gluValue)) {
            showToast(getString(R.string.input_glu));
            return;
        }
        // A negative position means no type cell is selected.
        if (adapter.getPosSelect() < 0) {
            showToast(getString(R.string.glu_distance));
            return;
        }

        // Sends the member id, the trimmed value and the selected grid position as a string, for
        // example "2" for the third type.
        YhApi.build().gluUpdsts(this, "", AccountUtils.getMemberId(), gluValue, adapter.getPosSelect() + "", new VolleyInterface() {

            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // A failed cast or a missing status is caught below and ends without a
                    // message, leaving the screen open.
                    BaseData baseData = (BaseData) result;
                    // A status of "1" means saved: a toast confirms it and finish closes this
                    // screen; any other status shows the returned remark and the form stays open.
                    if (baseData.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        finish();
                    } else {
                        showToast(baseData.getRmk());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_input_glu;
    }
}

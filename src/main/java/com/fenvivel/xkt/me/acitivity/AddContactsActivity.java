/*
 * Form for adding or editing a contact tied to a device IMEI, saved through the title bar's right
 * button. initData reads "action_type" from the intent. Type 0 edits: it targets
 * healthCloud.app.modifyLinkman and prefills name and phone from the serialized PersonBean. Any
 * other type adds through healthCloud.app.setLinkman. onRightClick validates the trimmed fields
 * and then calls saveContact. A save with status "1" sets result code 11 and finishes.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.SOSPersonResult;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：添加联系人
 */
public class AddContactsActivity extends CustomTitleRightTextActivity {

    private EditText etContactsName;
    private EditText etContactsRelation;
    private EditText etContactsPhone;
    private LinearLayout llTitle;
    /**
     * Defaults to 0, so a caller that omits action_type gets edit mode.
     */
    private int mActType = 0;
    private String mImei = "";
    private SOSPersonResult.PersonBean mPerson = null;

    /**
     * Set once in initData and used as the API method name in saveContact.
     */
    private String mInterface = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected void initViews() {
        llTitle= (LinearLayout) findViewById(R.id.ll_title);
        etContactsName = (EditText) findViewById(R.id.et_contacts_name);
        etContactsRelation = (EditText) findViewById(R.id.et_contacts_relation);
        etContactsPhone = (EditText) findViewById(R.id.et_contacts_phone);
    }

    /**
     * Any exception while reading extras is printed, and the fields keep their defaults.
     */
    @Override
    protected void initData() {
        try {
            mActType = getIntent().getIntExtra("action_type", 0);
            mImei = getIntent().getStringExtra("action_imei");
            if (mActType == 0) {
                mInterface = "healthCloud.app.modifyLinkman";
                mPerson = (SOSPersonResult.PersonBean) getIntent().getSerializableExtra("action_bean");
                if (mPerson != null) {
                    // Only name and phone are prefilled; the relation field starts empty.
                    etContactsName.setText(mPerson.getLankman());
                    etContactsPhone.setText(mPerson.getPhoneNum());
                }
            } else {
                mInterface = "healthCloud.app.setLinkman";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }


    @Override
    public String getTitleName() {
        return getString(R.string.contact_settings);
    }

    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    /**
     * Reads the trimmed field values, and saves only if validation passes.
     */
    @Override
    public void onRightClick(View view) {
        //业务逻辑
        String contact_name = etContactsName.getText().toString().trim();
        String contact_phone = etContactsPhone.getText().toString().trim();
        String contact_relation = etContactsRelation.getText().toString().trim();
        if (checkData(contact_name, contact_phone, contact_relation)) {
            saveContact(contact_name, contact_phone);
        }
    }

    /**
     * Checks run in order: name empty, phone empty, then phone format. The first failure shows its
     * toast and returns false.
     */
    private boolean checkData(String contact_name, String contact_phone, String contact_relation) {
        if (StringUtils.isNullOrEmpty(contact_name)) {
            showToast(getString(R.string.contact_name));
            return false;
        }
        if (StringUtils.isNullOrEmpty(contact_phone)) {
            showToast(getString(R.string.contact_phone));
            return false;
        }
        if (!StringUtils.checkPhoneNum(contact_phone)) {
            showToast(getString(R.string.contact_phone_error));
            return false;
        }
        return true;
    }

    public void saveContact(String contact_name, String contact_phone) {
        showInProgress();
        Map<String, String> map = new HashMap<String, String>();
        // Edit mode sends the existing contact's cid as sos_id, taken from the bean passed in
        // initData.
        if (mActType == 0) {
            map.put("sos_id", mPerson.getCid());
        }
        map.put("imei", mImei);
        map.put("lankman", contact_name);
        map.put("phone_num", contact_phone);
        YhApi.build().doHttpGet(this, mInterface, map, BaseData.class, new VolleyInterface() {
            // A network failure closes the wait dialog and keeps the form open so the user can
            // retry.
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }


            @Override
            public void onSuccess(Object object) {
                cancelInProgress();
                try {
                    BaseData basicResult = (BaseData) object;
                    if (basicResult.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        Intent intent = new Intent();
                        // Result code 11 with an empty intent tells the caller a save succeeded.
                        setResult(11, intent);
                        finish();
                    } else {
                        showToast(basicResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}

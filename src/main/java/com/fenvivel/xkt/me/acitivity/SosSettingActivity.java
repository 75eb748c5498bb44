/*
 * Lists the SOS contacts of the current device and opens AddContactsActivity to add one. initData
 * creates the adapter with an empty list. getLinkMan, run from onResume, replaces that list with
 * the contacts returned by the server. Without a bound device IMEI no request is sent and a toast
 * is shown instead.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.me.adapter.Contact;
import com.fenvivel.xkt.me.adapter.ContactAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.SOSPersonResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SOS设置
 */
public class SosSettingActivity extends CustomTitleActivity implements View.OnClickListener{

    private LinearLayout llTitle;
    private Button btnAddContacts;
    private ListView lvContact;
    private ContactAdapter adapter;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        btnAddContacts = (Button) findViewById(R.id.btn_add_contacts);
        lvContact = (ListView) findViewById(R.id.lv_contact);
    }

    @Override
    protected void initViewsListener() {
        btnAddContacts.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded each time the screen shows, so a contact added in AddContactsActivity is listed
        // on return.
        getLinkMan();
    }

    @Override
    protected void initData() {
        // The adapter starts empty, and getLinkMan's success callback swaps in the fetched
        // contacts through setList.
        adapter = new ContactAdapter(this, new ArrayList<Contact>());
        lvContact.setAdapter(adapter);
    }

    /**
     * 获取当前设备的联系人
     */
    private void getLinkMan() {
        // Runs on every resume, so an unbound device shows this toast each time the screen comes
        // back.
        if (StringUtils.isNullOrEmpty(AccountUtils.getCurrentIMEI())) {
            showToast(getResources().getString(R.string.not_bound_device));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("imei", AccountUtils.getCurrentIMEI());
        YhApi.build().doHttpGet(this, "healthCloud.app.getLinkman", map, SOSPersonResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object t) {
                SOSPersonResult result = (SOSPersonResult) t;
                // Only sts "1" rebuilds the list, mapping each PersonBean's lankman and phoneNum
                // into a Contact. For any other status the current list is kept and rmk is shown.
                if (result.getSts().equals("1")) {
                    List<Contact> contacts = new ArrayList<>();
                    for (SOSPersonResult.PersonBean bean : result.getBiz()) {
                        contacts.add(new Contact(bean.getLankman(), bean.getPhoneNum()));
                    }
                    adapter.setList(contacts);
                } else {
                    showToast(result.getRmk());
                }
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_sos_setting;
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
        return "SOS设置";
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_add_contacts){
            // Passes action_type 1 and the current IMEI as extras to AddContactsActivity. The list
            // refreshes through onResume when the user returns.
            startActivity(new Intent(SosSettingActivity.this, AddContactsActivity.class).putExtra("action_type", 1)
                    .putExtra("action_imei", AccountUtils.getCurrentIMEI()));
        }
    }
}

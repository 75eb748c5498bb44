package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.me.adapter.ContactAdapter;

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
    }

    @Override
    protected void initData() {
        // The list shows whatever adapter the field holds. onResume only calls the base class, so
        // nothing is reloaded here when returning from AddContactsActivity.
        lvContact.setAdapter(adapter);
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
            startActivity(new Intent(SosSettingActivity.this, AddContactsActivity.class).putExtra("action_type", 1));
        }
    }
}

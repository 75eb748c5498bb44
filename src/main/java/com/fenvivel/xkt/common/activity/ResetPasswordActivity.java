/*
 * Sets a new password for the phone number passed in the "phoneNo" extra. Both fields must be
 * non-empty and equal after trimming; on success it shows a toast and closes, otherwise it shows
 * the server's remark or a network-error toast.
 */
package com.fenvivel.xkt.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.StringUtils;

public class ResetPasswordActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private EditText etNewPassword;
    private EditText etSurePassword;
    private Button btnCommit;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etSurePassword = (EditText) findViewById(R.id.et_sure_password);
        btnCommit = (Button) findViewById(R.id.btn_commit);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewsListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_reset_password;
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
        return getString(R.string.retrieve_password);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();

                break;
        }
    }

    private void commit() {
        String newPassword = etNewPassword.getText().toString().trim();
        String surePassword = etSurePassword.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(newPassword)) {
            showToast(getString(R.string.please_new_password));
            return;
        }
        if (StringUtils.isNullOrEmpty(surePassword)) {
            showToast(getString(R.string.please_sure_password));
            return;
        }
        // The comparison uses the trimmed values, so "abc " and "abc" match and "abc" is the value
        // sent.
        if (!newPassword.equals(surePassword)) {
            showToast(getString(R.string.the_two_passwords_do_not_agree));
            return;
        }
        // The phone number comes only from the launching intent; if the extra is absent,
        // getStringExtra yields null and that is what gets sent.
        YhApi.build().resetPassword(this, getIntent().getStringExtra("phoneNo"), newPassword, new VolleyInterface() {
            @Override
            public void onSuccess(Object object) {
                try {
                    BaseData baseData = (BaseData) object;
                    // Status "1" closes the screen; any exception in handling the reply is
                    // swallowed and the screen stays open with no message.
                    if (baseData.getSts().equals("1")) {
                        showToast("重置密码成功");
                        finish();
                    } else {
                        showToast(baseData.getRmk());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }
        });
    }
}

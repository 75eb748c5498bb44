/*
 * Lets the user change the account password. The save button triggers changePassword, which checks
 * the three fields locally and then sends the old and new password with the member id to the
 * server. A progress indicator is shown for the request and hidden in both callbacks. The server's
 * message is shown either way. On success the stored password is replaced and the screen closes;
 * otherwise the user stays on the form to try again.
 */
package com.fenvivel.xkt.me.acitivity;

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
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

/**
 * 修改密码：输入原密码和两遍新密码，服务器确认后关闭。
 */
public class ModifyPasswordActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout mLlTitle;
    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;
    private Button mBtnSave;

    @Override
    protected int loadLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViews() {
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initViewsListener() {
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            changePassword();
        }
    }

    /**
     * Checks run in the order old, new, confirm, then match; the first failing one shows its toast
     * and stops. The request is sent only when all pass.
     */
    private void changePassword() {
        // Inputs are trimmed first, so a field holding only spaces counts as empty and surrounding
        // spaces never reach the server.
        String oldPassword = mEtOldPassword.getText().toString().trim();
        // Final because the success callback captures it.
        final String newPassword = mEtNewPassword.getText().toString().trim();
        String confirmPassword = mEtConfirmPassword.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        if (StringUtils.isNullOrEmpty(newPassword)) {
            showToast(getString(R.string.please_new_password));
            return;
        }
        if (StringUtils.isNullOrEmpty(confirmPassword)) {
            showToast(getString(R.string.please_sure_password));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            showToast(getString(R.string.the_two_passwords_do_not_agree));
            return;
        }
        showInProgress();
        // The member id comes from the stored account, not from this form.
        YhApi.build().changePassword(this, AccountUtils.getMemberId(), oldPassword, newPassword, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                BaseData baseData = (BaseData) response;
                showToast(baseData.getRmk());
                // "1" marks success; for any other status the toast of rmk is all that happens and
                // the form stays open.
                if ("1".equals(baseData.getSts())) {
                    // 启动页用保存的密码自动登录，改成新密码
                    AccountUtils.putPwd(newPassword);
                    finish();
                }
            }
        });
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return mLlTitle;
    }

    @Override
    public String getTitleName() {
        return "修改密码";
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

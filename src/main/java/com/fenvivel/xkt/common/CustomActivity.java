/*
 * Base for activities without a title bar, giving them one wait dialog and a shortcut for starting
 * another activity. showInProgress creates and shows the dialog only when none is held.
 * cancelInProgress cancels it and drops the reference, so the two must be paired or later shows
 * will not appear.
 */
package com.fenvivel.xkt.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvivel.xkt.common.base.BaseActivity;
import com.fenvivel.xkt.common.base.CustomWaitDialog;

/**
 * 无标题栏的 Activity 基类：提供等待对话框和页面跳转
 */
public abstract class CustomActivity extends BaseActivity {

    private CustomWaitDialog mProgressDialog;

    protected void showInProgress() {
        // Defaults are the wait text, a spinner without a percentage, and closing with the back
        // key.
        showInProgress("请稍候...", true, true);
    }

    protected void showInProgress(String msg) {
        showInProgress(msg, true, true);
    }

    /**
     * 显示等待对话框；已有对话框显示时不再新建，保留原来的提示
     */
    protected void showInProgress(String msg, boolean indeterminate, boolean cancelable) {
        // Locks on the activity so two callers cannot each create a dialog.
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(this);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                mProgressDialog.setMessage(msg);
                mProgressDialog.setIndeterminate(indeterminate);
                mProgressDialog.setCancelable(cancelable);
                mProgressDialog.show();
            }
        }
    }

    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    protected void openActivity(Class<?> cls) {
        // Starts cls with an explicit intent that carries no extras.
        startActivity(new Intent(this, cls));
    }
}

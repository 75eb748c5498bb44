/*
 * Base for ViewPager pages that load their data only once the page has a view and is shown to the
 * user, and that share one wait dialog. Subclasses implement loadData and refreshData. onVisible
 * calls loadData and can be overridden. A page loads again each time it becomes visible again.
 */
package com.fenvivel.xkt.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.common.base.CustomWaitDialog;

/**
 * 健康报告各页的 Fragment 基类：页面对用户可见时才加载（ViewPager 通过 setUserVisibleHint 通知），
 * 并提供等待对话框
 */
public abstract class BankMainFragment extends BaseFragment {

    private CustomWaitDialog mProgressDialog;

    public abstract void loadData();

    public abstract void refreshData();

    /**
     * 视图已创建且对用户可见时调用，默认加载数据
     */
    protected void onVisible() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can report visibility before the view exists. Both conditions are checked so
        // that case is left to onViewCreated, and a page is not loaded before its view is there.
        if (isVisibleToUser && getView() != null) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a page that is already visible when its view is created, such as the pager's
        // first page.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    protected void showInProgress() {
        // Only one dialog exists per fragment, so a call while one is held does nothing. The
        // message is always the fixed wait text.
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(getActivity());
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                mProgressDialog.setMessage("请稍候...");
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                // Cleared so the next showInProgress builds a fresh dialog.
                mProgressDialog = null;
            }
        }
    }
}

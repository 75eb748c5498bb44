/*
 * Shows the health-record editing layout under a custom title bar titled "编辑健康档案", with "返回" as
 * the left label. Only the title container is bound; the listener, data and teardown hooks do
 * nothing.
 */
package com.fenvivel.xkt.health.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

/**
 *  编辑健康档案
 */
public class EditHealthRecordActivity extends CustomTitleActivity {

    private LinearLayout llTitle;

    @Override
    protected int loadLayout() {
        return R.layout.activity_edit_health_record;
    }

    @Override
    protected void initViews() {
        // getTitleContainer returns this field, so it stays null until initViews has run.
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return "编辑健康档案";
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    protected void destroyTasks() {

    }
}

/*
 * Screen for editing a followed person. It only inflates activity_edit_person and gives ll_title
 * to the title bar with a fixed title and back label; it loads no data and registers no listeners.
 */
package com.fenvivel.xkt.attention.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

/**
 * Description：编辑关注人的界面
 */
public class EditPersonActivity extends CustomTitleActivity {

    private LinearLayout llTitle;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_edit_person;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "编辑关注人信息";
    }
}

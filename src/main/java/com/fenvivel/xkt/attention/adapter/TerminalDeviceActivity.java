/*
 * Supplies the hooks of CustomTitleActivity for a terminal device detail screen: the layout, the
 * title container, a back label and the title text. The data, listener and teardown hooks are left
 * empty.
 */
package com.fenvivel.xkt.attention.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

public class TerminalDeviceActivity extends CustomTitleActivity {
    private LinearLayout llTitle;

    @Override
    protected int loadLayout() {
        return R.layout.activity_terminal_device;
    }



    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        // Returns null until initViews has looked up ll_title.
        return llTitle;
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "终端设备详情";
    }
}

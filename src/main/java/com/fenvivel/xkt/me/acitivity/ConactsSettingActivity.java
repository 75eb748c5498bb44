/*
 * Shows the emergency-contact settings layout inside the shared title bar. It supplies the title
 * container and literal Chinese strings for the title, the back label and the right-hand save
 * label.
 */
package com.fenvivel.xkt.me.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;

public class ConactsSettingActivity extends CustomTitleRightTextActivity {

    private LinearLayout llTitle;

    @Override
    protected int loadLayout() {
        return R.layout.activity_conacts_setting;
    }

    @Override
    protected void initViews() {
        llTitle = findViewById(R.id.ll_title);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getLeftName() {
        // These labels are literal strings, while the sibling screens read theirs from resources
        // with getString.
        return "返回";
    }

    @Override
    public String getRightName() {
        return "保存";
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public String getTitleName() {
        return "紧急联系人设置";
    }
}

/*
 * Adds an optional right-hand text button to the title bar built by CustomTitleActivity and
 * forwards its clicks to onRightClick.
 */
package com.fenvivel.xkt.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvivel.xkt.R;

/**
 * 标题栏右侧带文字按钮（保存、添加等）的 Activity 基类；右侧文字为空时不显示
 */
public abstract class CustomTitleRightTextActivity extends CustomTitleActivity {

    public abstract String getRightName();

    /**
     * 点击标题栏右侧文字
     */
    public abstract void onRightClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rightName = getRightName();
        // A null or empty name leaves the right view as the layout defines it, with no click
        // listener.
        if (!TextUtils.isEmpty(rightName)) {
            // Looked up inside the container because the view belongs to the title bar added
            // during super.onCreate.
            TextView tvRight = (TextView) getTitleContainer().findViewById(R.id.tv_title_bar_right);
            tvRight.setText(rightName);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(v);
                }
            });
        }
    }
}

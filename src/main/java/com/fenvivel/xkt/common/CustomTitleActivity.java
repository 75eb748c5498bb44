/*
 * Base for activities with a title bar. After the base onCreate it inflates the bar into the
 * subclass container, fills in the left and centre text, and makes the left area close the
 * activity. addTitleBar is static so the fragment-activity base can build the same bar.
 */
package com.fenvivel.xkt.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;

/**
 * 带标题栏的 Activity 基类：左侧返回、居中标题，标题栏放在子类给出的容器最上方
 */
public abstract class CustomTitleActivity extends CustomActivity {

    /**
     * 放标题栏的容器，子类在 initViews 之后才能给出
     */
    public abstract ViewGroup getTitleContainer();

    public abstract String getTitleName();

    public abstract String getLeftName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the container exists only once the subclass views are
        // set up.
        addTitleBar(this, getTitleContainer(), getLeftName(), getTitleName());
    }

    /**
     * 把 layout_title_bar 插到 container 的第一个位置，点返回关闭 activity，返回标题栏视图
     */
    static View addTitleBar(final Activity activity, ViewGroup container, String leftName, String titleName) {
        // The bar is not attached during inflation, so it can be inserted at index 0 below instead
        // of being appended at the end.
        View bar = LayoutInflater.from(activity).inflate(R.layout.layout_title_bar, container, false);
        ((TextView) bar.findViewById(R.id.tv_title_bar_left)).setText(leftName);
        ((TextView) bar.findViewById(R.id.tv_title_bar_name)).setText(titleName);
        bar.findViewById(R.id.ll_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Index 0 puts the bar above every child already in the container.
        container.addView(bar, 0);
        return bar;
    }
}

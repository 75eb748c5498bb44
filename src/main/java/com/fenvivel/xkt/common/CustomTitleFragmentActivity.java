/*
 * Gives FragmentActivity screens the same title bar as CustomTitleActivity, built by its static
 * addTitleBar into the container the subclass returns.
 */
package com.fenvivel.xkt.common;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fenvivel.xkt.common.base.BaseFragmentActivity;

/**
 * 带标题栏（左侧返回、居中标题）的 FragmentActivity 基类
 */
public abstract class CustomTitleFragmentActivity extends BaseFragmentActivity {

    public abstract ViewGroup getTitleContainer();

    public abstract String getTitleName();

    public abstract String getLeftName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first so the container exists.
        CustomTitleActivity.addTitleBar(this, getTitleContainer(), getLeftName(), getTitleName());
    }
}

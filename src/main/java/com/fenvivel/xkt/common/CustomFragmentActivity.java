/*
 * Base for tabbed screens that keep every tab fragment alive in one container and only toggle
 * which one is shown.
 */
package com.fenvivel.xkt.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fenvivel.xkt.common.base.BaseFragmentActivity;

/**
 * 底部导航页的 FragmentActivity 基类：在同一容器里切换显示 Fragment
 */
public abstract class CustomFragmentActivity extends BaseFragmentActivity {

    /**
     * 上次按返回键的时间，用于“再按一次退出”
     */
    protected long firstTime;

    /**
     * 隐藏 from、显示 to（第一次显示时以 tag 加入 containerId），返回当前显示的 Fragment
     */
    protected Fragment switchFragment(int containerId, Fragment from, Fragment to, String tag) {
        // The same fragment needs nothing hidden or shown, so no transaction is made.
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // A fragment added once is shown again with its state kept. Only the first visit adds it,
        // under tag.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, tag);
        }
        // commit is asynchronous, so the switch appears after the current message has been
        // handled.
        transaction.commit();
        return to;
    }
}

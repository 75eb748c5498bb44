/*
 * Holds one row's menu items in the order they are added.
 */
package com.fenvivel.xkt.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序从左到右排列的菜单项
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mMenuItems = new ArrayList<>();

    /**
     * getMenuItems returns this same list, so items added later show up in it too.
     */
    public void addMenuItem(SwipeMenuItem item) {
        mMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mMenuItems;
    }
}

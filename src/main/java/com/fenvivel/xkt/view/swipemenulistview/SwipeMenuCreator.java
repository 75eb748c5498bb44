package com.fenvivel.xkt.view.swipemenulistview;

/**
 * 为 SwipeMenuListView 的每一行构建侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

/*
 * Base adapter that keeps a replaceable data list and an inflater for subclasses. getView hands
 * each row to bindView, where the subclass creates or reuses the row view.
 */
package com.fenvivel.xkt.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：持有数据列表和 LayoutInflater，子类只需实现 bindView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected LayoutInflater mInflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setList(List<T> list) {
        this.list = list;
        // Tells the attached list view to redraw from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * 生成或复用第 position 行的视图并填入数据
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);
}

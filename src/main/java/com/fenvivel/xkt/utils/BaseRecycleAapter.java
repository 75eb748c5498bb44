/*
 * Adapts BaseQuickAdapter so that screens bind rows through a listener instead of subclassing it.
 * convert hands each row holder and its item to that listener.
 */
package com.fenvivel.xkt.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：每一行的数据绑定交给 OnDataToViewListener
 */
public class BaseRecycleAapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private OnDataToViewListener mOnDataToViewListener;

    public BaseRecycleAapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnDataToViewListener(OnDataToViewListener listener) {
        mOnDataToViewListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // If no listener is set, rows keep whatever their layout shows and no data is bound.
        if (mOnDataToViewListener != null) {
            // The item is passed as Object, so the listener must cast it back to the list's
            // element type.
            mOnDataToViewListener.dataToView(helper, item);
        }
    }

    public interface OnDataToViewListener {
        void dataToView(BaseViewHolder helper, Object item);
    }
}

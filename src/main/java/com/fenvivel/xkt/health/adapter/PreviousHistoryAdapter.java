/*
 * Raw-typed list adapter that builds a row with two text views and leaves filling them to a
 * SetDataListener supplied by the caller. bindView inflates a new row or reuses an old one along
 * with its PreviousViewHolder. It then passes the holder, the item at that position and the
 * position to the listener.
 */
package com.fenvivel.xkt.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;

import java.util.List;

public class PreviousHistoryAdapter extends BaseListAdapter {

    private SetDataListener mSetDataListener;
    private List mList;

    public void setSetDataListener(SetDataListener mSetDataListener){
        this.mSetDataListener = mSetDataListener;
    }

    public PreviousHistoryAdapter(Context context, List mList) {
        super(context, mList);
        this.mList = mList;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        PreviousViewHolder mPreviousViewHolder;
        View view2;
        if (view == null) {
            mPreviousViewHolder = new PreviousViewHolder();
            view2 = View.inflate(parent.getContext(), R.layout.previous_item,
                    null);
            mPreviousViewHolder.mTextView = (TextView) view2
                    .findViewById(R.id.previous_item1);
            mPreviousViewHolder.timeTextview = (TextView) view2
                    .findViewById(R.id.previous_item2);
            view2.setTag(mPreviousViewHolder);
        } else {
            view2 = view;
            mPreviousViewHolder = (PreviousViewHolder)view.getTag();
        }
        // With no listener set, the text views are never written, so a row shows the layout's
        // default text or, when reused, the previous item's text.
        if (mSetDataListener != null){
            // The item is read from the inherited list field, not from the mList field set in the
            // constructor.
            mSetDataListener.setData(mPreviousViewHolder,list.get(position),position);
        }

        return view2;
    }

    public interface SetDataListener{
        void setData(PreviousViewHolder holder, Object bean, int mPosition);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class PreviousViewHolder
    {
        public TextView mTextView;
        public TextView timeTextview;
    }
}

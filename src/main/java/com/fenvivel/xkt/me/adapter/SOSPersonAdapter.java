/*
 * Lists SOS contacts, showing each person's name from getLankman and phone number, with a delete
 * label on every row. A delete tap hands that row's PersonBean to the OnClickDeleteListener set
 * through setOnClickDeleteListener. The adapter itself does not remove the item.
 */
package com.fenvivel.xkt.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.SOSPersonResult;

import java.util.List;

public class SOSPersonAdapter extends BaseListAdapter<SOSPersonResult.PersonBean> {
    private OnClickDeleteListener onClickDeleteListener = null;

    public SOSPersonAdapter(Context context, List<SOSPersonResult.PersonBean> list) {
        super(context, list);

    }

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        onClickDeleteListener = listener;
    }

    @Override
    public View bindView(final int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is given; otherwise the ViewHolder kept in
        // its tag is reused.
        final SOSPersonResult.PersonBean item = (SOSPersonResult.PersonBean) getList().get(i);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_sos_person_list, null);
            holder.mTVName = (TextView) view.findViewById(R.id.tvSOSPersonNameItem);
            holder.mTVPhone = (TextView) view.findViewById(R.id.tvSOSPersonPhoneItem);
            holder.mTVDel = (TextView) view.findViewById(R.id.tvSOSPersonDeleteItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // bound on every call so a recycled row deletes its current item
        holder.mTVDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete taps are ignored.
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.delLinkMan(item);
                }
            }
        });
        holder.mTVName.setText(item.getLankman());
        holder.mTVPhone.setText(item.getPhoneNum());

        return view;
    }


    private static class ViewHolder {
        private TextView mTVName = null;
        private TextView mTVPhone = null;
        private TextView mTVDel = null;

    }

    /**
     * Receives the bound item itself rather than a position.
     */
    public interface OnClickDeleteListener {
        void delLinkMan(SOSPersonResult.PersonBean item);
    }

}

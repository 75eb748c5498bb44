/*
 * Shows each history entry as a row of name and time, with hint labels chosen by the type given to
 * the constructor. The type stays fixed for the adapter's life, so every row gets the same pair of
 * labels. Rows are recycled through a holder kept in the view tag.
 */
package com.fenvivel.xkt.attention.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;

import java.util.List;

public class HistoryAdapter extends BaseListAdapter<History> {
    private Context context;
    private int type = 1;//1:手术  2：外伤  3：输血
    public HistoryAdapter(Context context, List<History> mData,int type) {
        super(context, mData);
        this.context = context;
        this.list = mData;
        // Overwrites the field's default of 1 with the caller's value.
        this.type = type;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        History data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_content, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNameHint = (TextView) convertView.findViewById(R.id.tv_name_hint);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvTimeHint = (TextView) convertView.findViewById(R.id.tv_time_hint);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1 picks the surgery labels and type 2 the trauma labels. Any other value falls to
        // the transfusion labels, for example 3, 0 or 4.
        if (type == 1){
            holder.tvNameHint.setText("手术名称:");
            holder.tvTimeHint.setText("手术时间:");
        }else if (type == 2){
            holder.tvNameHint.setText("外伤名称:");
            holder.tvTimeHint.setText("外伤时间:");
        }else {
            holder.tvNameHint.setText("输血名称:");
            holder.tvTimeHint.setText("输血时间:");
        }
        // Name and time are shown exactly as the History item returns them, with no formatting or
        // null check.
        holder.tvName.setText(data.getName());
        holder.tvTime.setText(data.getTime());
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvNameHint;
        public TextView tvTime;
        public TextView tvTimeHint;
    }
}

/*
 * Shows each trauma record from a health report as a row of name and time under fixed trauma
 * labels. It reuses the item_history_content layout. Rows are recycled through a holder kept in
 * the view tag.
 */
package com.fenvivel.xkt.attention.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.NewHealthReportResult;

import java.util.List;

public class TraumaAdapter extends BaseListAdapter<NewHealthReportResult.Trauma> {
    public TraumaAdapter(Context context, List<NewHealthReportResult.Trauma> mData) {
        super(context, mData);
        // Also stores the list in the inherited list field, besides passing it to the super
        // constructor.
        this.list = mData;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        NewHealthReportResult.Trauma data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_content, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNameHint = (TextView) convertView.findViewById(R.id.tv_name_hint);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvTimeHint = (TextView) convertView.findViewById(R.id.tv_time_hint);
            // Storing the holder as the tag lets recycled rows skip the four findViewById calls in
            // the else branch.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The labels are constant here, unlike HistoryAdapter, which picks them by a type value.
        holder.tvNameHint.setText("外伤名称:");
        holder.tvTimeHint.setText("外伤时间:");
        // Name and time are shown as the record returns them, unformatted.
        holder.tvName.setText(data.getTraumaName());
        holder.tvTime.setText(data.getTraumaTime());
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvNameHint;
        public TextView tvTime;
        public TextView tvTimeHint;
    }
}

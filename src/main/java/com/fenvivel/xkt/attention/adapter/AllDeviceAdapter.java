/*
 * Binds each device record to a list row that shows its IMEI and a model label built from its
 * device type. bindView reuses a recycled row when the list passes one in. It finds the row's two
 * text views only once and keeps them in a holder stored as the view tag.
 */
package com.fenvivel.xkt.attention.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.GetDeviceResult;

import java.util.List;

public class AllDeviceAdapter extends BaseListAdapter<GetDeviceResult.BizBean> {
    private boolean flag;
    private Context context;
    public AllDeviceAdapter(Context context, List<GetDeviceResult.BizBean> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // List.get throws for a position outside the list, so the position must be below the list
        // size.
        GetDeviceResult.BizBean data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_device_attention_list, null);
            holder = new ViewHolder();
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // Storing the holder as the tag lets the else branch skip both findViewById lookups
            // when a row is recycled.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDeviceName.setText(data.getImei());
        // Plain concatenation: a device type of "A1" shows "型号:A1", and a null type shows
        // "型号:null".
        holder.tvStatus.setText("型号:"+data.getDeviceType());
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvDeviceName;
        public TextView tvStatus;
    }
}

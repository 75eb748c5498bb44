/*
 * Binds a list of devices to rows that show each IMEI plus three text actions: set default,
 * settings and unbind. Each tap is forwarded through a DeviceSettingUnbund callback that the host
 * sets with setDeviceSettingUnbund. When no callback is set, taps do nothing.
 */
package com.fenvivel.xkt.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.GetDeviceResult;

import java.util.List;

public class AllDeviceAdapter extends BaseListAdapter<GetDeviceResult.BizBean> {


    private Context context;
    private boolean flag;

    public DeviceSettingUnbund getDeviceSettingUnbund() {
        return deviceSettingUnbund;
    }

    public void setDeviceSettingUnbund(DeviceSettingUnbund deviceSettingUnbund) {
        this.deviceSettingUnbund = deviceSettingUnbund;
    }

    private DeviceSettingUnbund deviceSettingUnbund;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public AllDeviceAdapter(Context context, List<GetDeviceResult.BizBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View bindView(final int position, View view, ViewGroup viewGroup) {
        // Rows are recycled through a ViewHolder kept in the view's tag, so the child views are
        // looked up only when a new row is inflated.
        final GetDeviceResult.BizBean bean = (GetDeviceResult.BizBean) getList().get(position);
        final ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_device_list, null);
            holder = new ViewHolder();
            holder.tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            holder.tvDeviceSetting = (TextView) view.findViewById(R.id.tv_device_setting);
            holder.tvUnbundling = (TextView) view.findViewById(R.id.tv_unbundling);
            holder.tv_set_default = (TextView) view.findViewById(R.id.tv_set_default);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvDeviceName.setText("IMEI:" + bean.getImei());
        // isDefault, bean and position are captured on each bind, and the listeners below are
        // attached again every time so they match the row's current item.
        final int isDefault = bean.getIsDefault();
        // A value of 1 marks the default device; any other value shows the set-default prompt
        // instead.
        if (isDefault == 1) {
            holder.tv_set_default.setText("默认");
        } else {
            holder.tv_set_default.setText("设为默认");

        }
        holder.tv_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the default device's label is ignored. Only a non-default device asks
                // the host to make it the default, passing its position.
                if (isDefault != 1) {
                    if (deviceSettingUnbund != null) {
                        deviceSettingUnbund.setDefault(bean, position);
                    }
                }
            }
        });
        holder.tvDeviceSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceSettingUnbund != null) {
                    deviceSettingUnbund.setting(bean);
                }
            }
        });
        holder.tvUnbundling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceSettingUnbund != null) {
                    deviceSettingUnbund.unbundling(bean, position);
                }
            }
        });
        return view;
    }


    private static class ViewHolder {
        public TextView tvDeviceName;
        private TextView tvDeviceSetting;
        private TextView tvUnbundling;
        private TextView tv_set_default;
    }

    //设备绑定 修改
    public interface DeviceSettingUnbund {
        void setDefault(GetDeviceResult.BizBean bean, int position);

        void setting(GetDeviceResult.BizBean bean);

        void unbundling(GetDeviceResult.BizBean bean, int position);
    }

}

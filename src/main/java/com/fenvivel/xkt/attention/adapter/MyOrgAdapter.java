/*
 * Shows each organisation entry as a row with the display name and circular head picture of its
 * emp record. The picture URL is the string from AppConfig.route joined with that record's head
 * picture path. Rows are recycled through a holder in the view tag. Exceptions raised while
 * binding are printed, not thrown.
 */
package com.fenvivel.xkt.attention.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.MyOrgResult;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.List;

public class MyOrgAdapter extends BaseListAdapter<MyOrgResult.BizBean> {
    private boolean flag;
    private Context context;
    public MyOrgAdapter(Context context, List<MyOrgResult.BizBean> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        MyOrgResult.BizBean data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_attention, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Every shown value comes from data.getEmp(). If that returns null, the
            // NullPointerException is caught below, and the row is returned without a new name or
            // picture.
            Glide.with(context)
                    .load(AppConfig.route("https://images.example/api") + data.getEmp().getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)//异常时候显示的图片
                    .into(holder.ivHead);
            // This runs after the image request in the same try, so an exception there skips it. A
            // null or empty nick name falls back to the real name.
            holder.tvName.setText(StringUtils.isNullOrEmpty(data.getEmp().getNickName()) ? data.getEmp().getRealName() : data.getEmp().getNickName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tvName;
        private CircleImageView ivHead;
    }
}

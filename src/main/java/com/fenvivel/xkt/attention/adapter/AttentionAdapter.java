/*
 * Shows each followed member as a row with the nick name and a circular head picture loaded
 * through Glide. Rows are recycled through a holder kept in the view tag. The picture URL is the
 * string from AppConfig.route joined with the member's head picture path. An exception thrown
 * while the image request is built is caught and printed, so the row is still returned.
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
import com.fenvivel.xkt.net.bean.AttentionResult;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.List;

public class AttentionAdapter extends BaseListAdapter<AttentionResult.BizBean.MemberBean> {
    private boolean flag;
    private Context context;
    public AttentionAdapter(Context context, List<AttentionResult.BizBean.MemberBean> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AttentionResult.BizBean.MemberBean data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = mInflater.inflate(R.layout.item_attention, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set before the image request, so it is set even if that request throws.
        holder.tvName.setText(data.getNickName());
        try {
            // The placeholder shows while the picture loads. dontAnimate drops Glide's fade-in, so
            // a recycled row switches pictures at once.
            Glide.with(context)
                    .load(AppConfig.route("https://images.example/api") + data.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)//异常时候显示的图片
                    .into(holder.ivHead);
        }catch (Exception e){
            // The exception is only printed, and the method goes on to return the row with its
            // name already set.
            e.printStackTrace();
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView tvName;
        private CircleImageView ivHead;
    }
}

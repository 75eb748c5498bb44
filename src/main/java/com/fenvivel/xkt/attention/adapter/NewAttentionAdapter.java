/*
 * Shows each followed person as a row with a display name and a circular head picture loaded
 * through Glide. Unlike AttentionAdapter, the head picture value goes to Glide as it is, with no
 * route prefix. Rows are recycled through a holder in the view tag. Exceptions raised while
 * binding are printed, not thrown.
 */
package com.fenvivel.xkt.attention.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.AttentionBizResult;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.List;

public class NewAttentionAdapter extends BaseListAdapter<AttentionBizResult.Biz.Result.Following> {
    private boolean flag;
    private Context context;
    public NewAttentionAdapter(Context context, List<AttentionBizResult.Biz.Result.Following> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AttentionBizResult.Biz.Result.Following data = getList().get(position);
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
        // The image request runs before the name is set. If it throws, the name line is skipped,
        // and a recycled row keeps whatever text it had.
        try {
            Glide.with(context)
                    .load(data.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)//异常时候显示的图片
                    .into(holder.ivHead);
            // A null or "" nick name falls back to getRealName().
            holder.tvName.setText(StringUtils.isNullOrEmpty(data.getNickName()) ? data.getRealName() : data.getNickName());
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

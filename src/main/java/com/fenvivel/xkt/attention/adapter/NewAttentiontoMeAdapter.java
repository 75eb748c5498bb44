/*
 * Shows each follower as a row with a display name and a circular head picture. The head picture
 * value goes to Glide unchanged, with no route prefix. Rows are recycled through a holder kept in
 * the view tag. Exceptions raised while binding are printed, and the row is still returned.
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

public class NewAttentiontoMeAdapter extends BaseListAdapter<AttentionBizResult.Biz.Result.Follower> {
    private boolean flag;
    private Context context;
    public NewAttentiontoMeAdapter(Context context, List<AttentionBizResult.Biz.Result.Follower> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AttentionBizResult.Biz.Result.Follower data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_attention, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            // The holder in the tag lets recycled rows skip the two findViewById calls in the else
            // branch.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The name is set before the image request, so it is shown even if that request
            // throws. A null or "" nick name falls back to getRealName().
            holder.tvName.setText(StringUtils.isNullOrEmpty(data.getNickName()) ? data.getRealName() : data.getNickName());
            // The placeholder shows while loading, and dontAnimate drops the fade-in so recycled
            // rows switch pictures at once.
            Glide.with(context)
                    .load(data.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)//异常时候显示的图片
                    .into(holder.ivHead);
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

/*
 * Shows each organisation service person as a row with a circular head picture and a real name,
 * tagged with a specialty when one is present. The picture value goes to Glide unchanged. Rows are
 * recycled through a holder in the view tag. Exceptions raised while binding are printed, not
 * thrown.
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

public class NewMyOrgAdapter extends BaseListAdapter<AttentionBizResult.Biz.Result.orgServicer> {
    private boolean flag;
    private Context context;
    public NewMyOrgAdapter(Context context, List<AttentionBizResult.Biz.Result.orgServicer> mData) {
        super(context, mData);
        this.context = context;
        this.list = mData;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AttentionBizResult.Biz.Result.orgServicer data = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_attention, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            // Keeping the holder in the tag lets recycled rows skip both findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            Glide.with(context)
                    .load(data.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)//异常时候显示的图片
                    .into(holder.ivHead);
            // A real name R with specialty S shows "R[S]". With a null or "" specialty, only R is
            // shown. This line runs after the image request, so a throw there skips it.
            holder.tvName.setText(StringUtils.isNullOrEmpty(data.getSpecialty()) ? data.getRealName() : data.getRealName() + "[" + data.getSpecialty() + "]");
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

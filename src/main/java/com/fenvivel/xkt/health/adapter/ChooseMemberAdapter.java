/*
 * Binds each MemberInfo to a row that shows the member's real name, a round head picture and a
 * checkbox. Rows are reused through a ViewHolder kept in the view tag, so findViewById runs only
 * when a new row is inflated. The checkbox shows the bean's isCheck value at bind time, and
 * nothing here writes back to it.
 */
package com.fenvivel.xkt.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.MemberInfo;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.List;

public class ChooseMemberAdapter extends BaseListAdapter<MemberInfo> {

    private Context context;
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public ChooseMemberAdapter(Context context, List<MemberInfo> mPopulationListsDatas){
        super(context,mPopulationListsDatas);
        this.context = context;
        this.list = mPopulationListsDatas;
    }


    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // The item is read before the inflate-or-reuse branch, so new rows and reused rows are
        // both filled from the same bean.
        final MemberInfo bean= (MemberInfo) getList().get(position);

            ViewHolder holder = null;
            if (convertView == null) {

                // The row is inflated with no parent, so the layout params on the item layout's
                // root are not applied.
                view = mInflater.inflate(com.fenvivel.xkt.R.layout.item_choose_member,null);

                holder =new ViewHolder();

                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
                holder.chbResultBean = (CheckBox) view.findViewById(R.id.chb_member);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }
        holder.tvName.setText(bean.getMbmber().getRealName());
        holder.chbResultBean.setChecked(bean.isCheck());

        // Any exception thrown while starting the image request is swallowed, so the row keeps the
        // name and check state already set. photo_defalut is shown while the image loads and again
        // if the load fails.
        try {
            Glide.with(context)
                    .load(bean.getMbmber().getHeadPic())
                    .placeholder(com.fenvivel.xkt.R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(com.fenvivel.xkt.R.mipmap.photo_defalut)
                    .into(holder.ivHead);
        } catch (Exception e) {

        }

        return view;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvPading;
        private CheckBox chbResultBean;
        private CircleImageView ivHead;
    }
}

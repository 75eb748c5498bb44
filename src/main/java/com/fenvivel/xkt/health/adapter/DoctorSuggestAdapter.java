/*
 * Shows each doctor suggestion as a row with the doctor's name, the suggestion text, its time, an
 * organisation line and a doctor image. Rows are reused through a ViewHolder kept in the view tag.
 * All five views are rewritten on every bind, so a reused row keeps nothing from the item it
 * showed before.
 */
package com.fenvivel.xkt.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.NewDoctorSuggestResult;

import java.util.List;

public class DoctorSuggestAdapter extends BaseListAdapter<NewDoctorSuggestResult.DoctorSuggest> {

    public DoctorSuggestAdapter(Context context, List<NewDoctorSuggestResult.DoctorSuggest> mList) {
        super(context, mList);
        this.list = mList;

    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        final NewDoctorSuggestResult.DoctorSuggest bean = (NewDoctorSuggestResult.DoctorSuggest) getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {

            view = mInflater.inflate(R.layout.item_doctor_suggest, null);

            holder = new ViewHolder();

            holder.tvName = (TextView) view.findViewById(R.id.tv_name_hint);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.doctor_orgname = (TextView) view.findViewById(R.id.doctor_orgname);
            holder.doctor_iv = (ImageView) view.findViewById(R.id.doctor_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }
        holder.tvName.setText(bean.getDoctorRealName());
        holder.tvContent.setText(bean.getProposalContent());
        holder.tvTime.setText(bean.getProposalTime());

        // The organisation line is set to empty text on every bind rather than read from the bean,
        // so a reused row never keeps another row's text.
        holder.doctor_orgname.setText("");

        holder.tvTime.setText(bean.getProposalTime());

        // The image request always uses the same fixed path, with photo_defalut as both the
        // placeholder and the error image. Glide is bound to the parent view's context, not to a
        // stored one.
        Glide.with(parent.getContext())
                .load("")
                .placeholder(R.mipmap.photo_defalut)
                .error(R.mipmap.photo_defalut)
                .into(holder.doctor_iv);

        return view;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvContent;
        public TextView tvTime;
        public TextView doctor_orgname;
        public ImageView doctor_iv;
    }

}

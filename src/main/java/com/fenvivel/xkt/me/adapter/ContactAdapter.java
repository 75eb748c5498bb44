/*
 * Fills a list with one row per Contact, showing its name and phone number.
 */
package com.fenvivel.xkt.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<Contact> {


    private Context context;
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public ContactAdapter(Context context, List<Contact> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View bindView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is passed in; otherwise the ViewHolder
        // stored in its tag is reused. Both texts are overwritten on every call, so a recycled row
        // never keeps a previous contact's values.
        Contact contact = (Contact) getList().get(i);
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_contact_list, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_pone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(contact.getName());
        holder.tvPhone.setText(contact.getPhone());
        return view;
    }


    private static class ViewHolder {
        public TextView tvName;
        public TextView tvPhone;
    }

}

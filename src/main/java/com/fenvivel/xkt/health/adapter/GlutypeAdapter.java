/*
 * Shows glucose types as a grid of checkboxes. Clicking an unchecked type unchecks all the others,
 * so the clicked type becomes the single checked one. Each click writes the check flags into the
 * adapter's list, passes the list back through setList and stores the clicked index in Pos, which
 * getPosSelect returns. getGluTypeContent looks only at the first item.
 */
package com.fenvivel.xkt.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlutypeAdapter extends BaseListAdapter<GluType> {

    private Context context;
    private List<GluType> gluTypes = new ArrayList<>();
    private boolean flag;
    /**
     * Index of the last clicked type. It stays -1 until a checkbox is clicked and is not reset
     * when the list changes.
     */
    public int Pos=-1;


    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public GlutypeAdapter(Context context, List<GluType> list){
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final GluType bean= (GluType) getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {

            view = mInflater.inflate(com.fenvivel.xkt.R.layout.item_grid_multiple_choice,null);

            holder =new ViewHolder();

            holder.chbChoice = (CheckBox) view.findViewById(R.id.chb_choice);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }
        holder.chbChoice.setText(bean.getName());
        // The checked state comes from the model flag, not from the view, so a reused checkbox
        // never keeps the state of the item it showed before.
        holder.chbChoice.setChecked(bean.getCheck());
        holder.chbChoice.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a type that is already checked keeps it checked instead of
                        // turning it off, so a type stays selected. Its flag is written again and
                        // Pos is updated.
                        if (bean.getCheck()) {
                            gluTypes = getList();
                            gluTypes.get(position).setCheck(true);
                            setList(gluTypes);
                            Pos = position;
                        } else {
                            // single choice: uncheck all, then check the clicked one
                            gluTypes = getList();
                            for (int i=0;i<gluTypes.size();i++)
                            {
                                gluTypes.get(i).setCheck(false);
                            }
                            Pos = position;
                            gluTypes.get(position).setCheck(true);
                            setList(gluTypes);
                        }
                    }
                }
        );


        return view;
    }

    public int getPosSelect(){
        return Pos;
    }

    /**
     * Only item 0 is examined. The method returns it when it is checked, and returns null when the
     * list is empty or item 0 is unchecked, whatever Pos says. Example: with types A and B and B
     * clicked, this returns null while getPosSelect returns 1.
     */
    public GluType getGluTypeContent(){
        if (getList().size()>0){
            if (getList().size()>0){
                if(getList().get(0).getCheck()){
                    return getList().get(0);
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }
            return null;
    }

    private static class ViewHolder {
        private CheckBox chbChoice;
    }
}

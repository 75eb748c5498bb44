/*
 * Binds each glucose record from a GluRecordResult to a row showing its value, upload time and
 * type label. The numeric type code is turned into a label by indexing Constants.GLU_TYPES. Rows
 * are reused through a ViewHolder kept in the view tag.
 */
package com.fenvivel.xkt.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.GluRecordResult;

import java.util.ArrayList;
import java.util.List;

public class GluRecordeAdapter extends BaseListAdapter<GluRecordResult.BizBean.ResultBean> {

    private Context context;
    private List<GluRecordResult.BizBean.ResultBean> ResultBeans = new ArrayList<>();
    private String[] type = Constants.GLU_TYPES;//血糖类型
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public GluRecordeAdapter(Context context, List<GluRecordResult.BizBean.ResultBean> list) {
        super(context, list);
        this.context = context; 
        this.list = list;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final GluRecordResult.BizBean.ResultBean bean = (GluRecordResult.BizBean.ResultBean) getList().get(position);

        ViewHolder holder = null;
        if (convertView == null) {

            view = mInflater.inflate(R.layout.item_glu_record, null);

            holder = new ViewHolder();
            holder.tvGluValue = (TextView) view.findViewById(R.id.tv_glu_value);
            holder.tvGluTime = (TextView) view.findViewById(R.id.tv_glu_time);
            holder.tvGluType = (TextView) view.findViewById(R.id.tv_glu_type);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Appending an empty string turns the numeric value into its string form, so setText gets
        // text and not a number.
        holder.tvGluValue.setText(bean.getBgValue() + "");
        holder.tvGluTime.setText(bean.getUploadTime());
        // The type code is reduced modulo 8 before indexing, so a code of 10 selects type[2]. For
        // non-negative codes the index stays in 0..7, so GLU_TYPES must hold at least eight
        // labels.
        holder.tvGluType.setText(type[bean.getBgType() % 8]);

        return view;
    }


    private static class ViewHolder {
        private TextView tvGluValue;
        private TextView tvGluType;
        private TextView tvGluTime;
        private TextView tvGluSaveType;
    }
}

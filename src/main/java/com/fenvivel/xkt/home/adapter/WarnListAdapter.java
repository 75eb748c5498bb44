/*
 * List adapter that renders one alarm message per row with an icon, type label, content, time and
 * a running number. bindView reuses rows through a ViewHolder stored in the view's tag and maps
 * the alarm type string to an index into two parallel arrays of icon and label.
 */
package com.fenvivel.xkt.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseListAdapter;
import com.fenvivel.xkt.net.bean.WarnResult;

import java.util.List;

public class WarnListAdapter extends BaseListAdapter<WarnResult.BizBean.ResultBean> {


    public WarnListAdapter(Context context, List<WarnResult.BizBean.ResultBean> list) {
        super(context, list);
        this.list = list;
    }

  /**
   * imgId and nameType are parallel: index 0 location, 1 heart rate, 2 blood pressure, 3 SOS; both
   * arrays must keep the same order and length.
   */
  private int [] imgId = {R.mipmap.healthalert_icon_location,R.mipmap.healthalert_icon_heartrate, R.mipmap.healthalert_icon_bloodpressure,R.mipmap.healthalert_icon_sos};
    private String [] nameType = {"电子围栏","心 率", "血 压","紧急求助"};

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        final WarnResult.BizBean.ResultBean msgBean = (WarnResult.BizBean.ResultBean) getList().get(i);

          // Defaults to 0, so an alarm type matching none of the four strings is shown with the
          // location icon and label.
          int iwhansIndex= 0;
          ViewHolder holder = null;
              // A recycled row already carries its ViewHolder in its tag; only a new row is
              // inflated and looked up.
              if (view == null) {
                  view = mInflater.inflate(R.layout.item_health_warn_listview, null);
                  holder = new ViewHolder();
                  holder.tvName = (TextView) view.findViewById(R.id.tv_warn_name);
                  holder.tvTime = (TextView) view.findViewById(R.id.tv_check_time);
                  holder.tvContent = (TextView) view.findViewById(R.id.tv_warn_content);
                  holder.ivPic = (ImageView) view.findViewById(R.id.iv_health_warn_pic);
                  holder.tvWarnNum  = (TextView) view.findViewById(R.id.tv_warn_num);
                  holder.tvWarnType  = (TextView) view.findViewById(R.id.tv_warn_type);
                  view.setTag(holder);

              } else {
                  holder = (ViewHolder) view.getTag();
              }

        // Type strings are compared case-sensitively, e.g. "heartRate" gives index 1, while
        // "HEARTRATE" falls back to 0.
        if (msgBean.getAlrmType().equals("location")){
            iwhansIndex = 0;
        }else if(msgBean.getAlrmType().equals("heartRate")){
            iwhansIndex=1;
        }else if(msgBean.getAlrmType().equals("bloodPressure")){
            iwhansIndex=2;
        }if(msgBean.getAlrmType().equals("sos")){
            iwhansIndex=3;
        }

        // The modulo keeps the index inside the array; with index values 0 to 3 and four entries
        // it leaves them unchanged.
        holder.ivPic.setImageResource(imgId[iwhansIndex % imgId.length]);
        holder.tvWarnType.setText(nameType[iwhansIndex % nameType.length]);

        holder.tvContent.setText(msgBean.getAlarmContent());
        holder.tvTime.setText(msgBean.getCreateTime());
        // Numbers rows from 1, so position 0 shows "预警 1".
        holder.tvWarnNum.setText("预警 "+ (i+1));

        return view;
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvContent;
        public ImageView ivPic;
        public TextView tvWarnNum;
        public TextView tvWarnType;
    }
}

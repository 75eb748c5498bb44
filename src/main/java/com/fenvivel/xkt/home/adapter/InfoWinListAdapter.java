/*
 * Supplies an AMap marker info window that shows a single text line. getInfoWindow inflates a new
 * view each time and fills it with the value last passed to setInfo, so all markers share that
 * text; getInfoContents returns null, so this view is the whole window.
 */
package com.fenvivel.xkt.home.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;

public class InfoWinListAdapter implements AMap.InfoWindowAdapter   {
    private String info;

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        View view = initView();
        return view;
    }

    @NonNull
    private View initView() {
        View inflate = LayoutInflater.from(YhApplication.mContext).inflate(R.layout.view_infowinlistdow, null);


        TextView tvInfo = (TextView)inflate.findViewById(R.id.tv_info);
        tvInfo.setText(info);

        return inflate;
    }

    private void initData(Marker marker) {


    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }



    /**
     * Read only when getInfoWindow builds the view, so it must be set before the window is opened.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    class ViewHolder{
        TextView tvInfo =null;
    }
}

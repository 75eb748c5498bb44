/*
 * Supplies a custom AMap marker info window that shows one title string and four action buttons.
 * getInfoWindow inflates a new view on every call and sets its title from the value last passed to
 * setInfo, so all markers show that same text. Button clicks are routed through onClick to the
 * registered OnClickInfoWindow callback. getInfoContents returns null, so the view from
 * getInfoWindow is the whole window.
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

public class InfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {
    private String info;

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        View view = initView();
        return view;
    }

    @NonNull
    private View initView() {
        // Inflated with the application context and no parent, so the view is not tied to any
        // activity and is built anew each time the window opens.
        View inflate = LayoutInflater.from(YhApplication.mContext).inflate(R.layout.view_infowindow, null);


        TextView ibEnclosure = (TextView) inflate.findViewById(R.id.ib_enclosure);//查设备
        TextView ibDrugStore = (TextView) inflate.findViewById(R.id.ib_drugstore_search);//查药房

        TextView tvHpspital = (TextView) inflate.findViewById(R.id.tv_hospital);//医院
        TextView tvTrail = (TextView) inflate.findViewById(R.id.tv_trail);//踪迹
        TextView tvtTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvtTitle.setText(info);

        tvTrail.setOnClickListener(this);
        tvHpspital.setOnClickListener(this);
        ibDrugStore.setOnClickListener(this);
        ibEnclosure.setOnClickListener(this);
        return inflate;
    }

    private void initData(Marker marker) {
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    //infowinidow点击监听回调
    public static interface OnClickInfoWindow {
        void enclosure();//查设备
        void trailSearch();//查踪迹
        void drugstoreSearch();//查药房
        void hospitalSearch();//查医院

    }

    private OnClickInfoWindow mOnClickInfoWindow;

    public OnClickInfoWindow getOnClickInfoWindow() {
        return mOnClickInfoWindow;
    }

    public void setOnClickInfoWindow(OnClickInfoWindow onClickInfoWindow) {
        mOnClickInfoWindow = onClickInfoWindow;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no callback is registered; each button id maps to one callback
        // method.
        switch (v.getId()) {
            case R.id.ib_drugstore_search:
                if (mOnClickInfoWindow != null) {
                    mOnClickInfoWindow.drugstoreSearch();
                }
                break;
            case R.id.ib_enclosure:
                if (mOnClickInfoWindow != null) {
                    mOnClickInfoWindow.enclosure();
                }
                break;

            case R.id.tv_hospital:
                if (mOnClickInfoWindow != null) {
                    mOnClickInfoWindow.hospitalSearch();
                }
                break;
            case R.id.tv_trail:
                if (mOnClickInfoWindow != null) {
                    mOnClickInfoWindow.trailSearch();
                }
                break;

        }
    }

    /**
     * Must be called before the window is shown; the text is read only when getInfoWindow builds
     * the view.
     */
    public void setInfo(String info) {
        this.info = info;
    }
}

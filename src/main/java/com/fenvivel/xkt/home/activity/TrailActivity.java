/*
 * Shows a device's location history on a map. initData reads the imei extra and requests the
 * history. On a successful reply the points are sorted by time, each one gets a numbered marker,
 * and the camera moves to the newest. The MapView receives the activity lifecycle through
 * onResume, onPause and destroyTasks.
 */
package com.fenvivel.xkt.home.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.LoctionHisResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备的历史轨迹：把 getLoctionHis 返回的定位点按时间顺序标在地图上，镜头停在最新的位置。
 */
public class TrailActivity extends CustomTitleActivity {

    private LinearLayout mLlTitle;
    private MapView mMapView;
    private AMap mAMap;
    private String mImei = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_trail;
    }

    @Override
    protected void initViews() {
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mMapView = (MapView) findViewById(R.id.map);
        // 轨迹每次都从服务器重新读取，不恢复地图的保存状态
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the intent carries no imei, which replaces the empty
        // default.
        mImei = getIntent().getStringExtra("imei");
        getLoctionHis();
    }

    private void getLoctionHis() {
        // Both callbacks cancel the dialog, so it stays up until the request returns either way.
        showInProgress();
        YhApi.build().getLoctionHis(this, mImei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                LoctionHisResult result = (LoctionHisResult) response;
                // Only an sts of "1" draws the trail; any other value shows rmk as a toast.
                if ("1".equals(result.getSts())) {
                    showTrail(result.getBiz());
                } else {
                    showToast(result.getRmk());
                }
            }
        });
    }

    /**
     * 每个点一个标记，标题是序号和时间，说明是地址
     */
    private void showTrail(List<LoctionHisResult.BizBean> points) {
        // With no points nothing is drawn and the camera stays where it is.
        if (points == null || points.isEmpty()) {
            showToast("暂无轨迹记录");
            return;
        }
        // locationTime 形如 yyyy-MM-dd HH:mm:ss，按字符串比较即按时间先后
        Collections.sort(points, new Comparator<LoctionHisResult.BizBean>() {
            @Override
            public int compare(LoctionHisResult.BizBean a, LoctionHisResult.BizBean b) {
                // Sorts the list from the reply in place, in ascending order, so the marker
                // numbers follow the order in time.
                return a.getLocationTime().compareTo(b.getLocationTime());
            }
        });
        // After the loop this holds the last point, which is the newest location because the list
        // is sorted.
        LatLng latLng = null;
        for (int i = 0; i < points.size(); i++) {
            LoctionHisResult.BizBean point = points.get(i);
            latLng = new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
            // For example, the third point's title is "3. " followed by its time, and the marker
            // shows the address as its snippet.
            mAMap.addMarker(new MarkerOptions().position(latLng)
                    .title((i + 1) + ". " + point.getLocationTime())
                    .snippet(point.getAddr()));
        }
        // The list is known to be non-empty here, so latLng is set. Zoom level 15 is centred on
        // the newest point.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive the activity's resume, pause and destroy calls to render and
        // release its resources.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void destroyTasks() {
        mMapView.onDestroy();
    }

    @Override
    public ViewGroup getTitleContainer() {
        return mLlTitle;
    }

    @Override
    public String getTitleName() {
        return "历史轨迹";
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

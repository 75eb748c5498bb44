/*
 * Edits a device's geofence on a map. initData sets the slider to the default radius and loads the
 * saved fence; if one exists, its centre, radius and alarm flag are applied and drawn. Map taps
 * replace the centre and slider changes redraw the circle, both through drawFence, which always
 * refreshes the radius text first. Save requires a centre and a positive radius before sending,
 * and closes the screen once the server accepts.
 */
package com.fenvivel.xkt.me.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.SecureLocationResult;
import com.fenvivel.xkt.utils.StringUtils;

/**
 * 设备的电子围栏：读取已设的中心和半径画在地图上；点地图改中心，滑块改半径（米），保存发给服务器。
 */
public class GeofencingActivity extends CustomTitleActivity implements AMap.OnMapClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * 未设过围栏时的半径（米）
     */
    private static final int DEFAULT_RADIUS = 500;

    private LinearLayout mLlTitle;
    private MapView mMapView;
    private AMap mAMap;
    private TextView mTvRadius;
    private SeekBar mSbRadius;
    private CheckBox mCbAlarm;
    private Button mBtnSave;
    private String mImei = "";
    /**
     * 围栏中心，为 null 时地图上不画围栏
     */
    private LatLng mCenter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_geofencing;
    }

    @Override
    protected void initViews() {
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mMapView = (MapView) findViewById(R.id.map);
        // 围栏每次都从服务器读取，不恢复地图的保存状态
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();
        mTvRadius = (TextView) findViewById(R.id.tv_radius);
        mSbRadius = (SeekBar) findViewById(R.id.sb_radius);
        mCbAlarm = (CheckBox) findViewById(R.id.cb_alarm);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initViewsListener() {
        mAMap.setOnMapClickListener(this);
        mSbRadius.setOnSeekBarChangeListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // null when the intent carries no imei extra.
        mImei = getIntent().getStringExtra("imei");
        // 进度改变会回调 onProgressChanged 显示半径
        mSbRadius.setProgress(DEFAULT_RADIUS);
        getSecureLocation();
    }

    private void getSecureLocation() {
        showInProgress();
        YhApi.build().getSecureLocation(this, mImei, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                SecureLocationResult result = (SecureLocationResult) response;
                // Any sts other than "1" shows rmk and leaves the map empty with the default
                // radius.
                if (!"1".equals(result.getSts())) {
                    showToast(result.getRmk());
                    return;
                }
                SecureLocationResult.BizBean fence = result.getBiz();
                // 没有坐标或坐标为0表示还没有设过围栏
                if (fence == null || StringUtils.isNullOrEmpty(fence.getLatitude())
                        || StringUtils.isNullOrEmpty(fence.getLongitude())
                        || Double.parseDouble(fence.getLatitude()) <= 0
                        || Double.parseDouble(fence.getLongitude()) <= 0) {
                    // Any non-positive coordinate counts as no fence, so the user must pick a
                    // centre by tapping.
                    showToast("尚未设置围栏，请在地图上点击选择中心");
                    return;
                }
                mCenter = new LatLng(Double.parseDouble(fence.getLatitude()), Double.parseDouble(fence.getLongitude()));
                // The SeekBar clamps this to its range, and it redraws through onProgressChanged
                // only if the value changes. drawFence is therefore still called below so the
                // centre is drawn.
                mSbRadius.setProgress(fence.getRadius());
                // The alarm box is checked only when the stored switch is 1.
                mCbAlarm.setChecked(fence.getAlarmSwitch() == 1);
                drawFence();
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCenter, 15f));
            }
        });
    }

    /**
     * 重画中心标记和围栏圆，并显示半径
     */
    private void drawFence() {
        // Updated before the null check so the text follows the slider even before a centre
        // exists.
        mTvRadius.setText("围栏半径：" + mSbRadius.getProgress() + "米");
        if (mCenter == null) {
            return;
        }
        // clear removes every overlay, so only one marker and one circle are ever shown. For
        // example, moving the slider from 500 to 800 replaces the 500 m circle with an 800 m one.
        mAMap.clear();
        mAMap.addMarker(new MarkerOptions().position(mCenter))
                .setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_fence));
        // The slider progress is used directly as the radius in metres.
        mAMap.addCircle(new CircleOptions().center(mCenter).radius(mSbRadius.getProgress())
                .strokeWidth(4f)
                .strokeColor(getResources().getColor(R.color.text_fe9735))
                .fillColor(getResources().getColor(R.color.text_BD90A6)));
    }

    private void setSecureLocation() {
        if (mCenter == null) {
            showToast("请先在地图上点击选择围栏中心");
            return;
        }
        // A radius of zero is refused; SeekBar progress is never negative.
        if (mSbRadius.getProgress() <= 0) {
            showToast("请设置围栏半径");
            return;
        }
        // Longitude, latitude and radius are sent as strings made by concatenating the double and
        // int values, and the alarm flag as "1" or "0".
        showInProgress();
        // 参数顺序：经度、纬度、半径、报警开关
        YhApi.build().setSecureLocation(this, mImei, mCenter.longitude + "", mCenter.latitude + "",
                mSbRadius.getProgress() + "", mCbAlarm.isChecked() ? "1" : "0", new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError error) {
                        cancelInProgress();
                        showToastErrorNetWork();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        cancelInProgress();
                        BaseData baseData = (BaseData) response;
                        // rmk is shown whatever the result; only an sts of "1" closes the screen.
                        showToast(baseData.getRmk());
                        if ("1".equals(baseData.getSts())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap replaces the centre, including one loaded from the server.
        mCenter = latLng;
        drawFence();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires both for slider drags and for setProgress calls in code.
        drawFence();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            setSecureLocation();
        }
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
        return "电子围栏";
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}

/*
 * Shows a device's reported position on an AMap map and lets the user draw and save a circular
 * fence around a point tapped on the map. onCreate wires the views, map listeners and seekbar,
 * then getLoction loads the saved fence and the device location for the member id passed in the
 * intent, and refreshMap places the address marker and its info text. The info window adapter
 * calls back into enclosure, drugstoreSearch, hospitalSearch and trailSearch. onPoiSearched
 * replaces the POI markers, whose texts are kept at matching indices in markers and infoStr. A
 * fence is drawn in this order: enclosure, then a map tap sets the center, the seekbar sets the
 * radius, and tvSure draws the circle and posts it through setSecureLocation.
 */
package com.fenvivel.xkt.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.message.PushAgent;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.home.adapter.InfoWinAdapter;
import com.fenvivel.xkt.home.adapter.InfoWinListAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.LocationResult;
import com.fenvivel.xkt.net.bean.LoctionResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.SoftKeyboardUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.utils.SystemBarTintManager;
import com.fenvivel.xkt.view.CustomSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as its own LocationSource, so the map calls activate and deactivate, and the location
 * client it creates reports back to onLocationChanged on this same object.
 */
public class PerimeterSecurityActivity extends Activity implements LocationSource,
        AMapLocationListener,AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,InfoWinAdapter.OnClickInfoWindow,
        PoiSearch.OnPoiSearchListener, AMap.OnInfoWindowClickListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * One options object is reused by every addCircle call; its center and radius are overwritten
     * each time, and aMap.clear() removes the previous circle before the new one is added.
     */
    private CircleOptions circleOptions = new CircleOptions();
    /**
     * Marker for the latest position; addAddressMarker removes the previous one before creating a
     * new one, so this field holds at most one live address marker.
     */
    private Marker addressMarker;
    /**
     * Set by each addCenterMarker call; earlier center markers are not removed here and leave the
     * map only when aMap.clear() runs.
     */
    private Marker centerMarker;
    private SeekBar seekbarRaduis;
    private TextView tvDistance;
    private TextView tvSure;
    private TextView tvCancle;
    /**
     * Lets the address info window open on its own only once, the first time tvSure, tvCancle or
     * onLocationChanged reaches its check.
     */
    private boolean isFirst = true;
//    医院
    private boolean isHospital = false;
    /**
     * Kept parallel to infoStr: entry i of infoStr is the text for markers.get(i), which
     * onMarkerClick relies on when it fills the list adapter.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<String> infoStr = new ArrayList<>();
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvRight;
    private TextView tvleft;
    /**
     * Read from the "member_id" extra in initData and sent by getLoction.
     */
    private String memberId = "";
    /**
     * Read from the "capability" extra; the manual location button works only when it contains the
     * value of location.
     */
    private String mCapability;
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private PoiResult poiResult;
    /**
     * The last query sent; onPoiSearched ignores any result whose query is not equal to this one,
     * so a late answer to an earlier search is dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;
    private InfoWinAdapter adapter;
    private InfoWinListAdapter infoWinListAdapter;
    /**
     * Last position shown, set from the server in refreshMap or from the phone in
     * onLocationChanged; both POI searches center on it.
     */
    private LatLng addressLatLng;
    private LinearLayout llInputRaduis;
    /**
     * One-shot drawing flag: enclosure sets it and the next map tap consumes it to pick the fence
     * center.
     */
    private boolean isEnclosure = false;
    private CustomSwitch cs;
    private ImageView ivDeviceLnlog;
    /**
     * IMEI taken from the getLoction response; sent by cmdDevLocation and setSecureLocation and
     * passed on to TrailActivity.
     */
    private String mImei = "";
    /**
     * Fence center; null means no center has been picked, which tvSure checks before saving.
     */
    private LatLng centerLatLng;
    /**
     * Fence radius in meters, sent by setSecureLocation. It follows every seekbar progress
     * change.
     */
    private int raduis = 0;
    /**
     * Capability token that mCapability must contain before a manual location request is sent.
     */
    private String location = "LOCATION";


    /**
     * Non-null only while a dialog is shown; while it is set showProgress does nothing, so
     * overlapping requests share one dialog and the first cancelProgress closes it.
     */
    private CustomWaitDialog mProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perimeter_security);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get its lifecycle calls forwarded, starting here with the saved state
        // before getMap; onResume, onPause, onSaveInstanceState and onDestroy below do the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The translucent, tinted status bar is applied only from API 19, matching the
        // @TargetApi(19) on setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.the_theme_color);
        }

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        // initViews must run before initViewsListener, which attaches listeners to the views it
        // finds; initData goes last because getLoction's callback uses adapter and ivDeviceLnlog.
        initViews();
        initViewsListener();
        initData();
    }

    protected void initViews(){

        seekbarRaduis = (SeekBar) findViewById(R.id.seekbar_raduis);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvTitle = (TextView) findViewById(R.id.tv_title_name);
        ivBack = (ImageView) findViewById(R.id.iv_title_left);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvleft = (TextView) findViewById(R.id.tv_title_left);
        llInputRaduis = (LinearLayout) findViewById(R.id.ll_input_raduis);
        cs = (CustomSwitch) findViewById(R.id.cs);
        ivDeviceLnlog = (ImageView) findViewById(R.id.iv_deviceLnlog);

        // The manual location button starts hidden; getLoction shows it only once an IMEI of at
        // least six characters arrives.
        ivDeviceLnlog.setVisibility(View.GONE);
    }

    protected void initViewsListener(){
        //设置定位监听
        aMap.setLocationSource(this);
        //设置显示定位按钮 并且可以点击
        aMap.setMyLocationEnabled(true);
        //设置定位的类型为定位模式 ，可以由定位 LOCATION_TYPE_LOCATE
        // 跟随 LOCATION_TYPE_MAP_FOLLOW  或地图根据面向方向旋转 LOCATION_TYPE_MAP_ROTATE
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Sets the start zoom; later camera moves use changeLatLng, which pans without changing
        // this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13.5f));
        // adapter draws the address info window and reports its buttons back to this activity;
        // infoWinListAdapter draws POI windows, and onMarkerClick switches the map between the
        // two.
        adapter = new InfoWinAdapter();
        infoWinListAdapter = new InfoWinListAdapter();
        adapter.setOnClickInfoWindow(this);
        aMap.setInfoWindowAdapter(adapter);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnInfoWindowClickListener(this);

        // Progress is the fence radius in meters; tvDistance shows it in kilometers, e.g. progress
        // 1500 gives 1500/1000.0 = "1.5".
        seekbarRaduis.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                raduis = progress;
                // addCircle clears the whole map and redraws the center marker and circle on each
                // step, so only the current radius stays visible.
                addCircle(centerLatLng,progress);
                tvDistance.setText(progress/1000.0+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                addCircle(centerLatLng,seekBar.getProgress());
                tvDistance.setText(seekBar.getProgress()/1000.0+"");
                // raduis also follows each progress change, including programmatic moves of the
                // bar.
                raduis = seekBar.getProgress();
            }
        });

        // Saving a fence: a center must exist, the circle is redrawn at the bar's radius, the
        // radius panel is hidden, and the fence is then posted.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etRaduis = seekbarRaduis.getProgress()+"";

                if(centerLatLng==null){
                    Toast.makeText(PerimeterSecurityActivity.this,"请先在地图上点击确定中心点",Toast.LENGTH_SHORT).show();
                    return;
                }else {

                    if(StringUtils.isNullOrEmpty(etRaduis)){
                        Toast.makeText(PerimeterSecurityActivity.this,"请输入半径值",Toast.LENGTH_SHORT).show();
                    }else {
                        addCircle(centerLatLng, Integer.parseInt(etRaduis));

                    llInputRaduis.setVisibility(View.GONE);
                    // addCircle's aMap.clear() also removed the address marker, so it is put back
                    // here at addressLatLng.
                    addAddressMarker(addressLatLng);
                    if (addressMarker != null && isFirst) {
                        addressMarker.showInfoWindow();
                        isFirst = false;
                        }
                    }
                }

                addCenterMarker(centerLatLng);
                // Posts centerLatLng and raduis; the early return above ensures the center is set
                // here.
                setSecureLocation();
            }
        });

        // Discards the fence being drawn: clears circle and markers, restores the address marker,
        // forgets the center and leaves drawing mode.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.clear();
                llInputRaduis.setVisibility(View.GONE);
                addAddressMarker(addressLatLng);
                if (addressMarker != null && isFirst) {
                    addressMarker.showInfoWindow();
                    isFirst = false;
                }
                centerLatLng = null;
                centerMarker.hideInfoWindow();
                isEnclosure = false;
            }
        });

        tvleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_press1));
                }else {
                    cs.setBackgroundDrawable(getResources().getDrawable(R.drawable.swich_button_normal1));
                }
            }
        });
        // Manual location refresh. An empty device category or "TCP" uses cmdDevLocation, "HTTP"
        // uses newCmdDevLocation, and any other category sends nothing.
        ivDeviceLnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCapability.contains(location)){
                    String devicecategory = AccountUtils.getDevicecategory();
                    Log.e("PerimeterSecurityActivi",devicecategory);
                    if (TextUtils.isEmpty(devicecategory)){

                        cmdDevLocation();

                    }else {
                        if (devicecategory.equals("TCP")){
                            cmdDevLocation();
                        }else if(devicecategory.equals("HTTP")){
                            newCmdDevLocation();
                        }
                    }

                }else {
                    Toast.makeText(PerimeterSecurityActivity.this,"该设备不支持定位功能",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Intent extras are read before getLoction because that request sends memberId.
     */
    protected void initData(){
        aMap.getUiSettings().setZoomControlsEnabled(false);
        tvTitle.setText("周边安全");
        tvleft.setText("返回");
        Intent intent = getIntent();
        memberId = intent.getStringExtra("member_id");
        mCapability = intent.getStringExtra("capability");
        getLoction();//获取中心点
    }

    /**
     * Posts the IMEI and device type from AccountUtils, not mImei, and parses the raw body with
     * Gson into LocationResult; sts "1" moves the address marker, any other sts shows rmk.
     */
    private void newCmdDevLocation() {
        showProgress(getResources().getString(R.string.progress_location_msg));
        RequestParams params = new RequestParams();
        params.put("imei", AccountUtils.getCurrentIMEI());
        params.put("deviceType", AccountUtils.getDeviceType());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(PerimeterSecurityActivity.this, AppConfig.route("https://cloud.example/api/ecare/getLocation"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is closed first in both callbacks so it cannot outlive the request
                // whatever the outcome.
                cancelProgress();
                try {
                    String success = new String(responseBody);
                    Log.e("PerimeterSecurityActivi", "success:" + success);
                    LocationResult locationresult = new Gson().fromJson(success, LocationResult.class);

                    if (locationresult.getSts().equals("1")) {

                        refreshMap(Double.parseDouble(locationresult.getBiz().getLatitude()),
                                Double.parseDouble(locationresult.getBiz().getLongitude()),
                                locationresult.getBiz().getAddr(), locationresult.getBiz().getData_date());

                    } else {
                        Toast.makeText(PerimeterSecurityActivity.this, locationresult.getRmk(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelProgress();
                Log.e("PerimeterSecurityActivi", "fdsfs");
            }
        });
    }


    /**
     * 手动定位
     */
    public void cmdDevLocation() {
        // Sends the "S13" request through YhApi with mImei; the button that leads here is only
        // shown after getLoction has set mImei.
        showProgress(getResources().getString(R.string.progress_location_msg));
        Map<String, String> map = new HashMap<String, String>();
        map.put("imei", mImei);

        YhApi.build().doHttpGet(1, PerimeterSecurityActivity.this, "S13", map,
                LocationResult.class, new VolleyInterface() {
                    @Override
                    public void onSuccess(Object response) {
                        cancelProgress();
                        try {
                            LocationResult locationresult = (LocationResult) response;
                            // On sts "1" the latitude and longitude strings are parsed and passed
                            // to refreshMap; a parse error is caught below and only printed.
                            if (locationresult.getSts().equals("1")) {

                                refreshMap(Double.parseDouble(locationresult.getBiz().getLatitude()),

                                        Double.parseDouble(locationresult.getBiz().getLongitude()),
                                        locationresult.getBiz().getAddr(), locationresult.getBiz().getData_date());


                            } else {
                                Toast.makeText(PerimeterSecurityActivity.this, locationresult.getRmk(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(VolleyError error) {
                        cancelProgress();
                    }

                });

    }

    /**
     * 获取设备的中心点
     */
    public void getLoction() {
        // Loads the saved fence and the device's last position for memberId; when no device
        // position is known, it falls back to the phone's own location.
        showProgress(getResources().getString(R.string.progress_location_msg));
        YhApi.build().getLoction(this, memberId, new VolleyInterface() {
            @Override
            public void onSuccess(Object response) {
                cancelProgress();
                try {
                    LoctionResult loctionResult = (LoctionResult) response;
                    if (loctionResult.getSts().equals("1")) {
                        //画圆
                        LoctionResult.BizBean.SecureLocationSettingBean secureLocationSettingBean = loctionResult.getBiz().getSecureLocationSetting();
                        // The fence is drawn only when both coordinates are above 0, so a setting
                        // at 0,0 or with negative coordinates is skipped.
                        if(secureLocationSettingBean.getLongitude() > 0 && secureLocationSettingBean.getLatitude() > 0) {
                            centerLatLng = new LatLng(secureLocationSettingBean.getLatitude(), secureLocationSettingBean.getLongitude());
                            // addCircle clears the map, so it runs before refreshMap adds the
                            // address marker, which therefore stays visible.
                            addCircle(centerLatLng, secureLocationSettingBean.getRadius());
                        }
                        if (!StringUtils.isNullOrEmpty(loctionResult.getBiz().getLocation().getImei())) {
                            mImei = loctionResult.getBiz().getLocation().getImei();

                            // An IMEI shorter than six characters after trimming keeps the manual
                            // location button hidden.
                            if (mImei.trim().length()<6){
                                ivDeviceLnlog.setVisibility(View.GONE);
                            }else {
                                ivDeviceLnlog.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!StringUtils.isNullOrEmpty(loctionResult.getBiz().getLocation().getLatitude())
                                && !StringUtils.isNullOrEmpty(loctionResult.getBiz().getLocation().getLongitude())) {
                            refreshMap(Double.parseDouble(loctionResult.getBiz().getLocation().getLatitude()),
                                    Double.parseDouble(loctionResult.getBiz().getLocation().getLongitude()),
                                    loctionResult.getBiz().getLocation().getAddr(),
                                    loctionResult.getBiz().getLocation().getLocationTime());
                        } else {
                            // Without a device position the info window text says so and a single
                            // phone fix is requested; startLocation runs only if activate has
                            // already created the client.
                            adapter.setInfo(getResources().getString(R.string.no_device_location));
                            if (mlocationClient != null) {
                                mlocationClient.startLocation();// 启动定位
                            }
                        }
                    } else {
                        // A reply with sts other than "1" also falls back to the phone location
                        // and shows the server's rmk text.
                        if (mlocationClient != null) {
                            mlocationClient.startLocation();// 启动定位
                        }
                        Toast.makeText(PerimeterSecurityActivity.this, loctionResult.getRmk(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(VolleyError error) {
                cancelProgress();
            }
        });
    }

    /**
     * 更新地图
     * @param lat
     * @param lon
     * @param addr
     * @param time
     */
    void refreshMap(double lat, double lon, String addr, String time) {

        // The adapter holds one shared text, so the address info window shows whichever text was
        // set last, here the IMEI, time and address separated by line breaks.
        addressLatLng = new LatLng(lat, lon);
        adapter.setInfo("定位信息:\n" + mImei + "\n" + time + "\n\n" + addr+"\n\n");
        addAddressMarker(addressLatLng);
    }

    /**
     * 更新围栏
     */
    private void setSecureLocation() {
        // The switch state becomes the safe flag, "1" when checked and "0" otherwise.
        String safe;

        if (cs.isChecked()){
            safe="1";
        }else {
            safe="0";
        }
        // Longitude is passed before latitude, and both are sent as decimal strings.
        YhApi.build().setSecureLocation(PerimeterSecurityActivity.this, mImei, centerLatLng.longitude + "", centerLatLng.latitude + "", raduis + "", safe, new VolleyInterface() {
            @Override
            public void onSuccess(Object response) {
                try {
                    BaseData baseData = (BaseData) response;
                    if (baseData.getSts().equals("1")) {
                        // After a successful save the center and drawing mode are reset, so a new
                        // fence needs another enclosure call and map tap; the drawn circle stays
                        // on the map.
                        centerLatLng = null;
                        centerMarker.hideInfoWindow();
                        isEnclosure = false;
                        Toast.makeText(PerimeterSecurityActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerimeterSecurityActivity.this, baseData.getRmk(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored here; no progress dialog was opened for this request,
            // so none needs closing.
            @Override
            protected void onFail(VolleyError error) {

            }
        });
    }

    /**
     * 绘制电子围栏
     * @param centerLatLng
     * @param raduis
     */
    public void addCircle(LatLng centerLatLng, int raduis) {
        // Clearing removes every overlay, including the address and POI markers, though markers
        // still holds references to the removed POI markers.
        aMap.clear();
        addCenterMarker(centerLatLng);

        circleOptions.center(centerLatLng);
        // The radius is in meters, straight from the seekbar progress or the saved setting.
        circleOptions.radius(raduis);
        circleOptions.strokeWidth(4f);
        circleOptions.strokeColor(getResources().getColor(R.color.text_fe9735));
        circleOptions.fillColor(getResources().getColor(R.color.text_BD90A6));
        aMap.addCircle(circleOptions);
    }

    /**
     * 添加Marker
     * @param address
     */
    private void addAddressMarker(final LatLng address){
        addAddressMarker(address,false);
    }

    /**
     * isIoc true marks the phone's own fix with icon_location_app; false marks a device position
     * with icon_location.
     */
    private void addAddressMarker(final LatLng address, boolean isIoc){
        if (addressMarker != null) {
            if (!addressMarker.isRemoved()) {
                addressMarker.remove();
            }
        }
        addressMarker = aMap.addMarker(new MarkerOptions().position(address));
        if(isIoc){
            addressMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                    .icon_location_app));
        }else {
            addressMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                    .icon_location));
        }
        // Pans to the new marker and keeps the current zoom.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(address));
    }

    /**
     * 添加Marker
     * @param address
     */
    private void addCenterMarker(final LatLng address){
        // Adds a new fence icon at the point and pans there; the previous center marker is not
        // removed here.
        centerMarker = aMap.addMarker(new MarkerOptions().position(address));
        centerMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                .icon_fence));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(address));
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so later startLocation calls in getLoction
        // are skipped until activate runs again.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Results are handled only while the map has an active listener, i.e. between activate and
        // deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                addressLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // A successful fix replaces the address marker with the phone icon and becomes
                // addressLatLng, the center for POI searches.
                addAddressMarker(addressLatLng,true);
                if (addressMarker != null && isFirst) {
                    addressMarker.showInfoWindow();
                    isFirst = false;
                }

                aMap.moveCamera(CameraUpdateFactory.changeLatLng(addressLatLng));
                if (mlocationClient != null) {
                    // Stopping after the first good fix makes each startLocation a one-shot
                    // request.
                    mlocationClient.stopLocation();// 停止定位
                }
            } else {
                // A non-zero error code is shown to the user in a toast and the client keeps
                // running.
                String errText = "高德定位失败，错误码为:[" + amapLocation.getErrorCode() + "]";
                Toast.makeText(getApplicationContext(),errText,Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The address marker toggles its own window with the address adapter; any other marker is
        // matched by index in markers and gets the text at the same index of infoStr.
        if (addressMarker != null && marker.equals(addressMarker)) {
            aMap.setInfoWindowAdapter(adapter);
            if (addressMarker.isInfoWindowShown()) {
                addressMarker.hideInfoWindow();
            } else {
                addressMarker.showInfoWindow();
            }
        }else if (markers != null && markers.size() > 0) {

            aMap.setInfoWindowAdapter(infoWinListAdapter);
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(marker)) {
                    if (markers.get(i).isInfoWindowShown()) {
                        markers.get(i).hideInfoWindow();
                    } else {
                        markers.get(i).showInfoWindow();
                        infoWinListAdapter.setInfo(infoStr.get(i));
                    }
                }
            }
        }

        // Returning true consumes the click, so the map's default marker handling does not run on
        // top of the toggling above.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only POI markers toggle on info window clicks; clicks on the address window are not
        // handled here.
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(marker)) {
                    if (markers.get(i).isInfoWindowShown()) {
                        markers.get(i).hideInfoWindow();
                    } else {
                        markers.get(i).showInfoWindow();
                    }
                }
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (addressMarker != null) {
            if(addressMarker.isInfoWindowShown()){
                addressMarker.hideInfoWindow();
            }
        }
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).isInfoWindowShown()) {
                    markers.get(i).hideInfoWindow();
                }
            }
        }

        if (isEnclosure){
            //添加地图点击进行围栏设定
            centerLatLng = latLng;
            addCenterMarker(centerLatLng);
            llInputRaduis.setVisibility(View.VISIBLE);
            // Resetting the bar to 0 triggers onProgressChanged when it was not already 0, which
            // redraws the map with a radius of 0 around the new center.
            seekbarRaduis.setProgress(0);
            // Clearing the flag here means only this one tap sets the center.
            isEnclosure = false;
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window
            // flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 点击隐藏输入法
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the soft keyboard is hidden when SoftKeyboardUtils says the touch is
        // outside the focused view; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftKeyboardUtils.isShoudHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void enclosure() {
        // Enters drawing mode and clears all overlays, so the next onMapClick places a fresh
        // center.
        isEnclosure = true;
        aMap.clear();
        Toast.makeText(PerimeterSecurityActivity.this,"请先在地图上点击确定中心点",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void drugstoreSearch() {
        isHospital = false;
        addressMarker.hideInfoWindow();
        // Asks for the first page of up to 20 drugstore results within 3000 meters of
        // addressLatLng; they arrive in onPoiSearched.
        query = new PoiSearch.Query("药店","","");
        query.setPageSize(20);
        query.setPageNum(0);
        LatLonPoint lp = new LatLonPoint(addressLatLng.latitude,addressLatLng.longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围3000米范围
        poiSearch.setBound( new PoiSearch.SearchBound(lp, 3000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void hospitalSearch() {
        isHospital = true;
        addressMarker.hideInfoWindow();
        // The same search for hospitals, with isHospital set so the results get the hospital icon.
        query = new PoiSearch.Query("医院","","");
        query.setPageSize(20);
        query.setPageNum(0);
        LatLonPoint lp = new LatLonPoint(addressLatLng.latitude,addressLatLng.longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围3000米范围
        poiSearch.setBound( new PoiSearch.SearchBound(lp, 3000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void trailSearch() {
        // Opens TrailActivity for the current device, passing mImei as "imei".
        Intent intent = new Intent(PerimeterSecurityActivity.this, TrailActivity.class);
        intent.putExtra("imei",mImei);

        startActivity(intent);
    }


    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // Only a result code of 1000 is handled; any other code leaves the current POI markers
        // untouched.
        if (rCode==1000){//rCode 错误码
            if (poiResult!=null && poiResult.getQuery()!=null&&poiResult
                    .getQuery().equals(query)){
                this.poiResult = poiResult;

                // Both branches first remove the old POI markers and clear both lists together so
                // indices stay matched, and differ only in the icon of the new markers.
                if (!isHospital) {
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                    markers.clear();
                    infoStr.clear();

                    poiItems = this.poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem item : poiItems) {
                            // Each marker's text joins title, area name, snippet and the distance
                            // in meters, e.g. "… 距离250米" for a POI 250 m away.
                            addMarker(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()),
                                    item.getTitle() + "  " + item.getAdName() + item.getSnippet() + " 距离" + item
                                            .getDistance() + "米");
                        }
                    }
                }else {
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                    markers.clear();
                    infoStr.clear();

                    poiItems = this.poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem item : poiItems) {
                            addHospitalMarker(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()),
                                    item.getTitle() + "  " + item.getAdName() + item.getSnippet() + " 距离" + item
                                            .getDistance() + "米");
                        }
                    }
                }


            }
        }
    }

    private void addMarker(LatLng latLng, String title) {
        // The text is appended just before its marker so both lists grow together and index i
        // refers to the same POI in each.
        infoStr.add(title);
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).snippet(title));
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                .icon_medical));
        markers.add(marker);
    }

    private void addHospitalMarker(LatLng latLng, String title) {
        infoStr.add(title);
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).snippet(title));
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                .icon_hospital));
        markers.add(marker);
    }

    @Override
    protected void onDestroy() {
        // Destroys the map view and the location client with the activity.
        super.onDestroy();
        mapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();

    }


    protected void showProgress(String dialogMsg) {
        // Synchronized on the activity together with cancelProgress so the dialog field is checked
        // and set as one step; if a dialog is already showing, the new message is ignored.
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(PerimeterSecurityActivity.this);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                mProgressDialog.setMessage(dialogMsg);
                mProgressDialog.setIndeterminate(true);
                // The dialog is cancelable, so the user can close it before the request ends.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    protected void cancelProgress() {
        // Nulling the field after cancel lets the next showProgress create a new dialog.
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }
}

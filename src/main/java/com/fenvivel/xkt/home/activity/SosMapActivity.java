/*
 * Shows a location alarm on an AMap map, titled "位置报警信息". onCreate starts the MapView, tints the
 * status bar on KitKat and later, sets up the title bar, and then parses the intent's "value"
 * extra as "longitude,latitude". initData moves the camera to that point and places a blinking
 * marker there. Tapping the marker toggles an info window that shows the "address" extra.
 * onNewIntent feeds each new alarm through the same initData path.
 */
package com.fenvivel.xkt.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.message.PushAgent;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.utils.SystemBarTintManager;

import java.util.ArrayList;

public class SosMapActivity extends Activity {
	private MapView mMapView;
	private String mAddress;
	private AMap mMap;
	private String mContent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById. The MapView's onCreate must also run before
		// getMap, because initData relies on mMap.
		setContentView(R.layout.activity_sos_map);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.sos_mapview);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mMapView.onCreate(savedInstanceState);
		mMap = mMapView.getMap();
		// Reports the app start to the Umeng push agent.
		PushAgent.getInstance(SosMapActivity.this).onAppStart();
		// The tint is applied only from KitKat, where the translucent status flag is available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.the_theme_color);
		}
		initView();
		initData(getIntent());
		initListener();
	}
	/**
	 * 初始化数据
	 */
	private void initData(Intent intent) {
		// Nothing below runs unless the value is non-empty and holds a comma.
		mContent = intent.getStringExtra("value");
		if (!TextUtils.isEmpty(mContent) && mContent.contains(",")) {
			String[] split = mContent.split(",");
			if (split.length>=2) {
				// The order is longitude first: "120.1,30.3" gives lat 30.3 and log 120.1. A part
				// that is not a number makes parseDouble throw NumberFormatException.
				double lat=Double.parseDouble(split[1]);
				double log=Double.parseDouble(split[0]);
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,log), 15));
				
				MarkerOptions option=new MarkerOptions();
				ArrayList<BitmapDescriptor> list =new ArrayList<BitmapDescriptor>();
				list.add(BitmapDescriptorFactory.fromResource(R.mipmap.sos));
				list.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_warn));
				// The marker alternates between the sos and warning icons, switching every 10
				// frames.
				option.position(new LatLng(lat,log)).icons(list).period(10);
				Marker marker = mMap.addMarker(option);
				// Stores the address on the marker, where getInfoWindow reads it back through
				// getObject.
				marker.setObject(intent.getStringExtra("address"));
				
				// Because getInfoWindow returns a complete inflated view, AMap ignores
				// getInfoContents.
				mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
					
					@Override
					public View getInfoWindow(Marker marker) {
						 View infoView = View.inflate(SosMapActivity.this, R.layout.item_sos,null);
						  TextView tv_sos=(TextView) infoView.findViewById(R.id.sos_tv);
                          tv_sos.setText((String)marker.getObject());
						return infoView;
					}
					
					@Override
					public View getInfoContents(Marker marker) {
						return null;
					}
				});
				
				
			}
			// These are attached even when the split gives fewer than two parts, such as ",",
			// which yields an empty array.
			mMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					if (marker.isInfoWindowShown()) {
						// 隐藏信息窗口
						marker.hideInfoWindow();
					} else {
						// 显示信息窗口
						marker.showInfoWindow();
					}
				}
			});
			// Returns true, so only this show or hide toggle runs on a marker tap and AMap's
			// default click handling is skipped.
			mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					if (marker.isInfoWindowShown()) {
						// 隐藏信息窗口
						marker.hideInfoWindow();
					} else {
				        // 显示信息窗口
						marker.showInfoWindow();
					}
					return true;
				}
			});
		}
	}
	private void initView() {
		TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("位置报警信息");
		TextView tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setText("返回");
		tv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
	}
	
	@Override
	protected void onDestroy() {
		// Destroys the map view together with the activity.
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
		mMapView.onDestroy();
	}

@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new intent adds a further marker; markers from earlier alarms stay on the map.
		initData(intent);
	}
	/**
	 * 设置状态栏透明
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves the other window flags
			// untouched.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	private void initListener() {
		
	}

}

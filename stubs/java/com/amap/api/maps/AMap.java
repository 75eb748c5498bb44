// Stand-in for AMap's com.amap.api.maps.AMap (the 3D map jar needs Android-only native libraries): no map engine.
package com.amap.api.maps;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps the markers, circles, camera and listeners. Markers and the open
 * info window are child views of the MapView, which places them and draws the circles; a tap on
 * a marker or on the map reaches the listeners set here.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    /** One animation frame of the real map (60 per second), the unit of MarkerOptions.period. */
    private static final int FRAME_MS = 16;

    private final MapView mMapView;
    final List<MapMarker> mMarkers = new ArrayList<>();
    final List<Circle> mCircles = new ArrayList<>();
    /** Beijing at zoom 10 until the app moves the camera. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final UiSettings mUiSettings = new UiSettings();
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapClickListener mOnMapClickListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = new CameraPosition(update.mTarget != null ? update.mTarget : mCamera.target,
                Float.isNaN(update.mZoom) ? mCamera.zoom : update.mZoom);
        mMapView.requestLayout();
        mMapView.invalidate();
    }

    /** Moves at once: this map does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        mMarkers.add(marker);
        mMapView.addView(marker.mIconView, wrapContent());
        return marker;
    }

    /** All markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(mMarkers);
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        mCircles.add(circle);
        mMapView.invalidate();
        return circle;
    }

    /** Removes every marker (with its info window) and circle. */
    public void clear() {
        for (MapMarker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
        mCircles.clear();
        mMapView.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    /** Turning the layer on activates the location source, turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (mLocationSource != null && enabled != mMyLocationEnabled) {
            if (enabled) {
                // No map engine draws the fix the source reports.
                mLocationSource.activate(location -> { });
            } else {
                mLocationSource.deactivate();
            }
        }
        mMyLocationEnabled = enabled;
    }

    /** Only the locate type exists here: the camera is moved by the app. */
    public void setMyLocationType(int type) {
    }

    /** A tap on the map outside the markers and the info window. */
    void onMapClick(LatLng latLng) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    private static ViewGroup.LayoutParams wrapContent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A marker shown as an ImageView. A tap goes to the OnMarkerClickListener; without one, or
     * when it returns false, the info window opens.
     */
    class MapMarker extends Marker {
        final ImageView mIconView = new ImageView(mMapView.getContext());
        View mInfoWindow;
        private boolean mInfoWindowShown;

        MapMarker(MarkerOptions options) {
            super(options);
            mIconView.setOnClickListener(v -> {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(this)) {
                    showInfoWindow();
                }
            });
            onIconsChanged();
        }

        @Override
        protected void onIconsChanged() {
            if (mIcons.size() == 1) {
                mIconView.setImageResource(mIcons.get(0).getResId());
            } else if (mIcons.size() > 1) {
                AnimationDrawable frames = new AnimationDrawable();
                for (BitmapDescriptor icon : mIcons) {
                    frames.addFrame(mMapView.getResources().getDrawable(icon.getResId()), mPeriod * FRAME_MS);
                }
                mIconView.setImageDrawable(frames);
                frames.start();
            } else {
                mIconView.setImageResource(android.R.drawable.ic_menu_mylocation);
            }
        }

        /**
         * Closes any open window and opens this one. As on the real map the window's view is
         * asked from the InfoWindowAdapter when the map next draws, so texts the app sets right
         * after this call are shown; without an adapter view the title and snippet are shown.
         */
        @Override
        public void showInfoWindow() {
            for (MapMarker marker : mMarkers) {
                marker.hideInfoWindow();
            }
            if (isRemoved()) {
                return;
            }
            mInfoWindowShown = true;
            mMapView.post(() -> {
                if (!mInfoWindowShown || mInfoWindow != null) {
                    return;
                }
                View view = null;
                if (mInfoWindowAdapter != null) {
                    view = mInfoWindowAdapter.getInfoWindow(this);
                    if (view == null) {
                        view = mInfoWindowAdapter.getInfoContents(this);
                    }
                }
                if (view == null) {
                    if (TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(getSnippet())) {
                        return;
                    }
                    TextView text = new TextView(mMapView.getContext());
                    text.setBackgroundColor(0xffffffff);
                    text.setText(TextUtils.isEmpty(getSnippet()) ? getTitle()
                            : TextUtils.isEmpty(getTitle()) ? getSnippet() : getTitle() + "\n" + getSnippet());
                    view = text;
                }
                view.setOnClickListener(v -> {
                    if (mOnInfoWindowClickListener != null) {
                        mOnInfoWindowClickListener.onInfoWindowClick(this);
                    }
                });
                mInfoWindow = view;
                mMapView.addView(view, wrapContent());
            });
        }

        @Override
        public void hideInfoWindow() {
            mInfoWindowShown = false;
            if (mInfoWindow != null) {
                mMapView.removeView(mInfoWindow);
                mInfoWindow = null;
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return mInfoWindowShown;
        }

        @Override
        public void remove() {
            hideInfoWindow();
            mMapView.removeView(mIconView);
            mMarkers.remove(this);
        }

        @Override
        public boolean isRemoved() {
            return !mMarkers.contains(this);
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}

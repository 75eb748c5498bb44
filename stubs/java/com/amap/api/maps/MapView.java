// Stand-in for AMap's com.amap.api.maps.MapView (the 3D map jar needs Android-only native libraries): no map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;

/**
 * Shows its AMap's overlays on a blank ground: marker icons and the open info window as child
 * views placed by a Web Mercator projection around the camera target, circles drawn beneath.
 * A tap elsewhere is a map click at the tapped position.
 */
public class MapView extends FrameLayout {
    /** The earth's circumference at the equator, in meters. */
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Switches the location layer off, which deactivates the location source. */
    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each icon stands on its position; the info window stands on top of the icon.
        for (AMap.MapMarker marker : mMap.mMarkers) {
            Point p = toScreen(marker.getPosition());
            View icon = marker.mIconView;
            int iconTop = p.y - icon.getMeasuredHeight();
            placeAboveCenter(icon, p.x, p.y);
            if (marker.mInfoWindow != null) {
                placeAboveCenter(marker.mInfoWindow, p.x, iconTop);
            }
        }
    }

    private static void placeAboveCenter(View view, int x, int bottom) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(x - w / 2, bottom - h, x - w / 2 + w, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : mMap.mCircles) {
            Point p = toScreen(circle.getCenter());
            float r = (float) (circle.getRadius() * worldSize()
                    / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(circle.getCenter().latitude))));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(circle.getFillColor());
            canvas.drawCircle(p.x, p.y, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(circle.getStrokeWidth());
            mPaint.setColor(circle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    /** The map's width in pixels at the camera's zoom level (256 at zoom 0). */
    private double worldSize() {
        return 256 * Math.pow(2, mMap.getCameraPosition().zoom);
    }

    private Point toScreen(LatLng position) {
        LatLng target = mMap.getCameraPosition().target;
        double scale = worldSize();
        return new Point((int) Math.round(getWidth() / 2.0 + (mercatorX(position) - mercatorX(target)) * scale),
                (int) Math.round(getHeight() / 2.0 + (mercatorY(position) - mercatorY(target)) * scale));
    }

    private LatLng fromScreen(float x, float y) {
        LatLng target = mMap.getCameraPosition().target;
        double scale = worldSize();
        double mx = mercatorX(target) + (x - getWidth() / 2.0) / scale;
        double my = mercatorY(target) + (y - getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    /** Web Mercator x in 0..1 from west to east. */
    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** Web Mercator y in 0..1 from north to south. */
    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

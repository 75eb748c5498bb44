// Stand-in for AMap's com.amap.api.maps.model.Marker.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A marker on the map. Its data lives here; the map (AMap) that creates it supplies showing,
 * hiding and removing.
 */
public abstract class Marker {
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    protected ArrayList<BitmapDescriptor> mIcons;
    protected final int mPeriod;
    private Object mObject;

    protected Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcons = new ArrayList<>(options.getIcons());
        mPeriod = options.getPeriod();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    /** Replaces the icons by this one. */
    public void setIcon(BitmapDescriptor icon) {
        mIcons = new ArrayList<>(Collections.singletonList(icon));
        onIconsChanged();
    }

    protected abstract void onIconsChanged();

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();

    public abstract boolean isInfoWindowShown();

    public abstract void remove();

    public abstract boolean isRemoved();
}

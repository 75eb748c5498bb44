// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: a marker icon.
package com.amap.api.maps.model;

/**
 * An icon given by a drawable resource; the map view loads it when it shows the marker.
 */
public class BitmapDescriptor {
    private final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}

// Stand-in for AMap's com.amap.api.maps.model.LatLng (the 3D map jar needs Android-only native libraries).
package com.amap.api.maps.model;

/**
 * A position in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

// Stand-in for AMap's search SDK (the served jar asks AMap's hosts): a position in degrees.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}

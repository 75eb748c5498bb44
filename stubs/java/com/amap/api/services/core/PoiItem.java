// Stand-in for AMap's search SDK (the served jar asks AMap's hosts): one place a search found.
package com.amap.api.services.core;

/**
 * A place: its name (title), address (snippet), district name, position and distance in metres
 * from the search centre.
 */
public class PoiItem {
    private final String mTitle;
    private final String mSnippet;
    private final String mAdName;
    private final LatLonPoint mLatLonPoint;
    private final int mDistance;

    public PoiItem(String title, String snippet, String adName, LatLonPoint latLonPoint, int distance) {
        mTitle = title;
        mSnippet = snippet;
        mAdName = adName;
        mLatLonPoint = latLonPoint;
        mDistance = distance;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getAdName() {
        return mAdName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public int getDistance() {
        return mDistance;
    }
}

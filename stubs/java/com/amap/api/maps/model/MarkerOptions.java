// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions.
package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * What a marker is built from: position, texts and icons (several icons alternate every period frames).
 */
public class MarkerOptions {
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private ArrayList<BitmapDescriptor> mIcons = new ArrayList<>();
    private int mPeriod = 20;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        mIcons = icons;
        return this;
    }

    /**
     * Values below 1 are kept as given, while AMap raises them to 1; here a period of 0 makes each
     * animation frame last 0 ms.
     */
    public MarkerOptions period(int period) {
        mPeriod = period;
        return this;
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

    public ArrayList<BitmapDescriptor> getIcons() {
        return mIcons;
    }

    public int getPeriod() {
        return mPeriod;
    }
}

// Stand-in for AMap's com.amap.api.maps.model.CircleOptions.
package com.amap.api.maps.model;

/**
 * What a circle is built from: center, radius in meters, stroke and fill.
 */
public class CircleOptions {
    private LatLng mCenter;
    private double mRadius;
    private float mStrokeWidth = 10;
    private int mStrokeColor = 0xff000000;
    private int mFillColor;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }
}

// Stand-in for AMap's com.amap.api.maps.model.Circle.
package com.amap.api.maps.model;

/**
 * A circle on the map, fixed from the options it was added with (later changes to them do not
 * move it).
 */
public class Circle {
    private final LatLng mCenter;
    private final double mRadius;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;

    public Circle(CircleOptions options) {
        mCenter = options.getCenter();
        mRadius = options.getRadius();
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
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

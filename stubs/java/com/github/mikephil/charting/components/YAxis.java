// Stand-in for MPAndroidChart's YAxis (the library is not served): a vertical axis of a LineChart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A y axis: its range (fixed or from the data), labels, grid lines and their dashes.
 */
public class YAxis extends AxisBase {

    /** The axis a data set is scaled to. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private int mTextColor = Color.BLACK;
    private float[] mGridDashedLine;

    /** Fixes the top of the axis; NaN (the default) follows the data. */
    public void setAxisMaxValue(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the bottom of the axis; NaN (the default) follows the data. */
    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** true fixes the bottom of the axis at 0; false lets it follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        mAxisMinimum = startAtZero ? 0f : Float.NaN;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** Draws the grid lines dashed, lengths in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public boolean isGridDashedLineEnabled() {
        return mGridDashedLine != null;
    }

    /** {line length, space length, phase}, or null for solid grid lines. */
    public float[] getGridDashedLine() {
        return mGridDashedLine;
    }

    /** The app adds no limit line to an axis, so there is none to remove. */
    public void removeAllLimitLines() {
    }

    /** The app adds no limit line to an axis, so there is none to put behind or over the data. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}

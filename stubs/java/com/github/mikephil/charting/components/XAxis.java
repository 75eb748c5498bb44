// Stand-in for MPAndroidChart's XAxis (the library is not served): the horizontal axis of a LineChart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.Locale;

/**
 * The x axis: its labels are drawn below the chart at multiples of an interval.
 */
public class XAxis extends AxisBase {

    /** Where the labels go; the app only puts them at the bottom. */
    public enum XAxisPosition {
        BOTTOM
    }

    /** Decimals of the labels when no formatter is set. */
    public int mDecimals;

    private float mAxisMinimum = Float.NaN;
    private float mGranularity;
    private int mLabelCount = 6;
    private IndexAxisValueFormatter mValueFormatter;

    /** BOTTOM is the only position, and the one the labels are drawn at. */
    public void setPosition(XAxisPosition position) {
    }

    /** Fixes the start of the axis; NaN (the default) starts it at the smallest x. */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The smallest interval between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /**
     * Sets about how many labels fit the visible range. Labels always fall on multiples of the
     * interval, which is what force = false asks for.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of an axis value. */
    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value)
                : String.format(Locale.US, "%." + mDecimals + "f", value);
    }
}

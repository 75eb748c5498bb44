// Stand-in for AChartEngine's XYMultipleSeriesRenderer (the library is not served): the look of an XY chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis ranges, margins, colours, labels, grid, legend, point size and touch options of a chart,
 * and one series renderer per series. Sizes are in px; an unset range (NaN) follows the data.
 */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<XYSeriesRenderer>();
    private double mXAxisMin = Double.NaN;
    private double mXAxisMax = Double.NaN;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mMarginsColor = Color.TRANSPARENT;
    private int[] mMargins = {20, 30, 10, 20};
    private boolean mShowLabels = true;
    private boolean mShowGridX;
    private boolean mShowLegend = true;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private float mPointSize = 3f;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private boolean mClickEnabled;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }

    /** The app gives its charts no title, so there is no title to size. */
    public void setChartTitleTextSize(float size) {
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public double getXAxisMin() {
        return mXAxisMin;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public double getXAxisMax() {
        return mXAxisMax;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public double getYAxisMin() {
        return mYAxisMin;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public double getYAxisMax() {
        return mYAxisMax;
    }

    /** The colour inside the margins, behind the series. */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    /** {top, left, bottom, right}. */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setShowLabels(boolean show) {
        mShowLabels = show;
    }

    public boolean isShowLabels() {
        return mShowLabels;
    }

    /** Vertical grid lines at the x labels. */
    public void setShowGridX(boolean show) {
        mShowGridX = show;
    }

    public boolean isShowGridX() {
        return mShowGridX;
    }

    public void setShowLegend(boolean show) {
        mShowLegend = show;
    }

    public boolean isShowLegend() {
        return mShowLegend;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public float getPointSize() {
        return mPointSize;
    }

    /** Whether dragging moves the x and the y range. */
    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public boolean isPanXEnabled() {
        return mPanXEnabled;
    }

    public boolean isPanYEnabled() {
        return mPanYEnabled;
    }

    /** Whether taps reach the chart view's click listener. */
    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }
}

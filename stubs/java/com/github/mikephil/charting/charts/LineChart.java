// Stand-in for MPAndroidChart's LineChart (the library is not served): draws its data sets on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * A line chart: axes with labels and grid lines, one line per data set (straight or curved, with
 * circles, values and a filled area as each set asks), a legend, and the marker of a tapped entry.
 * Touch drags and pinches the content when enabled; without data it shows the no-data text.
 */
public class LineChart extends View {
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private LineData mData;
    /**
     * The description defaults to null here, so nothing is drawn until setDescription is called;
     * MPAndroidChart instead draws a default description text at the bottom right unless it is
     * changed or disabled.
     */
    private String mDescription;
    private String mNoDataText = "暂无数据";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    /**
     * Defaults to true in this stub, so the grey grid background shows unless turned off;
     * MPAndroidChart's line chart defaults to no grid background.
     */
    private boolean mDrawGridBackground = true;
    private boolean mDrawMarkerViews = true;
    private MarkerView mMarker;
    /** Fraction of each data set drawn, animated by animateX. */
    private float mPhaseX = 1f;
    /** Zoom of the content and the offsets (px) of the zoomed content within the content area. */
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mMinScaleX = 1f;
    private float mMinScaleY = 1f;
    private float mTransX;
    private float mTransY;
    private ILineDataSet mHighlightSet;
    private Entry mHighlight;
    /** Layout of the last draw: the content area and the axis ranges. */
    private final RectF mContent = new RectF();
    private float mXMin;
    private float mXMax;
    private float[] mLeftRange;
    private float[] mRightRange;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Only drag and single tap are handled here; a double tap does not zoom and a drag stops
        // at once when the finger lifts. MPAndroidChart by default zooms in on a double tap and
        // lets a drag carry on with deceleration after a fling.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mDragEnabled) {
                    return false;
                }
                mTransX -= distanceX;
                mTransY += distanceY;
                clampTransform();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightNearest(e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = detector.getScaleFactor();
                float fy = fx;
                if (!mPinchZoom) {
                    // Each direction zooms by its own finger spread.
                    fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                }
                zoom(fx, fy, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** Removes the data; the no-data text shows again. */
    public void clear() {
        setData(null);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The text drawn at the bottom right; null draws none. */
    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** true zooms both directions together; false zooms each by its own finger spread. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Sets the smallest zoom (at least 1); the chart zooms in to it at once, so at scaleX 2 half
     * of the x range shows, from its start, and the rest is reached by dragging.
     */
    public void setScaleMinima(float scaleX, float scaleY) {
        mMinScaleX = Math.max(1f, scaleX);
        mMinScaleY = Math.max(1f, scaleY);
        mScaleX = Math.max(mScaleX, mMinScaleX);
        mScaleY = Math.max(mScaleY, mMinScaleY);
        clampTransform();
        invalidate();
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    /** Reveals the data sets from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return false;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setPathEffect(null);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                setText(Color.rgb(247, 189, 51), 12, Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        computeLayout();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeftRange, true);
        drawYAxis(canvas, mAxisRight, mRightRange, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        float[] point = null;
        if (mHighlight != null) {
            point = new float[]{toPx(mHighlight.getX()), toPy(mHighlight.getY(), rangeOf(mHighlightSet))};
            setStroke(mHighlightSet.getHighLightColor(), 1f);
            canvas.drawLine(point[0], mContent.top, point[0], mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, point[1], mContent.right, point[1], mPaint);
        }
        canvas.restore();
        // The marker is measured and drawn as it already is, without refreshContent being called
        // for the tapped entry, so its content is never updated for that entry. MPAndroidChart
        // calls the marker's refreshContent with the entry and its highlight before drawing it.
        if (point != null && mDrawMarkerViews && mMarker != null && mContent.contains(point[0], point[1])) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarker.measure(unspecified, unspecified);
            mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
            canvas.save();
            canvas.translate(point[0] - mMarker.getWidth() / 2f, point[1] - mMarker.getHeight());
            mMarker.draw(canvas);
            canvas.restore();
        }
        drawLegend(canvas);
        if (!TextUtils.isEmpty(mDescription)) {
            setText(Color.BLACK, 10, Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(8), getHeight() - dp(8), mPaint);
        }
    }

    private boolean hasEntries() {
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Works out the axis ranges and the content area left over by labels and legend. */
    private void computeLayout() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                mXMin = Math.min(mXMin, set.getEntryForIndex(i).getX());
                mXMax = Math.max(mXMax, set.getEntryForIndex(i).getX());
            }
        }
        if (!Float.isNaN(mXAxis.getAxisMinimum())) {
            mXMin = mXAxis.getAxisMinimum();
        }
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        mLeftRange = yRange(mAxisLeft, YAxis.AxisDependency.LEFT);
        mRightRange = yRange(mAxisRight, YAxis.AxisDependency.RIGHT);
        setText(Color.BLACK, 10, Paint.Align.LEFT);
        float textHeight = mPaint.getFontSpacing();
        float bottom = getHeight() - dp(8);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            bottom -= textHeight + dp(4);
        }
        if (mLegend.isEnabled()) {
            bottom -= textHeight + dp(4);
        }
        mContent.set(dp(8) + labelWidth(mAxisLeft, mLeftRange), dp(8) + textHeight / 2,
                getWidth() - dp(8) - labelWidth(mAxisRight, mRightRange), bottom);
        clampTransform();
    }

    /**
     * The range of a y axis: its fixed ends, else the y values of the data sets scaled to it (of
     * all sets when none is) with a tenth of room above and below.
     */
    private float[] yRange(YAxis axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (pass == 1 || set.getAxisDependency() == dependency) {
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        min = Math.min(min, set.getEntryForIndex(i).getY());
                        max = Math.max(max, set.getEntryForIndex(i).getY());
                    }
                }
            }
        }
        float space = max > min ? (max - min) / 10 : Math.max(1f, Math.abs(max) / 10);
        float low = Float.isNaN(axis.getAxisMinimum()) ? min - space : axis.getAxisMinimum();
        float high = Float.isNaN(axis.getAxisMaximum()) ? max + space : axis.getAxisMaximum();
        return new float[]{low, high > low ? high : low + 1};
    }

    private float labelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        float step = niceStep((range[1] - range[0]) / 5);
        return Math.max(mPaint.measureText(format(range[0], step)), mPaint.measureText(format(range[1], step))) + dp(4);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? mContent.left : mContent.right;
        setStroke(Color.GRAY, 1f);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        // Labels and grid lines of the visible part of the range.
        float low = yAt(mContent.bottom, range);
        float high = yAt(mContent.top, range);
        float step = niceStep((high - low) / 5);
        for (long k = (long) Math.ceil(low / step); k * step <= high + step / 1000; k++) {
            float y = toPy(k * step, range);
            if (axis.isDrawGridLinesEnabled()) {
                setStroke(Color.LTGRAY, 1f);
                float[] dash = axis.getGridDashedLine();
                if (dash != null && dash[0] > 0) {
                    mPaint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
                }
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                setText(axis.getTextColor(), 10, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(format(k * step, step), left ? x - dp(4) : x + dp(4), y + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        setStroke(Color.GRAY, 1f);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        float low = xAt(mContent.left);
        float high = xAt(mContent.right);
        float step = Math.max(niceStep((high - low) / Math.max(1, mXAxis.getLabelCount())), mXAxis.getGranularity());
        for (long k = (long) Math.ceil(low / step); k * step <= high + step / 1000; k++) {
            float x = toPx(k * step);
            if (mXAxis.isDrawGridLinesEnabled()) {
                setStroke(Color.LTGRAY, 1f);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                setText(Color.BLACK, 10, Paint.Align.CENTER);
                canvas.drawText(mXAxis.getFormattedLabel(k * step), x, mContent.bottom + dp(4) + mPaint.getTextSize(), mPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = Math.round(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        float[] range = rangeOf(set);
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = toPx(set.getEntryForIndex(i).getX());
            ys[i] = toPy(set.getEntryForIndex(i).getY(), range);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float dx = (xs[i] - xs[i - 1]) * set.getCubicIntensity();
                path.cubicTo(xs[i - 1] + dx, ys[i - 1], xs[i] - dx, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            // The area between the line and the bottom of the axis range.
            Path fill = new Path(path);
            // The fill here always reaches down to the lowest value of the axis range.
            // MPAndroidChart's default fill formatter instead fills to zero when a set has both
            // positive and negative values, and to the top of the chart for an all-negative set.
            float base = toPy(range[0], range);
            fill.lineTo(xs[count - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        setStroke(set.getColor(), set.getLineWidth());
        float[] dash = set.getDashedLine();
        if (dash != null && dash[0] > 0) {
            mPaint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        }
        canvas.drawPath(path, mPaint);
        mPaint.setPathEffect(null);
        float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0;
        for (int i = 0; i < count; i++) {
            if (radius > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                setText(set.getValueTextColor(), set.getValueTextSize(), Paint.Align.CENTER);
                float value = set.getEntryForIndex(i).getY();
                canvas.drawText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value),
                        xs[i], ys[i] - radius - dp(3), mPaint);
            }
        }
    }

    /** One entry per labelled data set: its colour as a square or a short line, then its label. */
    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float x = mContent.left;
        float y = getHeight() - dp(8);
        for (ILineDataSet set : mData.getDataSets()) {
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                setStroke(set.getColor(), 2f);
                canvas.drawLine(x, y - dp(4), x + dp(12), y - dp(4), mPaint);
                x += dp(16);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, y - dp(8), x + dp(8), y, mPaint);
                x += dp(12);
            }
            setText(Color.BLACK, 10, Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x += mPaint.measureText(set.getLabel()) + dp(10);
        }
    }

    /** Marks the entry nearest to a tap; tapping the marked entry again unmarks it. */
    private void highlightNearest(float px, float py) {
        Entry nearest = null;
        ILineDataSet nearestSet = null;
        double best = Double.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double d = Math.hypot(toPx(e.getX()) - px, toPy(e.getY(), rangeOf(set)) - py);
                if (d < best) {
                    best = d;
                    nearest = e;
                    nearestSet = set;
                }
            }
        }
        mHighlight = nearest == mHighlight ? null : nearest;
        mHighlightSet = nearestSet;
        invalidate();
    }

    private void zoom(float fx, float fy, float focusX, float focusY) {
        float scaleX = Math.max(mMinScaleX, mScaleX * fx);
        float scaleY = Math.max(mMinScaleY, mScaleY * fy);
        // Keep the content under the fingers' focus in place.
        float localX = focusX - mContent.left;
        float localY = mContent.bottom - focusY;
        mTransX = localX - (localX - mTransX) * scaleX / mScaleX;
        mTransY = localY - (localY - mTransY) * scaleY / mScaleY;
        mScaleX = scaleX;
        mScaleY = scaleY;
        clampTransform();
        invalidate();
    }

    /** Keeps the zoomed content covering the whole content area. */
    private void clampTransform() {
        mTransX = Math.min(0, Math.max(mContent.width() * (1 - mScaleX), mTransX));
        mTransY = Math.min(0, Math.max(mContent.height() * (1 - mScaleY), mTransY));
    }

    private float[] rangeOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mRightRange : mLeftRange;
    }

    private float toPx(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width() * mScaleX + mTransX;
    }

    private float toPy(float y, float[] range) {
        return mContent.bottom - ((y - range[0]) / (range[1] - range[0]) * mContent.height() * mScaleY + mTransY);
    }

    private float xAt(float px) {
        return mXMin + (px - mContent.left - mTransX) / (mContent.width() * mScaleX) * (mXMax - mXMin);
    }

    private float yAt(float py, float[] range) {
        return range[0] + (mContent.bottom - py - mTransY) / (mContent.height() * mScaleY) * (range[1] - range[0]);
    }

    /** A round interval (1, 2 or 5 times a power of ten) not below the given one. */
    private static float niceStep(float raw) {
        if (!(raw > 0)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        return (float) ((n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude);
    }

    private static String format(float value, float step) {
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    private void setStroke(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
    }

    private void setText(int color, float sizeDp, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setTextAlign(align);
    }

    private float dp(float value) {
        return value * mDensity;
    }
}

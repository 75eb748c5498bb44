// Stand-in for AChartEngine's GraphicalView (the library is not served): draws a line chart on a Canvas.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;
import java.util.Locale;

/**
 * A line chart view: the margins in their colour, the chart area in the background colour, each
 * series as a line with points in its renderer's colour and width, within the renderer's axis
 * ranges; labels, x grid and legend when the renderer shows them. Dragging pans where enabled.
 */
public class GraphicalView extends View {
    /**
     * Labels and legend always use this fixed text size, while AChartEngine takes them from the
     * renderer's label and legend text sizes.
     */
    private static final float TEXT_SIZE = 10f;
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The chart area of the last draw. */
    private final RectF mArea = new RectF();
    private float mLastX;
    private float mLastY;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mPaint.setTextSize(TEXT_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = mRenderer.getMargins();
        float legendHeight = mRenderer.isShowLegend() ? TEXT_SIZE * 2 : 0;
        canvas.drawColor(mRenderer.getMarginsColor());
        mArea.set(margins[1], margins[0], getWidth() - margins[3], getHeight() - margins[2] - legendHeight);
        if (mArea.width() <= 0 || mArea.height() <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRenderer.getBackgroundColor());
        canvas.drawRect(mArea, mPaint);
        double[] range = ranges();
        // Five evenly spaced labels (and grid lines) per axis.
        for (int i = 0; i <= 4; i++) {
            // The five labels per axis are fixed here, while AChartEngine takes the label counts
            // from the renderer's x and y label settings.
            double x = range[0] + i * (range[1] - range[0]) / 4;
            double y = range[2] + i * (range[3] - range[2]) / 4;
            float px = toPx(x, range);
            float py = toPy(y, range);
            if (mRenderer.isShowGridX()) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStrokeWidth(1f);
                canvas.drawLine(px, mArea.top, px, mArea.bottom, mPaint);
            }
            if (mRenderer.isShowLabels()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(x), px, mArea.bottom + TEXT_SIZE + 2, mPaint);
                Paint.Align align = mRenderer.getYLabelsAlign();
                mPaint.setTextAlign(align);
                float offset = align == Paint.Align.LEFT ? 4 : align == Paint.Align.RIGHT ? -4 : 0;
                canvas.drawText(label(y), mArea.left + offset, py + TEXT_SIZE / 3, mPaint);
            }
        }
        canvas.save();
        canvas.clipRect(mArea);
        List<XYSeries> series = mDataset.getSeries();
        for (int s = 0; s < series.size(); s++) {
            drawSeries(canvas, series.get(s), mRenderer.getSeriesRendererAt(s), range);
        }
        canvas.restore();
        if (mRenderer.isShowLegend()) {
            float x = mArea.left;
            float y = getHeight() - legendHeight / 2;
            for (int s = 0; s < series.size(); s++) {
                mPaint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
                mPaint.setStrokeWidth(2f);
                canvas.drawLine(x, y - TEXT_SIZE / 3, x + 20, y - TEXT_SIZE / 3, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(series.get(s).getTitle(), x + 24, y, mPaint);
                x += 34 + mPaint.measureText(series.get(s).getTitle());
            }
        }
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer renderer, double[] range) {
        Path path = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            float px = toPx(series.getX(i), range);
            float py = toPy(series.getY(i), range);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        mPaint.setColor(renderer.getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(renderer.getLineWidth());
        canvas.drawPath(path, mPaint);
        // PointStyle.POINT: a dot of the point size at each point.
        mPaint.setStyle(renderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i < series.getItemCount(); i++) {
            canvas.drawCircle(toPx(series.getX(i), range), toPy(series.getY(i), range), mRenderer.getPointSize() / 2, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only drag panning is handled, and without the renderer's pan limits; unlike AChartEngine,
     * pinch zoom is never done here, even where the renderer enables zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pan = mRenderer.isPanXEnabled() || mRenderer.isPanYEnabled();
        if (pan && event.getActionMasked() == MotionEvent.ACTION_MOVE && mArea.width() > 0 && mArea.height() > 0) {
            double[] range = ranges();
            if (mRenderer.isPanXEnabled()) {
                double dx = (mLastX - event.getX()) / mArea.width() * (range[1] - range[0]);
                mRenderer.setXAxisMin(range[0] + dx);
                mRenderer.setXAxisMax(range[1] + dx);
            }
            if (mRenderer.isPanYEnabled()) {
                double dy = (event.getY() - mLastY) / mArea.height() * (range[3] - range[2]);
                mRenderer.setYAxisMin(range[2] + dy);
                mRenderer.setYAxisMax(range[3] + dy);
            }
            invalidate();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return mRenderer.isClickEnabled() ? super.onTouchEvent(event) : pan;
    }

    /** {xMin, xMax, yMin, yMax}: the renderer's ranges, where unset those of the data. */
    private double[] ranges() {
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (XYSeries series : mDataset.getSeries()) {
            for (int i = 0; i < series.getItemCount(); i++) {
                data[0] = Math.min(data[0], series.getX(i));
                data[1] = Math.max(data[1], series.getX(i));
                data[2] = Math.min(data[2], series.getY(i));
                data[3] = Math.max(data[3], series.getY(i));
            }
        }
        if (data[0] > data[1]) {
            data = new double[]{0, 1, 0, 1};
        }
        double[] range = {mRenderer.getXAxisMin(), mRenderer.getXAxisMax(), mRenderer.getYAxisMin(), mRenderer.getYAxisMax()};
        for (int i = 0; i < 4; i++) {
            if (Double.isNaN(range[i])) {
                range[i] = data[i];
            }
        }
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1;
        }
        if (range[3] <= range[2]) {
            range[3] = range[2] + 1;
        }
        return range;
    }

    private float toPx(double x, double[] range) {
        return (float) (mArea.left + (x - range[0]) / (range[1] - range[0]) * mArea.width());
    }

    private float toPy(double y, double[] range) {
        return (float) (mArea.bottom - (y - range[2]) / (range[3] - range[2]) * mArea.height());
    }

    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }
}

/*
 * Draws a row of dots, one per page, centred in the view, with the current page filled and the
 * others outlined. ViewFlow pushes the page count and current page through setPages. The measured
 * width and drawing positions both come from the same radius-based spacing, so measure and draw
 * agree.
 */
package com.fenvivel.xkt.view.Firstopen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvivel.xkt.R;

/**
 * ViewFlow 的页码指示器：每页一个圆点，当前页为实心
 */
public class CircleFlowIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is 4dp. At density 2 that is 8px, so dot centres are 32px apart.
        mRadius = 4 * density;
        mPaint.setStrokeWidth(density);
        mPaint.setColor(getResources().getColor(R.color.the_theme_color));
    }

    /**
     * 由 ViewFlow 在翻页时调用：页数和当前页
     */
    void setPages(int count, int current) {
        // Width depends on the page count, so layout is requested only when the count changes; a
        // page change alone needs just a redraw.
        if (count != mCount) {
            mCount = count;
            requestLayout();
        }
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page takes four radii of width. With 3 pages at radius 8 that is 96px plus padding;
        // height is one diameter plus a stroke width on each side.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 4 * mRadius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2 * mPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = 4 * mRadius;
        // Centres the row. Width 96 and 3 pages give a first centre at (96 − 64) / 2 = 16, then 48
        // and 80.
        float x = (getWidth() - (mCount - 1) * spacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * spacing, y, mRadius, mPaint);
        }
    }
}

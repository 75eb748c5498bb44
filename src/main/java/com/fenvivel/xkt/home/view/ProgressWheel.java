/*
 * Step ring drawn in onDraw from the stored angle and step text. setPercentage and
 * setStepCountText store their value and request a redraw. The ring scales to fit the padded view
 * area.
 */
package com.fenvivel.xkt.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvivel.xkt.R;

/**
 * 步数圆环：灰色底环上从顶部顺时针画进度弧，中间显示步数
 */
public class ProgressWheel extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mAngle;
    private String mStepCountText = "0";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp converted to pixels, shared by the grey rim and the coloured bar.
        float barWidth = 10 * getResources().getDisplayMetrics().density;
        int themeColor = getResources().getColor(R.color.the_theme_color);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(barWidth);
        mRimPaint.setColor(Color.parseColor("#E5E5E5"));
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(barWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(themeColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(themeColor);
    }

    /**
     * 进度角度，0~360（360 为整圈）
     */
    public void setPercentage(int angle) {
        // Clamped to 0..360, so 400 draws a full ring and -5 draws nothing.
        mAngle = Math.max(0, Math.min(angle, 360));
        invalidate();
    }

    public void setStepCountText(String text) {
        mStepCountText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // The stroke is centred on the path, so half its width is taken off each side to keep the
        // ring inside the box. For example, a 300 px square with a 30 px stroke gives radius 135,
        // with the outer edge at 150.
        float radius = (size - mBarPaint.getStrokeWidth()) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, 360, false, mRimPaint);
        // An angle of -90 starts at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mOval, -90, mAngle, false, mBarPaint);
        mTextPaint.setTextSize(size / 5);
        // ascent is negative, so shifting the baseline by half of ascent plus descent centres the
        // text vertically on cy. The text size is a fifth of the ring box.
        canvas.drawText(mStepCountText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}

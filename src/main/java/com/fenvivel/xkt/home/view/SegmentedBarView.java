/*
 * Horizontal bar of equal-width coloured segments drawn from a Segment list, with a slider image
 * above the current value. onMeasure builds the height from the same pieces onDraw stacks: a top
 * text line, the slider, the bar and an optional bottom text line. Setters that change that height
 * also request a layout; the others only redraw.
 */
package com.fenvivel.xkt.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段指示条：各段等宽依次排成一条彩色横条，段上方写上方说明、段内写段文字，
 * 下方写说明（可关），滑块图片画在横条上方当前值的位置
 */
public class SegmentedBarView extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final int mDefaultSliderSize;
    private List<Segment> mSegments = new ArrayList<>();
    /**
     * null means there is no value, and no slider is drawn.
     */
    private Float mValue;
    private boolean mShowDescriptionText;
    private Drawable mSlider;

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mBarHeight = 16 * density;
        mDefaultSliderSize = (int) (16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * scaledDensity);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mBarTextPaint.setTextAlign(Paint.Align.CENTER);
        mBarTextPaint.setTextSize(11 * scaledDensity);
        mBarTextPaint.setColor(Color.WHITE);
    }

    public void setSegments(List<Segment> segments) {
        // Only redraws, because the measured height does not depend on the segments.
        mSegments = segments;
        invalidate();
    }

    /**
     * 滑块指向的值；float 实参自动装箱也走这里
     */
    public void setValue(Float value) {
        mValue = value;
        invalidate();
    }

    public void setShowDescriptionText(boolean show) {
        mShowDescriptionText = show;
        requestLayout();
        invalidate();
    }

    public void setSliderImage(int resId) {
        mSlider = getResources().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    private int sliderWidth() {
        // Callers must check mSlider for null first. A drawable without an intrinsic width falls
        // back to 16 dp.
        return mSlider.getIntrinsicWidth() > 0 ? mSlider.getIntrinsicWidth() : mDefaultSliderSize;
    }

    private int sliderHeight() {
        // Without a slider image this takes no space, so the bar sits directly below the top text.
        return mSlider == null ? 0
                : mSlider.getIntrinsicHeight() > 0 ? mSlider.getIntrinsicHeight() : mDefaultSliderSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = mTextPaint.getFontSpacing();
        // For example, with no padding, 16 px font spacing, a 16 px slider, a 16 px bar and
        // descriptions shown, the wanted height is 64 px. resolveSize then lets an exact or
        // smaller limit from the parent win.
        int height = (int) (getPaddingTop() + textHeight + sliderHeight() + mBarHeight
                + (mShowDescriptionText ? textHeight : 0) + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSegments.isEmpty()) {
            return;
        }
        float left = getPaddingLeft();
        // Every segment gets the same width, whatever its value range.
        float segmentWidth = (getWidth() - left - getPaddingRight()) / mSegments.size();
        // Subtracting the negative ascent puts the tops of the top caption's glyphs at the top
        // padding.
        float topBaseline = getPaddingTop() - mTextPaint.ascent();
        float barTop = getPaddingTop() + mTextPaint.getFontSpacing() + sliderHeight();
        // Centres the segment label vertically inside the bar.
        float barTextBaseline = barTop + (mBarHeight - mBarTextPaint.ascent() - mBarTextPaint.descent()) / 2;
        float bottomBaseline = barTop + mBarHeight - mTextPaint.ascent();
        for (int i = 0; i < mSegments.size(); i++) {
            Segment segment = mSegments.get(i);
            float segmentLeft = left + i * segmentWidth;
            float center = segmentLeft + segmentWidth / 2;
            mBarPaint.setColor(segment.getColor());
            canvas.drawRect(segmentLeft, barTop, segmentLeft + segmentWidth, barTop + mBarHeight, mBarPaint);
            drawText(canvas, segment.getTopDescriptionText(), center, topBaseline, mTextPaint);
            drawText(canvas, segment.getText(), center, barTextBaseline, mBarTextPaint);
            String description = segment.getDescriptionText();
            if (mShowDescriptionText && !TextUtils.isEmpty(description)) {
                // A description of the form "min&max" draws the first part centred on the
                // segment's left edge and the second part on its right edge. Anything else is
                // centred under the segment.
                String[] bounds = description.split("&");
                if (bounds.length == 2) {
                    drawText(canvas, bounds[0], segmentLeft, bottomBaseline, mTextPaint);
                    drawText(canvas, bounds[1], segmentLeft + segmentWidth, bottomBaseline, mTextPaint);
                } else {
                    drawText(canvas, description, center, bottomBaseline, mTextPaint);
                }
            }
        }
        if (mValue != null && mSlider != null) {
            int x = (int) valueToX(left, segmentWidth);
            int width = sliderWidth();
            // The slider stands on the bar: its bottom is barTop and it is centred horizontally on
            // the value's x.
            mSlider.setBounds(x - width / 2, (int) barTop - sliderHeight(), x + width / 2, (int) barTop);
            mSlider.draw(canvas);
        }
    }

    private void drawText(Canvas canvas, String text, float x, float baseline, Paint paint) {
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, x, baseline, paint);
        }
    }

    /**
     * 值在所属段内按比例定位；小于第一段取左端，大于最后一段取右端
     */
    private float valueToX(float left, float segmentWidth) {
        // Takes the first segment whose max is above the value, or else the last one, and places
        // the value proportionally inside it, clamped to its edges. Example with segments 0-60,
        // 60-100 and 100-140 over 300 px and no padding: 80 falls in the second segment with ratio
        // 0.5, so x = 150. 200 falls in the last with its ratio clamped to 1, so x = 300. -10 gets
        // a ratio clamped to 0, so x = 0.
        int last = mSegments.size() - 1;
        for (int i = 0; i <= last; i++) {
            Segment segment = mSegments.get(i);
            // A value equal to a segment's max belongs to the next segment.
            if (mValue < segment.getMaxValue() || i == last) {
                float ratio = (mValue - segment.getMinValue()) / (segment.getMaxValue() - segment.getMinValue());
                return left + segmentWidth * (i + Math.max(0f, Math.min(1f, ratio)));
            }
        }
        // Reached only when there are no segments, which onDraw already rules out.
        return left;
    }
}

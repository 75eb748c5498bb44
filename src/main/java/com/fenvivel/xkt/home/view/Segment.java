/*
 * Holds the fixed range, label and colour of one bar segment, plus two captions that
 * SegmentedBarView reads at draw time. The caption setters return this so they can be chained
 * after the constructor.
 */
package com.fenvivel.xkt.home.view;

/**
 * SegmentedBarView 的一段：取值范围 [minValue, maxValue]、段内文字、颜色，
 * 以及段上方的说明（如“正常”）和段下方的说明（“最小&最大”时分别标在段的两端）
 */
public class Segment {

    private final float mMinValue;
    private final float mMaxValue;
    private final String mText;
    private final int mColor;
    private String mDescriptionText;
    private String mTopDescriptionText;

    public Segment(float minValue, float maxValue, String text, int color) {
        // The range only places the slider within this segment. Every segment is drawn the same
        // width, whatever its range.
        mMinValue = minValue;
        mMaxValue = maxValue;
        mText = text;
        mColor = color;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public String getText() {
        return mText;
    }

    public int getColor() {
        return mColor;
    }

    public String getDescriptionText() {
        return mDescriptionText;
    }

    public Segment setDescriptionText(String descriptionText) {
        mDescriptionText = descriptionText;
        return this;
    }

    public String getTopDescriptionText() {
        return mTopDescriptionText;
    }

    public Segment setTopDescriptionText(String topDescriptionText) {
        mTopDescriptionText = topDescriptionText;
        return this;
    }
}

/*
 * A NumberPicker that enlarges the text of its editable input. Each addView override shown here
 * passes the added child to updateView, which sets text size 28 (scaled pixels, the default unit
 * of setTextSize) on an EditText and leaves other children unchanged.
 */
package com.fenvivel.xkt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class QNumberPicker extends NumberPicker {
    public QNumberPicker(Context context) {
        super(context);
    }

    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * Public, so it can also be applied to a view directly; views that are not EditText are
     * ignored.
     */
    public void updateView(View view) {
        if(view instanceof EditText){
            ((EditText)view).setTextSize(28);

        }
    }
}

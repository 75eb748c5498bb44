// Stand-in for Android-PickerView's TimePickerView (the library is not served): a dialog of time wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with 取消 / 确定 and one NumberPicker per enabled field (year, month, day, hour, minute,
 * second); the range limits the date, and any time of day of a date it allows can be picked. 确定
 * hands the time to the listener.
 */
public class TimePickerView extends Dialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Year, month and day: the fields the range limits. */
    private static final int DATE_FIELDS = 3;
    private final Calendar mStart;
    private final Calendar mEnd;
    /** The picked time, field by field; fields without a picker keep their first value. */
    private final int[] mValues = new int[FIELDS.length];
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Calendar mTime = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, int cancelColor,
                          int submitColor, Calendar startDate, Calendar endDate, String[] labels, boolean centerLabel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStart = startDate;
        mEnd = endDate;
        // Starts at the current time, moved into the range.
        for (int i = 0; i < FIELDS.length; i++) {
            mValues[i] = mTime.get(FIELDS[i]);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", cancelColor);
        TextView submit = button(context, "确定", submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int index = i;
            final String label = labels[i];
            NumberPicker picker = new NumberPicker(context);
            if (!centerLabel) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[index] = newVal - offset(index);
                    update();
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker);
            if (centerLabel) {
                TextView unit = new TextView(context);
                unit.setText(label);
                wheels.addView(unit);
            }
        }
        root.addView(wheels);
        setContentView(root);
        update();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTimeSelect(mTime.getTime(), v);
                dismiss();
            }
        });
    }

    /**
     * Keeps each date field within what the fields before it allow (the range's ends where those
     * equal the start or the end, the calendar's bounds otherwise), each time field within the
     * calendar's bounds, and shows the limits in the pickers.
     */
    private void update() {
        mTime.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart && i < DATE_FIELDS ? mStart.get(field) : mTime.getActualMinimum(field);
            int max = atEnd && i < DATE_FIELDS ? mEnd.get(field) : mTime.getActualMaximum(field);
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            mTime.set(field, mValues[i]);
            atStart &= mValues[i] == min;
            atEnd &= mValues[i] == max;
            if (mPickers[i] != null) {
                mPickers[i].setMinValue(min + offset(i));
                mPickers[i].setMaxValue(max + offset(i));
                mPickers[i].setValue(mValues[i] + offset(i));
            }
        }
    }

    /** Months show from 1. */
    private static int offset(int index) {
        return FIELDS[index] == Calendar.MONTH ? 1 : 0;
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }
}

// Stand-in for MPAndroidChart's IndexAxisValueFormatter (the library is not served): labels x indexes with strings.
package com.github.mikephil.charting.formatter;

import java.util.List;

/**
 * Gives the label at index round(x) for an axis value x, and "" outside the list.
 */
public class IndexAxisValueFormatter {
    private final List<String> mValues;

    public IndexAxisValueFormatter(List<String> values) {
        mValues = values;
    }

    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}

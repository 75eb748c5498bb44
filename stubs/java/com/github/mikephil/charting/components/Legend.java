// Stand-in for MPAndroidChart's Legend (the library is not served): the legend below a LineChart.
package com.github.mikephil.charting.components;

/**
 * Whether the legend is drawn, and the shape drawn before each data set's label.
 */
public class Legend {

    /** The shape of a legend entry. */
    public enum LegendForm {
        SQUARE, LINE
    }

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.SQUARE;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}

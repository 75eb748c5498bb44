// Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served): gets the confirmed time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called when the user confirms a time in a time picker.
 */
public interface OnTimeSelectListener {

    /** v is the confirm button. */
    void onTimeSelect(Date date, View v);
}

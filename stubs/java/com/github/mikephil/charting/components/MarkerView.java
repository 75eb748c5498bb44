// Stand-in for MPAndroidChart's MarkerView (the library is not served): a layout shown over a tapped point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Inflates the given layout; a LineChart draws it above the entry the user tapped.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
}

/*
 * Chart marker for the charting library: the MarkerView constructor inflates the given layout, and
 * the view keeps that layout's tv_content TextView.
 */
package com.fenvivel.xkt.jkb.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.fenvivel.xkt.R;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {
    private float zeng = 1f;
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_content);

    }

}

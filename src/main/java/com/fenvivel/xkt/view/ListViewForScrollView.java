/*
 * A ListView that measures its height as the sum of all its rows, so an enclosing ScrollView can
 * hold it at full length.
 */
package com.fenvivel.xkt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度按全部行计算，不再自己滚动
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit the
        // remaining bits. AT_MOST with such a size lets ListView measure every row and report
        // their total height.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}

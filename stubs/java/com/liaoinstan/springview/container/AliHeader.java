// Stand-in for SpringView's AliHeader (the library is not served): the header shown when pulling down.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text line "下拉刷新" above the content of a SpringView.
 */
public class AliHeader extends TextView {

    public AliHeader(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    /** The flag chooses a look of the library's header; this header has a single look. */
    public AliHeader(Context context, boolean showText) {
        this(context);
    }
}

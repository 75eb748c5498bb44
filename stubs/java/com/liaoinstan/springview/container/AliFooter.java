// Stand-in for SpringView's AliFooter (the library is not served): the footer shown when pulling up.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text line "加载更多" below the content of a SpringView.
 */
public class AliFooter extends TextView {

    public AliFooter(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("加载更多");
    }

    /** The flag chooses a look of the library's footer; this footer has a single look. */
    public AliFooter(Context context, boolean showText) {
        this(context);
    }
}

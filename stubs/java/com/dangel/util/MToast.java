// Stand-in for the maker's private com.dangel library (not published): toasts.
package com.dangel.util;

import android.widget.Toast;

import com.dangel.widget.DisplayToast;

public class MToast {

    /** A short toast on the context given to DisplayToast.init. */
    public static void shortToast(String text) {
        Toast.makeText(DisplayToast.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

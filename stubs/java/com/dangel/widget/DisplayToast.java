// Stand-in for the maker's private com.dangel library (not published): keeps the context for toasts.
package com.dangel.widget;

import android.content.Context;

/**
 * Holds the application context that MToast shows its toasts on.
 */
public class DisplayToast {
    private static final DisplayToast sInstance = new DisplayToast();
    private Context mContext;

    public static DisplayToast getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}

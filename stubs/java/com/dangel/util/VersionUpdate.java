// Stand-in for the maker's private com.dangel library (not published): starts an update download.
package com.dangel.util;

import android.app.Activity;

import com.dangel.helper.VersionUpdateImpl;

public class VersionUpdate {

    /**
     * The caller has already found the newer version; its APK url goes to the activity's
     * download binding (the activity implements VersionUpdateImpl).
     */
    public static void checkVersion(Activity activity, String url) {
        ((VersionUpdateImpl) activity).bindService(url);
    }
}

// Stand-in for the maker's private com.dangel library (not published): app information.
package com.dangel.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtil {

    /** The installed version code, or 0 if the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

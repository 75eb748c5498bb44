// Stand-in for the QQ open SDK's com.tencent.open.utils.Global (the SDK is not served).
package com.tencent.open.utils;

import android.content.Context;

import com.fenvivel.xkt.YhApplication;

import java.io.File;

/**
 * The application's package name and files folder, or null before the application has started.
 */
public class Global {

    public static String getPackageName() {
        Context context = YhApplication.getContext();
        return context == null ? null : context.getPackageName();
    }

    public static File getFilesDir() {
        Context context = YhApplication.getContext();
        return context == null ? null : context.getFilesDir();
    }
}

// Stand-in for the QQ open SDK's internal com.tencent.open.a.e (the SDK is not served).
package com.tencent.open.a;

import android.util.Log;

/**
 * Passes log records to Android's log.
 */
public class e {
    public static final e a = new e();

    /** Level bits 1, 2, 4, 8, 16, 32 map to VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT. */
    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        Log.println(Log.VERBOSE + Integer.numberOfTrailingZeros(level), tag,
                tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}

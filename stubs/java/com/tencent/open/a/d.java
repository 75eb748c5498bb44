// Stand-in for the QQ open SDK's internal com.tencent.open.a.d (the SDK is not served).
package com.tencent.open.a;

import android.os.Environment;

public class d {

    public static class a {
        /** True when level's bit is set in mask. */
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        /** The external storage, or null when it is not mounted. */
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new c(Environment.getExternalStorageDirectory().getUsableSpace());
        }
    }

    public static class c {
        private final long mFreeBytes;

        c(long freeBytes) {
            mFreeBytes = freeBytes;
        }

        /** Free bytes of the storage. */
        public long c() {
            return mFreeBytes;
        }
    }
}

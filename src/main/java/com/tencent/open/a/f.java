/*
 * Process-wide logger: static shortcuts send levels 1, 2, 4, 8 and 16 to the lazily built
 * singleton. Its instance method passes each message to e.a and, when d.a.a(c.b, priority) agrees,
 * to b_3. b() closes the current instance so the next call builds a fresh one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f {
    // Set when the singleton is created, so that the first logged message also records the SDK version.
    private static volatile boolean d_4 = false;
    /**
     * Built once in the static block; every instance's b_3 wraps this same object.
     */
    protected static final b c_3;
    protected a b_3 = new a(c_3);
    public static volatile f a_3;

    public static f a() {
        if (a_3 == null) {
            synchronized (f.class) {
                if (a_3 == null) {
                    a_3 = new f();
                    d_4 = true;
                }
            }
        }
        return a_3;
    }

    private f() {
    }

    /**
     * With an empty package name the version line waits for a later message, since d_4 stays set;
     * a null b_3 returns before logging anything.
     */
    protected void a(int priority, String tag, String msg, Throwable tr) {
        StringBuilder builder;
        if (d_4) {
            String packageName = Global.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                builder = new StringBuilder();
                builder.append(packageName);
                builder.append(" SDK_VERSION:");
                String version = "3.1.2";
                builder.append(version);
                String log = builder.toString();
                if (this.b_3 == null) {
                    return;
                }
                e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", log, null);
                this.b_3.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", log, null);
                d_4 = false;
            }
        }
        // Every message reaches e.a, but b_3 gets it only when the priority check passes.
        e.a.b(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        if (d.a.a(c.b, priority)) {
            if (this.b_3 == null) {
                return;
            }
            this.b_3.b(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static final void a(String tag, String msg) {
        f.a().a(1, tag, msg, null);
    }

    public static final void b(String tag, String msg) {
        f.a().a(2, tag, msg, null);
    }

    public static final void a(String tag, String msg, Throwable tr) {
        f.a().a(2, tag, msg, tr);
    }

    public static final void c(String tag, String msg) {
        f.a().a(4, tag, msg, null);
    }

    public static final void d(String tag, String msg) {
        f.a().a(8, tag, msg, null);
    }

    public static final void e(String tag, String msg) {
        f.a().a(16, tag, msg, null);
    }

    public static final void b(String tag, String msg, Throwable ex) {
        f.a().a(16, tag, msg, ex);
    }

    /**
     * f.a() builds an instance if none exists, just to close it; clearing a_3 makes the next call
     * create one and set d_4 again.
     */
    public static void b() {
        synchronized (f.class) {
            f.a().d();
            if (a_3 != null) {
                a_3 = null;
            }
        }
    }

    protected static File c() {
        String name = c.d;
        boolean useExternal = true;
        File file = null;
        d.c storageInfo = null;
        storageInfo = d.b.b();
        // External storage is used only when storage info exists and its c() exceeds c.f;
        // otherwise the app's files directory.
        if (storageInfo == null || storageInfo.c() <= c.f) {
            useExternal = false;
        }
        if (useExternal) {
            file = new File(Environment.getExternalStorageDirectory(), name);
        } else {
            file = new File(Global.getFilesDir(), name);
        }
        return file;
    }

    /**
     * Dropping b_3 makes repeated calls do nothing, and later messages on this instance reach only
     * e.a.
     */
    protected void d() {
        if (this.b_3 != null) {
            this.b_3.a();
            this.b_3.b();
            this.b_3 = null;
        }
    }

    static {
        // Runs once at class load, before any instance, so the b_3 initializer finds c_3 set.
        File file;
        int configInt = c.m;
        long configLong = c.n;
        file = f.c();
        c_3 = new b(file, configInt, c.g, c.h, c.c, c.i, 10, c.e, configLong);
    }
}

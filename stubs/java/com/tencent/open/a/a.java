// Stand-in for the QQ open SDK's internal com.tencent.open.a.a (the SDK is not served).
package com.tencent.open.a;

/**
 * Hands log records to the file writer it was built with.
 */
public class a {
    private final b mWriter;

    public a(b writer) {
        mWriter = writer;
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        mWriter.write(level, thread, time, tag, msg, tr);
    }

    /** Writes the buffered records. */
    public void a() {
        mWriter.flush();
    }

    /** Writes the buffered records and stops the writer thread (the next record starts it again). */
    public void b() {
        mWriter.close();
    }
}

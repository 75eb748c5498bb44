// Stand-in for the QQ open SDK's internal com.tencent.open.a.b (the SDK is not served).
package com.tencent.open.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log records to a file, on a writer thread of its own. Records are buffered until the
 * buffer holds bufferSize characters or a flush; before a write a file larger than maxFileSize is
 * moved aside to the same name plus backupSuffix (replacing the previous one).
 */
public class b {
    private final File mFile;
    private final int mBufferSize;
    private final SimpleDateFormat mTimeFormat;
    private final String mCharset;
    /** One letter per level bit: level 1 is the first letter, 2 the second, 4 the third... */
    private final String mLevelLetters;
    private final String mBackupSuffix;
    private final int mThreadPriority;
    private final String mThreadName;
    private final long mMaxFileSize;
    /** Touched on the writer thread only. */
    private final StringBuilder mBuffer = new StringBuilder();
    private Handler mHandler;

    public b(File file, int bufferSize, String timePattern, String charset, String levelLetters,
             String backupSuffix, int threadPriority, String threadName, long maxFileSize) {
        mFile = file;
        mBufferSize = bufferSize;
        mTimeFormat = new SimpleDateFormat(timePattern, Locale.US);
        mCharset = charset;
        mLevelLetters = levelLetters;
        mBackupSuffix = backupSuffix;
        mThreadPriority = threadPriority;
        mThreadName = threadName;
        mMaxFileSize = maxFileSize;
    }

    /** A record becomes one line: time, level letter/tag, [thread], message; then any stack trace. */
    synchronized void write(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        String threadName = thread.getName();
        handler().post(() -> {
            mBuffer.append(mTimeFormat.format(new Date(time))).append(' ')
                    .append(mLevelLetters.charAt(Integer.numberOfTrailingZeros(level))).append('/').append(tag)
                    .append(" [").append(threadName).append("] ").append(msg).append('\n');
            if (tr != null) {
                mBuffer.append(Log.getStackTraceString(tr)).append('\n');
            }
            if (mBuffer.length() >= mBufferSize) {
                writeBuffer();
            }
        });
    }

    synchronized void flush() {
        handler().post(this::writeBuffer);
    }

    synchronized void close() {
        if (mHandler != null) {
            mHandler.post(this::writeBuffer);
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
    }

    private Handler handler() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(mThreadName, mThreadPriority);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        return mHandler;
    }

    private void writeBuffer() {
        if (mBuffer.length() == 0) {
            return;
        }
        if (mFile.length() > mMaxFileSize) {
            mFile.renameTo(new File(mFile.getPath() + mBackupSuffix));
        }
        mFile.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mFile, true), mCharset)) {
            out.write(mBuffer.toString());
        } catch (IOException e) {
            Log.e(mThreadName, "cannot write " + mFile, e);
        }
        mBuffer.setLength(0);
    }
}

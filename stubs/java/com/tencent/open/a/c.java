// Stand-in for the QQ open SDK's internal com.tencent.open.a.c (the SDK is not served).
package com.tencent.open.a;

/**
 * Settings of the SDK's log file.
 */
public class c {
    /** Level bits written to the file: 2, 4, 8, 16 and 32 (all but 1). */
    public static final int b = 62;
    /** Level letters, one per level bit from 1 to 32. */
    public static final String c = "VDIWEA";
    /** The log file's name. */
    public static final String d = "com.tencent.open.log";
    /** The writer thread's name. */
    public static final String e = "openSDK_LOG.writer";
    /** Free bytes external storage needs to hold the file: 8 MB. */
    public static final long f = 8L * 1024 * 1024;
    /** Time stamp pattern of a record. */
    public static final String g = "yyyy-MM-dd HH:mm:ss.SSS";
    /** The file's charset. */
    public static final String h = "UTF-8";
    /** Suffix of the previous file, kept when the file grows too large. */
    public static final String i = ".bak";
    /** Characters buffered before a write. */
    public static final int m = 8 * 1024;
    /** File size beyond which the file is moved aside: 1 MB. */
    public static final long n = 1024 * 1024;
}

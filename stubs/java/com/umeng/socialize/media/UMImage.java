// Stand-in for Umeng share (the library is not served): a shared picture, a resource or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private int mResId;
    private File mFile;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public UMImage(Context context, File file) {
        mFile = file;
    }

    /** The drawable resource, 0 for a file picture. */
    public int getResId() {
        return mResId;
    }

    /** The picture file, null for a resource picture. */
    public File getFile() {
        return mFile;
    }
}

// Stand-in for the maker's private com.dangel library (not published): where a cropped picture goes.
package com.dangel.util.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The output of a picture crop: a file in the app's cache folder, named anew by refreshUri.
 */
public class CropParams {
    private final Context mContext;
    public Uri uri;

    public CropParams(Context context) {
        mContext = context;
        refreshUri();
    }

    public void refreshUri() {
        uri = Uri.fromFile(new File(mContext.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}

// Stand-in for Umeng share (the library is not served): records a share instead of opening a share panel.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * open() records this share in sLastOpened for a run to read and answers the callback as if the
 * first platform of the display list had shared it.
 */
public class ShareAction {
    public static ShareAction sLastOpened;

    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private String mText;
    private Object mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        sLastOpened = this;
        if (mCallback != null && mDisplayList.length > 0) {
            mCallback.onStart(mDisplayList[0]);
            mCallback.onResult(mDisplayList[0]);
        }
    }

    /** There is no panel to close. */
    public void close() {
    }

    public SHARE_MEDIA[] getDisplayList() {
        return mDisplayList;
    }

    public String getText() {
        return mText;
    }

    /** The UMWeb or UMImage shared, or null. */
    public Object getMedia() {
        return mMedia;
    }
}

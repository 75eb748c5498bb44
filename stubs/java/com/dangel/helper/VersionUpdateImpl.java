// Stand-in for the maker's private com.dangel library (not published): the update callback.
package com.dangel.helper;

/**
 * Implemented by the activity that offers an update: binds the download of the new APK.
 */
public interface VersionUpdateImpl {

    void bindService(String url);
}

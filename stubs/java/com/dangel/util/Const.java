// Stand-in for the maker's private com.dangel library (not published): constants.
package com.dangel.util;

import android.Manifest;

public class Const {

    /** The runtime permissions asked for at start: location, storage and phone state. */
    public static final String[] MAP_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}

// Stand-in for AMap's com.amap.api.maps.CameraUpdate (the 3D map jar needs Android-only native libraries).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A camera move: a new centre, a new zoom level, or both (null / NaN keep the current one).
 */
public class CameraUpdate {
    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}

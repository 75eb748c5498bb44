// Stand-in for AMap's com.amap.api.maps.LocationSource.
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies the "my location" fixes: the map activates it when the location layer is enabled and
 * deactivates it when the layer is disabled or the map is destroyed.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

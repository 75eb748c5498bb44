// Stand-in for AMap's com.amap.api.maps.UiSettings.
package com.amap.api.maps;

/**
 * The map's control settings. This map shows no zoom controls, so there is nothing to switch.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}

/*
 * Holds the APN-settings write permission name as a string constant.
 */
package com.fenvivel.xkt;

public final class Manifest {
    public static final class permission {
        public static final String WRITE_APN_SETTINGS = "android.permission.WRITE_APN_SETTINGS";
    }
}

package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.getSecureLocation: the device's safe area as setSecureLocation
 * stores it.
 */
public class SecureLocationResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    /**
     * Fence centre in degrees as text, radius in meters, alarmSwitch 1 when the alarm is on.
     */
    public static class BizBean {
        private String latitude;
        private String longitude;
        private int radius;
        private int alarmSwitch;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getRadius() {
            return radius;
        }

        public int getAlarmSwitch() {
            return alarmSwitch;
        }
    }
}

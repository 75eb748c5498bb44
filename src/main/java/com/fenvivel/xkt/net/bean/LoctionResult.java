package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.getLoction: the member's saved safe area (fence) and the default
 * device's last location.
 */
public class LoctionResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private SecureLocationSettingBean secureLocationSetting;
        private LocationBean location;

        public SecureLocationSettingBean getSecureLocationSetting() {
            return secureLocationSetting;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Fence centre in degrees (0 when none is saved) and radius in meters.
         */
        public static class SecureLocationSettingBean {
            private double latitude;
            private double longitude;
            private int radius;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getRadius() {
                return radius;
            }
        }

        /**
         * Last position of the device, coordinates as text (empty when unknown).
         */
        public static class LocationBean {
            private String imei;
            private String latitude;
            private String longitude;
            private String addr;
            private String locationTime;

            public String getImei() {
                return imei;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getAddr() {
                return addr;
            }

            public String getLocationTime() {
                return locationTime;
            }
        }
    }
}

package com.fenvivel.xkt.net.bean;

/**
 * Answer of a device location request (socket command S13 or /api/ecare/getLocation): the
 * device's position as text, its address and the time it was taken.
 */
public class LocationResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private String latitude;
        private String longitude;
        private String addr;
        private String data_date;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAddr() {
            return addr;
        }

        public String getData_date() {
            return data_date;
        }
    }
}

package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.getLoctionHis: the device's past locations, one entry each.
 */
public class LoctionHisResult extends BaseData {

    private List<BizBean> biz;

    public List<BizBean> getBiz() {
        return biz;
    }

    /**
     * One location, coordinates in degrees as text.
     */
    public static class BizBean {
        private String latitude;
        private String longitude;
        private String addr;
        private String locationTime;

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

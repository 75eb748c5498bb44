package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.getMyDevices: one entry per bound device.
 */
public class GetDeviceResult extends BaseData {

    private List<BizBean> biz;

    public List<BizBean> getBiz() {
        return biz;
    }

    /**
     * isDefault is 1 for the default device; capability lists the device's functions.
     */
    public static class BizBean {
        private String imei;
        private String deviceType;
        private String capability;
        private int isDefault;

        public String getImei() {
            return imei;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getCapability() {
            return capability;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}

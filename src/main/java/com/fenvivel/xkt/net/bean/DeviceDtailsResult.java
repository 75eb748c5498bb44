/*
 * Parses the detail answer for one bound device, nested as biz then result. It holds the device's
 * identifiers, type, organisation, use flag and binding time.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.deviceDetail: biz.result describes one bound device.
 */
public class DeviceDtailsResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        /**
         * isUse is 1 when the device is in use.
         */
        public static class ResultBean {
            private String imei;
            private String sim;
            private String deviceName;
            private String deviceType;
            private String orgName;
            /**
             * An int rather than a boolean, so a missing value reads as 0, which is not the in-use
             * value 1.
             */
            private int isUse;
            /**
             * bindTime stays the answer's raw string; no date parsing is done.
             */
            private String bindTime;

            public String getImei() {
                return imei;
            }

            public String getSim() {
                return sim;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getOrgName() {
                return orgName;
            }

            public int getIsUse() {
                return isUse;
            }

            public String getBindTime() {
                return bindTime;
            }
        }
    }
}

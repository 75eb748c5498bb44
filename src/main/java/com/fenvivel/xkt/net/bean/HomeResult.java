package com.fenvivel.xkt.net.bean;

import java.util.Vector;

/**
 * Answer of healthCloud.app.getIndexData: the logged-in member and the persons they follow, each
 * with the default device. On success rmk carries the service hotline.
 */
public class HomeResult extends BaseData {

    private Vector<Data> biz;

    public Vector<Data> getBiz() {
        return biz;
    }

    /**
     * One person on the home page. alias is the relation note, devicecategory selects how
     * commands reach the device (TCP or HTTP), capability lists the device's functions.
     */
    public static class Data {
        private String memberId;
        private String nickName;
        private String realName;
        private String alias;
        private String headPic;
        private String imei;
        private String sim;
        private String capability;
        private String devicecategory;
        private String deviceType;
        private String score;
        private String stepCount;
        private String pulse;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getAlias() {
            return alias;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getImei() {
            return imei;
        }

        public String getSim() {
            return sim;
        }

        public String getCapability() {
            return capability;
        }

        public String getDevicecategory() {
            return devicecategory;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getScore() {
            return score;
        }

        public String getStepCount() {
            return stepCount;
        }

        public String getPulse() {
            return pulse;
        }
    }
}

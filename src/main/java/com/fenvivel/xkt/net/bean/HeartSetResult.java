/*
 * Holds a list of heart rate alarm settings read from a response. Each entry carries high and low
 * rate limits, a device imei, an alarmSwitch int and a cid.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class HeartSetResult extends BaseData {

    /**
     * Null, not empty, when the key is missing, so check it before iterating; the getter returns
     * the stored list itself.
     */
    private List<BizBean> biz;

    public List<BizBean> getBiz() {
        return biz;
    }

    public void setBiz(List<BizBean> biz) {
        this.biz = biz;
    }

    public static class BizBean {

        /**
         * Both limits are plain ints; no ordering between lowHeartRate and highHeartRate is
         * checked here.
         */
        private int highHeartRate;
        private int lowHeartRate;
        private String imei;
        private int alarmSwitch;
        private int cid;

        public int getHighHeartRate() {
            return highHeartRate;
        }

        public void setHighHeartRate(int highHeartRate) {
            this.highHeartRate = highHeartRate;
        }

        public int getLowHeartRate() {
            return lowHeartRate;
        }

        public void setLowHeartRate(int lowHeartRate) {
            this.lowHeartRate = lowHeartRate;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public int getAlarmSwitch() {
            return alarmSwitch;
        }

        public void setAlarmSwitch(int alarmSwitch) {
            this.alarmSwitch = alarmSwitch;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }
}

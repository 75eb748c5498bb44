/*
 * Models a response whose biz is a list of reminder entries, each with a time string, a switch, a
 * type, an imei and a cid.
 */
package com.fenvivel.xkt.net.bean;

public class RemindSetResult extends BaseData {


    /**
     * A list rather than a single object, unlike the other results; it is null until set, and the
     * getter returns this same list, not a copy.
     */
    private java.util.List<BizBean> biz;

    public java.util.List<BizBean> getBiz() {
        return biz;
    }

    public void setBiz(java.util.List<BizBean> biz) {
        this.biz = biz;
    }

    public static class BizBean {
        private String remindTime;
        /**
         * remindSwitch and remindType are plain ints with no range check; any value the response
         * carries is stored as is.
         */
        private int remindSwitch;
        private String imei;
        private int cid;
        private int remindType;

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public int getRemindSwitch() {
            return remindSwitch;
        }

        public void setRemindSwitch(int remindSwitch) {
            this.remindSwitch = remindSwitch;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }
    }
}

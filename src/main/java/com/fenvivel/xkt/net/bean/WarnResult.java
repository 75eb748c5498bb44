package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.alarmMsg.list (one page of alarms, total_page pages in all); clear
 * and clearAll use it for sts/rmk only.
 */
public class WarnResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One alarm: cid is its id for alarmMsg.clear, alrmType one of location, heartRate,
         * bloodPressure, sos.
         */
        public static class ResultBean {
            private String cid;
            private String alrmType;
            private String alrmValue;
            private String alarmContent;
            private String createTime;

            public String getCid() {
                return cid;
            }

            public String getAlrmType() {
                return alrmType;
            }

            public String getAlrmValue() {
                return alrmValue;
            }

            public String getAlarmContent() {
                return alarmContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}

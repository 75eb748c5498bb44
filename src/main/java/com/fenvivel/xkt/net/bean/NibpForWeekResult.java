/*
 * Holds a weekly blood-pressure response as plain data: BizBean carries the week's average,
 * maximum and minimum for dbp and sbp as ints, plus a list of individual ResultBean readings.
 * Unlike the other result classes here, no field has an initializer, so Java defaults apply.
 * Numbers start at 0, and the biz reference, the list and the text fields start as null rather
 * than as empty strings.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class NibpForWeekResult extends BaseData {

    /**
     * Null until setBiz is called, so callers must check it before reading any aggregate.
     */
    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {

        /**
         * The aggregates are ints and hold only whole numbers. An aggregate that was never set
         * reads as 0, the same as a real zero.
         */
        private int dbpAve;
        private int dbpMax;
        private int dbpMin;
        private int sbpAve;
        private int sbpMax;
        private int sbpMin;
        /**
         * Null until setResult is called, so callers must check it before iterating.
         */
        private List<ResultBean> result;

        public int getDbpAve() {
            return dbpAve;
        }

        public void setDbpAve(int dbpAve) {
            this.dbpAve = dbpAve;
        }

        public int getDbpMax() {
            return dbpMax;
        }

        public void setDbpMax(int dbpMax) {
            this.dbpMax = dbpMax;
        }

        public int getDbpMin() {
            return dbpMin;
        }

        public void setDbpMin(int dbpMin) {
            this.dbpMin = dbpMin;
        }

        public int getSbpAve() {
            return sbpAve;
        }

        public void setSbpAve(int sbpAve) {
            this.sbpAve = sbpAve;
        }

        public int getSbpMax() {
            return sbpMax;
        }

        public void setSbpMax(int sbpMax) {
            this.sbpMax = sbpMax;
        }

        public int getSbpMin() {
            return sbpMin;
        }

        public void setSbpMin(int sbpMin) {
            this.sbpMin = sbpMin;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * A single reading. Beside int dbp and sbp, it carries cid, memberId and imei values, plus
         * both a dataDate and an uploadTime, all stored exactly as given. dataDate, imei and
         * uploadTime are null when unset, unlike the empty-string defaults in the other result
         * classes.
         */
        public static class ResultBean {

            private int cid;
            private String dataDate;
            private int dbp;
            private String imei;
            private int memberId;
            private int sbp;
            private String uploadTime;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public int getDbp() {
                return dbp;
            }

            public void setDbp(int dbp) {
                this.dbp = dbp;
            }

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public int getSbp() {
                return sbp;
            }

            public void setSbp(int sbp) {
                this.sbp = sbp;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}

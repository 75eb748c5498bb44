/*
 * Models a response whose biz payload pairs one "case" record with a "result" list of readings,
 * each with sbp, dbp, imei, cid, memberId and an upload time. Gson fills the nested beans from
 * JSON: NibpResult holds a BizBean, which holds a CaseBean and a list of ResultBean. The beans
 * share no state and need no call order; callers read biz first, then its case or its result list.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

public class NibpResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * "case" is a Java keyword, so this annotation binds the JSON key "case" to caseX; for
         * {"case":{"sbp":120}} getCaseX().getSbp() returns 120.
         */
        @SerializedName("case")
        private CaseBean caseX;
        /**
         * Stays null when the response has no "result" key, so callers must check before
         * iterating; an empty JSON array gives a list with no elements.
         */
        private java.util.List<ResultBean> result;

        public CaseBean getCaseX() {
            return caseX;
        }

        public void setCaseX(CaseBean caseX) {
            this.caseX = caseX;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show through this
         * bean.
         */
        public java.util.List<ResultBean> getResult() {
            return result;
        }

        public void setResult(java.util.List<ResultBean> result) {
            this.result = result;
        }

        public static class CaseBean {
            /**
             * Primitive int: a key missing from the JSON leaves 0, which cannot be told apart from
             * a 0 that was actually sent.
             */
            private int sbp;
            /**
             * Kept as the raw string from the response; no date parsing happens here.
             */
            private String uploadTime;
            private int dbp;
            private String imei;
            private int cid;
            private int memberId;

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

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }
        }

        /**
         * Same fields as CaseBean plus dataDate, one instance per element of the "result" array.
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

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }
        }
    }
}

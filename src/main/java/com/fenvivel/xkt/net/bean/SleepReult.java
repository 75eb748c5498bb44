/*
 * Models a response whose biz pairs one "case" record with a "result" list, each carrying
 * dataDate, uploadTime, cid, memberId and deepSleepDuration. Gson builds SleepReult, then its
 * BizBean, then the CaseBean and the ResultBean list; the beans share no state and need no call
 * order.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

public class SleepReult extends BaseData {


    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * Binds the reserved word "case" to caseX, so the JSON object under "case" lands here.
         */
        @SerializedName("case")
        private CaseBean caseX;
        /**
         * Null if the response has no "result" key; callers must check before looping.
         */
        private java.util.List<ResultBean> result;

        public CaseBean getCaseX() {
            return caseX;
        }

        public void setCaseX(CaseBean caseX) {
            this.caseX = caseX;
        }

        /**
         * Returns the stored list directly; edits by a caller change this bean's contents.
         */
        public java.util.List<ResultBean> getResult() {
            return result;
        }

        public void setResult(java.util.List<ResultBean> result) {
            this.result = result;
        }

        public static class CaseBean {
            /**
             * Unlike the NibpResult case record, this one has a dataDate and no imei.
             */
            private String dataDate;
            private int cid;
            private String uploadTime;
            private int memberId;
            /**
             * Stored as a bare int with no unit conversion; a missing key leaves 0.
             */
            private int deepSleepDuration;

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getDeepSleepDuration() {
                return deepSleepDuration;
            }

            public void setDeepSleepDuration(int deepSleepDuration) {
                this.deepSleepDuration = deepSleepDuration;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }
        }

        /**
         * Field for field the same as CaseBean; one instance per element of the "result" array.
         */
        public static class ResultBean {
            private int cid;
            private String dataDate;
            private int deepSleepDuration;
            private int memberId;
            /**
             * Raw string as received; any ordering or parsing by time is left to callers.
             */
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

            public int getDeepSleepDuration() {
                return deepSleepDuration;
            }

            public void setDeepSleepDuration(int deepSleepDuration) {
                this.deepSleepDuration = deepSleepDuration;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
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

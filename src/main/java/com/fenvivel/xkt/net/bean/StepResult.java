/*
 * Models a response whose biz pairs one "case" record with a "result" list, each entry holding
 * stepCount, dataDate, uploadTime, imei, cid and memberId. Gson fills StepResult, its BizBean and
 * the nested CaseBean and ResultBean list; the beans share no state and need no call order.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

public class StepResult extends BaseData {


    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * "case" cannot be a Java field name, so this annotation binds that key to caseX; for
         * {"case":{"stepCount":5000}} getCaseX().getStepCount() returns 5000.
         */
        @SerializedName("case")
        private CaseBean caseX;
        /**
         * Left null when "result" is absent, and an empty list when it is an empty array.
         */
        private java.util.List<ResultBean> result;

        public CaseBean getCaseX() {
            return caseX;
        }

        public void setCaseX(CaseBean caseX) {
            this.caseX = caseX;
        }

        /**
         * Hands back the stored list itself; no copy is made.
         */
        public java.util.List<ResultBean> getResult() {
            return result;
        }

        public void setResult(java.util.List<ResultBean> result) {
            this.result = result;
        }

        public static class CaseBean {
            private String dataDate;
            /**
             * imei appears in both step beans, unlike the SleepReult beans.
             */
            private String imei;
            private String uploadTime;
            private int cid;
            private int memberId;
            /**
             * A missing key leaves 0, the same as a sent count of zero.
             */
            private int stepCount;

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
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

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public int getStepCount() {
                return stepCount;
            }

            public void setStepCount(int stepCount) {
                this.stepCount = stepCount;
            }
        }

        /**
         * Same six fields as CaseBean, one instance per element of the "result" array.
         */
        public static class ResultBean {
            private int cid;
            private String dataDate;
            private String imei;
            private int memberId;
            /**
             * int caps a count at Integer.MAX_VALUE; Gson rejects a larger JSON number with an
             * exception instead of wrapping it.
             */
            private int stepCount;
            /**
             * Kept as raw text from the response; no date parsing happens here.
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

            public int getStepCount() {
                return stepCount;
            }

            public void setStepCount(int stepCount) {
                this.stepCount = stepCount;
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

/*
 * Wraps an ECG response whose biz payload pairs a single case record with a list of result
 * records. CaseBean and ResultBean declare the same five fields (cid, dataDate, memberId, pulse,
 * uploadTime) but are separate classes, so code cannot pass one where the other is expected, and a
 * field added to one must be added to the other by hand. Nothing here links the case to the list
 * or checks that its cid or memberId appears among the results.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcgResult extends BaseData{


    /**
     * Null when the response has no biz object, in which case neither nested value can be reached.
     */
    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        // "case" is a Java keyword, so the JSON key is mapped onto caseX
        @SerializedName("case")
        private CaseBean caseX;
        /**
         * Null, not empty, when the key is absent, unlike the int fields below, which fall back to
         * 0.
         */
        private List<ResultBean> result;

        public CaseBean getCaseX() {
            return caseX;
        }

        public void setCaseX(CaseBean caseX) {
            this.caseX = caseX;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class CaseBean {
            private int cid;
            private String dataDate;
            private int memberId;
            /**
             * A whole-number int, 0 when the key is missing.
             */
            private int pulse;
            private String uploadTime;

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

            public int getPulse() {
                return pulse;
            }

            public void setPulse(int pulse) {
                this.pulse = pulse;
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
         * Same layout as CaseBean, with one instance per element of the result array.
         */
        public static class ResultBean {
            private int cid;
            private String dataDate;
            private int memberId;
            private int pulse;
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

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public int getPulse() {
                return pulse;
            }

            public void setPulse(int pulse) {
                this.pulse = pulse;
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

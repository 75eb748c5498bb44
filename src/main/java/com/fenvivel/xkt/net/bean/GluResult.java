/*
 * Wraps a response whose BizBean carries one record under the JSON key "case" and a list of
 * records under "result", using Gson's @SerializedName where the Java name cannot match the key.
 * CaseBean and ResultBean hold identical fields but are separate types, so a single record and a
 * list entry cannot be swapped without copying. Every member only stores and returns, so a missing
 * key leaves object fields null and numbers at 0.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GluResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {

        // "case" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("case")
        private CaseBean caseX;

        /**
         * Independent of caseX; either may be null when its key is absent, and an empty JSON array
         * gives an empty list, not null.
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

        /**
         * Same seven fields as ResultBean below, with accessors in another order; a field added to
         * one has to be added to the other by hand.
         */
        public static class CaseBean {
            private int bgType;
            /**
             * A double, so a fractional value such as 5.6 is kept as sent, within double
             * precision.
             */
            private double bgValue;
            private int cid;
            private String imei;
            /**
             * Gson's int handling rejects a fractional or out-of-range memberId with a parse error
             * instead of rounding it; bgType and cid behave the same.
             */
            private int memberId;
            private String uploadTime;
            private String dataDate;

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
            }

            public double getBgValue() {
                return bgValue;
            }

            public void setBgValue(double bgValue) {
                this.bgValue = bgValue;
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
        }

        /**
         * One entry of the result list; Gson builds one instance per array element through this
         * class's no-argument constructor.
         */
        public static class ResultBean {
            private int bgType;
            private double bgValue;
            private int cid;
            private String imei;
            private int memberId;
            private String uploadTime;
            private String dataDate;

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
            }

            public double getBgValue() {
                return bgValue;
            }

            public void setBgValue(double bgValue) {
                this.bgValue = bgValue;
            }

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

            /**
             * uploadTime and dataDate are plain Strings that are never parsed here, so their
             * formats depend entirely on the response.
             */
            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}

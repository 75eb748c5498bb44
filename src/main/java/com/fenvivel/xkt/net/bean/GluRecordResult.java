/*
 * Wraps a list-shaped response: the outer object holds a BizBean whose result is a list of
 * ResultBean records, each a flat set of seven fields with no logic, so an unset list reads as
 * null rather than empty.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class GluRecordResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * getResult returns this same list object, not a copy, so adding or removing entries
         * through it changes what every holder of the BizBean sees.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Has the same seven field names and types as CaseBean and ResultBean in GluResult, yet is
         * a separate class, so values move between them only field by field.
         */
        public static class ResultBean {
            private int bgType;
            private double bgValue;
            private int cid;
            private String imei;
            private int memberId;
            private String uploadTime;
            /**
             * Kept as an unparsed String, like uploadTime; its format is whatever was set.
             */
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

/*
 * Wraps a week's blood glucose response in which BizBean holds the summary figures ave, min and
 * max beside a list of individual readings in result, each one a ResultBean. All types are plain
 * holders filled field by field, and nothing here computes the summaries from the list or checks
 * that they agree with it.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class BloodGlucoseForWeekResult extends BaseData{

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * All three summaries are int, so they hold whole numbers only and read 0 when the key is
         * missing, the same as a genuine zero.
         */
        private int ave;
        private int min;
        private int max;
        /**
         * Null, not empty, when the response omits result, so check it before iterating.
         */
        private List<ResultBean> result;

        public int getAve() {
            return ave;
        }

        public void setAve(int ave) {
            this.ave = ave;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            /**
             * A bare int code; this class defines no constants or mapping for its values.
             */
            private int bgType;
            private int bgValue;
            private int cid;
            /**
             * Dates and times stay raw strings with no parsing, so sorting or comparing them works
             * only as text.
             */
            private String dataDate;
            private String imei;
            private int memberId;
            private String uploadTime;

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
            }

            public int getBgValue() {
                return bgValue;
            }

            public void setBgValue(int bgValue) {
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

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}

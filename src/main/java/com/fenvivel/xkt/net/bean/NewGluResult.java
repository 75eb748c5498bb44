/*
 * Holds a blood-glucose response: biz carries one latest GluBean plus a list of GluResultBean,
 * each grouping GItemBean readings under one dataDate string. The latest reading keeps its type
 * and value as Strings defaulting to "0", while grouped items use int and float defaulting to 0,
 * so the two need different handling. biz and both lists start null.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * 血糖信息
 */

public class NewGluResult extends BaseData {
    private BizBean biz = null;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }


    public static class BizBean {
        /**
         * Typed GluBean, not GItemBean, so it also carries dataDate, dataSource and uploadTime,
         * which the per-day items lack.
         */
        private GluBean latestBloodGlucose = null;
        private List<GluResultBean> bloodGlucoses = null;

        public GluBean getLatestBloodGlucose() {
            return latestBloodGlucose;
        }

        public void setLatestBloodGlucose(GluBean latestBloodGlucose) {
            this.latestBloodGlucose = latestBloodGlucose;
        }

        public List<GluResultBean> getBloodGlucoses() {
            return bloodGlucoses;
        }

        public void setBloodGlucoses(List<GluResultBean> bloodGlucoses) {
            this.bloodGlucoses = bloodGlucoses;
        }
    }


    public static class GluBean {
        /**
         * Defaults are "0" rather than "", so Float.parseFloat(getBgValue()) on an unset bean
         * returns 0.0 instead of throwing.
         */
        private String bgType = "0";
        private String bgValue = "0";
        private String dataDate = "";
        private String dataSource = "";
        private String uploadTime = "";

        public String getBgType() {
            return bgType;
        }

        public void setBgType(String bgType) {
            this.bgType = bgType;
        }

        public String getBgValue() {
            return bgValue;
        }

        public void setBgValue(String bgValue) {
            this.bgValue = bgValue;
        }

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public String getDataSource() {
            return dataSource;
        }

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    public static class GluResultBean {
        private String dataDate = "";
        /**
         * Same name as BizBean's list but one level down: this holds GItemBean readings for one
         * date, so getBloodGlucoses() returns different types at each level. It is null until set,
         * even when dataDate is filled.
         */
        private List<GItemBean> bloodGlucoses = null;

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public List<GItemBean> getBloodGlucoses() {
            return bloodGlucoses;
        }

        public void setBloodGlucoses(List<GItemBean> bloodGlucoses) {
            this.bloodGlucoses = bloodGlucoses;
        }
    }


    public static class GItemBean {
        /**
         * Here the type is an int code and the value a float, so comparing with GluBean means
         * parsing its String fields, turning "6.1" into 6.1f.
         */
        private int bgType = 0;
        private float bgValue = 0;

        public int getBgType() {
            return bgType;
        }

        public void setBgType(int bgType) {
            this.bgType = bgType;
        }

        public float getBgValue() {
            return bgValue;
        }

        public void setBgValue(float bgValue) {
            this.bgValue = bgValue;
        }
    }

}

/*
 * Holds a blood-pressure response as plain data: a BizBean with the latest reading and a list of
 * readings, both typed as BloodPressuresBean so one record shape serves in either place. Every
 * field passes through plain getters and setters. Object references start as null, and readings
 * default to an empty date and zero values.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class NewNibpResult extends BaseData {

    /**
     * biz : {"latestBloodPressure":{"dataDate":"","dbp":0,"sbp":0},
     *        "bloodPressures":[]}
     */

    private BizBean biz = null;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * latestBloodPressure : {"dataDate":"","dbp":0,"sbp":0}
         * bloodPressures : []
         */

        private BloodPressuresBean latestBloodPressure = null;
        /**
         * Starts as null, like latestBloodPressure, so each of the two must be checked separately
         * before use.
         */
        private List<BloodPressuresBean> bloodPressures = null;

        public BloodPressuresBean getLatestBloodPressure() {
            return latestBloodPressure;
        }

        public void setLatestBloodPressure(BloodPressuresBean latestBloodPressure) {
            this.latestBloodPressure = latestBloodPressure;
        }

        public List<BloodPressuresBean> getBloodPressures() {
            return bloodPressures;
        }

        public void setBloodPressures(List<BloodPressuresBean> bloodPressures) {
            this.bloodPressures = bloodPressures;
        }

    }

    /**
     * Static, so readings can be created without an enclosing result. A reading whose fields were
     * never set has an empty dataDate and dbp and sbp of 0, which cannot be told apart from a real
     * zero reading.
     */
    public static class BloodPressuresBean{
        private String dataDate = "";
        private float dbp = 0f;
        private float sbp = 0f;

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public float getDbp() {
            return dbp;
        }

        public void setDbp(float dbp) {
            this.dbp = dbp;
        }

        public float getSbp() {
            return sbp;
        }

        public void setSbp(float sbp) {
            this.sbp = sbp;
        }
    }
}

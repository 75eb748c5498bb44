/*
 * Holds a sleep response as plain data: a BizBean with the most recent SleepBean and a list of
 * SleepBeans, both using one record type. Values are only stored and returned. The biz reference,
 * the latest entry and the list all start as null.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class NewSleepResult extends BaseData {

    private BizBean biz = null;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {

        /**
         * Each starts as null and is set independently, so having one does not mean the other is
         * present.
         */
        private SleepBean latestSleepData = null;
        private List<SleepBean> sleepDatas = null;

        public SleepBean getLatestSleepData() {
            return latestSleepData;
        }

        public void setLatestSleepData(SleepBean latestSleepData) {
            this.latestSleepData = latestSleepData;
        }

        public List<SleepBean> getSleepDatas() {
            return sleepDatas;
        }

        public void setSleepDatas(List<SleepBean> sleepDatas) {
            this.sleepDatas = sleepDatas;
        }
    }

    /**
     * A dated sleep record with three float measures that default to 0 and two text fields,
     * dataDate and uploadTime, that default to empty. The same shape appears as
     * NewHealthDataResult.SleepDataOfLatestWeekBean.Sleep, but the two are distinct types.
     */
    public static class SleepBean{

        private String dataDate = "";
        private float deepSleepDuration = 0f;
        private float sleepDuration = 0f;
        private float sleepQuality = 0f;
        private String uploadTime = "";

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public float getDeepSleepDuration() {
            return deepSleepDuration;
        }

        public void setDeepSleepDuration(float deepSleepDuration) {
            this.deepSleepDuration = deepSleepDuration;
        }

        public float getSleepDuration() {
            return sleepDuration;
        }

        public void setSleepDuration(float sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

        public float getSleepQuality() {
            return sleepQuality;
        }

        public void setSleepQuality(float sleepQuality) {
            this.sleepQuality = sleepQuality;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }
}

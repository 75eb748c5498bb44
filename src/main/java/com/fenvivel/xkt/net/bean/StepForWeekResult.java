/*
 * Maps the weekly step summary. The max, min and ave values arrive as ints, and result holds each
 * reading with its upload time as text.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.hdStep.forWeek: the week's maximum, minimum and average
 * steps, with the readings they come from.
 */
public class StepForWeekResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private int max;
        private int min;
        /**
         * ave is an int, so it holds no fraction. Missing fields read 0.
         */
        private int ave;
        private List<ResultBean> result;

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getAve() {
            return ave;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String uploadTime;
            /**
             * Here stepCount is an int. HistStepResult.HSData carries the day's steps as a String
             * instead.
             */
            private int stepCount;

            public String getUploadTime() {
                return uploadTime;
            }

            public int getStepCount() {
                return stepCount;
            }
        }
    }
}

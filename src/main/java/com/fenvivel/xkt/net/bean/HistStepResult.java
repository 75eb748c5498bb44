package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.hdStep.byTime as StepActivity reads it: one entry per day.
 */
public class HistStepResult extends BaseData {

    private List<HSData> biz;

    public List<HSData> getBiz() {
        return biz;
    }

    /**
     * stepCount is a String; StepActivity parses it with Float.parseFloat.
     */
    public static class HSData {
        private String dataDate;
        private String stepCount;

        public String getDataDate() {
            return dataDate;
        }

        public String getStepCount() {
            return stepCount;
        }
    }
}

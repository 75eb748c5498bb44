/*
 * Wraps a TodayStep payload: a step count, distance and calories as strings, and a float target.
 */
package com.fenvivel.xkt.net.bean;

public class TSResult extends BaseData {

    /**
     * Starts null, so getBiz() returns null until a payload is set.
     */
    private TodayStep biz = null;

    public TodayStep getBiz() {
        return biz;
    }

    public void setBiz(TodayStep biz) {
        this.biz = biz;
    }

    public static class TodayStep {

        /**
         * These initializers run in the no-argument constructor, so unset text fields read as
         * empty strings and numbers as zero rather than null.
         */
        private int todaySteps = 0;
        private String distance = "";
        private String calories = "";
        /**
         * A float, unlike the int todaySteps, so a target of 8000 reads back as 8000.0.
         */
        private float targetStep = 0.0f;

        public int getTodaySteps() {
            return todaySteps;
        }

        public void setTodaySteps(int todaySteps) {
            this.todaySteps = todaySteps;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCalories() {
            return calories;
        }

        public void setCalories(String calories) {
            this.calories = calories;
        }

        public float getTargetStep() {
            return targetStep;
        }

        public void setTargetStep(float targetStep) {
            this.targetStep = targetStep;
        }
    }
}

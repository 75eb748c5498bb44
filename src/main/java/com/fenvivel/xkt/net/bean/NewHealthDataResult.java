/*
 * Holds one response's weekly health summary as plain data. The top-level object carries a single
 * BizBean, which in turn carries five separate summaries: blood glucose, steps, sleep, blood
 * pressure and pulse. Each summary keeps avgValue, minValue and maxValue as String fields,
 * sometimes with trend, abnormal or range text as well, beside a list of dated entries. The
 * glucose entries nest one level deeper into a list of typed readings. No method computes
 * anything: each getter returns the stored reference and each setter replaces it, so callers walk
 * the tree from getBiz downwards and must check every object and list reference for null, since
 * all of them start as null.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 *实体类
 */
public class NewHealthDataResult extends BaseData {

    /**
     * Stays null until setBiz runs, so a chain such as getBiz().getStepDataOfLatestWeek() throws a
     * NullPointerException on an instance whose biz was never set.
     */
    private BizBean biz = null;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * Static, so it can be created without an enclosing result. The five summaries start as null
     * and are set independently, so any subset may be present and each one has to be tested on its
     * own rather than inferred from another.
     */
    public static class BizBean {

        private BloodGlucoseDataOfLatestWeekBean bloodGlucoseDataOfLatestWeek = null;
        private StepDataOfLatestWeekBean stepDataOfLatestWeek = null;
        private SleepDataOfLatestWeekBean sleepDataOfLatestWeek = null;
        private BloodPressureDataOfLatestWeekBean bloodPressureDataOfLatestWeek = null;
        private PulseDataOfLatestWeekBean pulseDataOfLatestWeek = null;

        public BloodGlucoseDataOfLatestWeekBean getBloodGlucoseDataOfLatestWeek() {
            return bloodGlucoseDataOfLatestWeek;
        }

        public void setBloodGlucoseDataOfLatestWeek(BloodGlucoseDataOfLatestWeekBean bloodGlucoseDataOfLatestWeek) {
            this.bloodGlucoseDataOfLatestWeek = bloodGlucoseDataOfLatestWeek;
        }

        public StepDataOfLatestWeekBean getStepDataOfLatestWeek() {
            return stepDataOfLatestWeek;
        }

        public void setStepDataOfLatestWeek(StepDataOfLatestWeekBean stepDataOfLatestWeek) {
            this.stepDataOfLatestWeek = stepDataOfLatestWeek;
        }

        public SleepDataOfLatestWeekBean getSleepDataOfLatestWeek() {
            return sleepDataOfLatestWeek;
        }

        public void setSleepDataOfLatestWeek(SleepDataOfLatestWeekBean sleepDataOfLatestWeek) {
            this.sleepDataOfLatestWeek = sleepDataOfLatestWeek;
        }

        public BloodPressureDataOfLatestWeekBean getBloodPressureDataOfLatestWeek() {
            return bloodPressureDataOfLatestWeek;
        }

        public void setBloodPressureDataOfLatestWeek(BloodPressureDataOfLatestWeekBean bloodPressureDataOfLatestWeek) {
            this.bloodPressureDataOfLatestWeek = bloodPressureDataOfLatestWeek;
        }

        public PulseDataOfLatestWeekBean getPulseDataOfLatestWeek() {
            return pulseDataOfLatestWeek;
        }

        public void setPulseDataOfLatestWeek(PulseDataOfLatestWeekBean pulseDataOfLatestWeek) {
            this.pulseDataOfLatestWeek = pulseDataOfLatestWeek;
        }
    }

    /**
     * The three aggregates are text and default to the empty string, so a reader that needs
     * numbers must parse them and decide what an empty value means. The dated readings below are
     * held as floats instead.
     */
    public static class BloodGlucoseDataOfLatestWeekBean {
        private String avgValue = "";
        private String minValue = "";
        private String maxValue = "";
        /**
         * Each element groups the readings for one dataDate. The field stays null, not an empty
         * list, until setBloodGlucoses is called.
         */
        private List<BloodGlucose> bloodGlucoses = null;

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        /**
         * Returns the held list itself rather than a copy, so any change a caller makes to it also
         * changes this object; the setter likewise keeps the caller's list.
         */
        public List<BloodGlucose> getBloodGlucoses() {
            return bloodGlucoses;
        }

        public void setBloodGlucoses(List<BloodGlucose> bloodGlucoses) {
            this.bloodGlucoses = bloodGlucoses;
        }

        /**
         * Declared without static, so each BloodGlucose is an inner instance bound to an enclosing
         * BloodGlucoseDataOfLatestWeekBean and can only be created through one, as in outer.new
         * BloodGlucose(). BGItem inside it is bound to a BloodGlucose in the same way.
         */
        public class BloodGlucose {
            private String dataDate = "";
            /**
             * Has the same name as the outer bloodGlucoses list but a different element type: here
             * the elements are BGItem readings for this one date, not BloodGlucose days.
             * getBloodGlucoses therefore returns different types at the two levels.
             */
            private List<BGItem> bloodGlucoses = null;

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public List<BGItem> getBloodGlucoses() {
                return bloodGlucoses;
            }

            public void setBloodGlucoses(List<BGItem> bloodGlucoses) {
                this.bloodGlucoses = bloodGlucoses;
            }

            /**
             * A single reading. bgType is an int code whose meanings are not defined in this
             * class. Both fields default to zero, so an item whose fields were never set reads the
             * same as a reading of type 0 with value 0.
             */
            public class BGItem{
                private int bgType = 0;
                private float bgValue = 0f;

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
    }

    /**
     * Step summary. It is also a non-static inner class, so an instance can only be created
     * through an existing NewHealthDataResult. Beside the shared aggregates it keeps trend,
     * complete and targetStep, all as text that defaults to empty.
     */
    public class StepDataOfLatestWeekBean {
        private String avgValue = "";
        private String minValue = "";
        private String trend = "";
        private String maxValue = "";
        private String complete = "";
        /**
         * Null until setSteps is called; each Step entry pairs a dataDate with a count.
         */
        private List<Step> steps = null;
        private String targetStep = "";

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getComplete() {
            return complete;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public List<Step> getSteps() {
            return steps;
        }

        public void setSteps(List<Step> steps) {
            this.steps = steps;
        }

        public String getTargetStep() {
            return targetStep;
        }

        public void setTargetStep(String targetStep) {
            this.targetStep = targetStep;
        }

        /**
         * stepCount is a float, so a caller that wants a whole number has to round or truncate it
         * itself. Like its enclosing class, Step is an inner class and needs an enclosing summary
         * instance.
         */
        public class Step {
            private String dataDate = "";
            private float stepCount = 0f;

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public float getStepCount() {
                return stepCount;
            }

            public void setStepCount(float stepCount) {
                this.stepCount = stepCount;
            }
        }
    }

    /**
     * This summary and its Sleep entries are both static nested classes, so either can be created
     * on its own. The Step, BloodGlucose, BloodPressure and Pulse entry classes are inner classes
     * and need an enclosing instance.
     */
    public static class SleepDataOfLatestWeekBean {
        private String avgValue = "";
        private String minValue = "";
        private String maxValue = "";
        private List<Sleep> sleeps = null;

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public List<Sleep> getSleeps() {
            return sleeps;
        }

        public void setSleeps(List<Sleep> sleeps) {
            this.sleeps = sleeps;
        }

        /**
         * Has the same fields as NewSleepResult.SleepBean (dataDate, three float measures and
         * uploadTime) but is a separate type, so values move between the two only by copying each
         * field.
         */
        public static class Sleep {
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

    /**
     * Blood-pressure summary. Beside the aggregates it keeps abnormal and trend, plus separate
     * safe-range text for dbp and for sbp. The summary itself is static, but its BloodPressure
     * entry is an inner class, so entries need an instance of this summary to be created.
     */
    public static class BloodPressureDataOfLatestWeekBean {
        private String avgValue = "";
        private String minValue = "";
        private String abnormal = "";
        private String dbpSafeRange = "";
        private String trend = "";
        private String maxValue = "";
        private String sbpSafeRange = "";
        /**
         * Null until setBloodPressures is called, not an empty list.
         */
        private List<BloodPressure> bloodPressures = null;

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(String abnormal) {
            this.abnormal = abnormal;
        }

        public String getDbpSafeRange() {
            return dbpSafeRange;
        }

        public void setDbpSafeRange(String dbpSafeRange) {
            this.dbpSafeRange = dbpSafeRange;
        }

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getSbpSafeRange() {
            return sbpSafeRange;
        }

        public void setSbpSafeRange(String sbpSafeRange) {
            this.sbpSafeRange = sbpSafeRange;
        }

        public List<BloodPressure> getBloodPressures() {
            return bloodPressures;
        }

        public void setBloodPressures(List<BloodPressure> bloodPressures) {
            this.bloodPressures = bloodPressures;
        }

        /**
         * A dated pair of dbp and sbp floats, both defaulting to 0. It has the same shape as
         * NewNibpResult.BloodPressuresBean but is a distinct type and cannot be assigned in its
         * place.
         */
        public class BloodPressure {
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

    /**
     * Pulse summary with a single safeRange, where the blood-pressure summary keeps one range per
     * value. Like the other summaries, all of its text fields default to empty.
     */
    public static class PulseDataOfLatestWeekBean {
        private String avgValue = "";
        private String minValue = "";
        private String abnormal = "";
        private String trend = "";
        private String maxValue = "";
        private String safeRange = "";
        /**
         * Null until setPulses is called; each element holds one dated pulse value.
         */
        private List<Pulse> pulses = null;

        public String getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(String abnormal) {
            this.abnormal = abnormal;
        }

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getSafeRange() {
            return safeRange;
        }

        public void setSafeRange(String safeRange) {
            this.safeRange = safeRange;
        }

        public List<Pulse> getPulses() {
            return pulses;
        }

        public void setPulses(List<Pulse> pulses) {
            this.pulses = pulses;
        }

        /**
         * A dated pulse value held as a float. As an inner class, each instance belongs to an
         * enclosing PulseDataOfLatestWeekBean.
         */
        public class Pulse {
            private String dataDate = "";
            private float pulse = 0f;

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public float getPulse() {
                return pulse;
            }

            public void setPulse(float pulse) {
                this.pulse = pulse;
            }
        }
    }
}

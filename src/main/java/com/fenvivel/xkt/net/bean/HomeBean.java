/*
 * Describes the vendor home-page answer as a tree of plain holders. DataBean groups one section
 * per reading type, and every value is reached through getters. No class here has a setter or a
 * constructor, so the values come only from whatever fills the private fields. The nested classes
 * are static, so each can be created without an outer instance.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of the vendor's healthdata/index: the member's latest readings under "data", without
 * sts/rmk. A section is null when the member has no such reading.
 */
public class HomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BloodGlucoseBean bloodGlucose;
        private BloodPressureBean bloodPressure;
        private PulseBean pulse;
        private SleepBean sleep;
        /**
         * Being a primitive int, step reads 0 when the answer leaves it out, so a missing value
         * looks the same as zero steps.
         */
        private int step;

        public BloodGlucoseBean getBloodGlucose() {
            return bloodGlucose;
        }

        public BloodPressureBean getBloodPressure() {
            return bloodPressure;
        }

        public PulseBean getPulse() {
            return pulse;
        }

        public SleepBean getSleep() {
            return sleep;
        }

        public int getStep() {
            return step;
        }

        /**
         * bgValue is a decimal number as text (mmol/L).
         */
        public static class BloodGlucoseBean {
            /**
             * Callers must parse bgValue before doing any arithmetic with it. Its dataTime is also
             * kept as text and is not converted here.
             */
            private String bgValue;
            private String dataTime;

            public String getBgValue() {
                return bgValue;
            }

            public String getDataTime() {
                return dataTime;
            }
        }

        public static class BloodPressureBean {
            /**
             * sbp and dbp are primitive ints, so a pressure section without them reads 0/0 rather
             * than null.
             */
            private int sbp;
            private int dbp;
            private String dataTime;

            public int getSbp() {
                return sbp;
            }

            public int getDbp() {
                return dbp;
            }

            public String getDataTime() {
                return dataTime;
            }
        }

        public static class PulseBean {
            /**
             * The pulse value is an int as well, and it defaults to 0 when it is absent.
             */
            private int pulse;
            private String dataTime;

            public int getPulse() {
                return pulse;
            }

            public String getDataTime() {
                return dataTime;
            }
        }

        /**
         * Durations are whole minutes as text; HomeMainFrag parses them with Integer.parseInt.
         */
        public static class SleepBean {
            /**
             * Integer.parseInt throws NumberFormatException on empty text or on a decimal such as
             * "7.5", so the durations must be whole numbers.
             */
            private String deepSleepDuration;
            private String sleepDuration;
            private String dataDate;

            public String getDeepSleepDuration() {
                return deepSleepDuration;
            }

            public String getSleepDuration() {
                return sleepDuration;
            }

            public String getDataDate() {
                return dataDate;
            }
        }
    }
}

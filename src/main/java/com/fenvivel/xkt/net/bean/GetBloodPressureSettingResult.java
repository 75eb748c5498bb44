/*
 * Parses the stored blood pressure alarm setting, nested as biz then result. It carries systolic
 * and diastolic lower and upper limits and an on/off switch.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.getBloodPressureSetting: the alarm limits in mmHg and the alarm
 * switch (0 off).
 */
public class GetBloodPressureSettingResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * All five values are ints, so an absent key reads as 0, which for alarmSwitch is the
             * off state.
             */
            private int sbpMin;
            private int sbpMax;
            private int dbpMin;
            private int dbpMax;
            private int alarmSwitch;

            public int getSbpMin() {
                return sbpMin;
            }

            public int getSbpMax() {
                return sbpMax;
            }

            public int getDbpMin() {
                return dbpMin;
            }

            public int getDbpMax() {
                return dbpMax;
            }

            public int getAlarmSwitch() {
                return alarmSwitch;
            }
        }
    }
}

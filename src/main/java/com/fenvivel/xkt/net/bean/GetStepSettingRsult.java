/*
 * Parses the step target setting, reached through biz then result. The target is an int, so a
 * missing value reads as 0, the same as no target.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.getStepSetting: biz.result.targetStep, 0 when no target is set.
 */
public class GetStepSettingRsult extends BaseData {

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
            private int targetStep;

            public int getTargetStep() {
                return targetStep;
            }
        }
    }
}

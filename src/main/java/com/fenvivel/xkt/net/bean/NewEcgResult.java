/*
 * Holds a pulse response: biz pairs one latest PulseBean with a list of PulseBean readings, each a
 * date string and a float pulse. biz, latestPulse and pulses start null, so callers must check
 * them before use.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * 心率信息
 */

public class NewEcgResult extends BaseData {

    private BizBean biz = null;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }


    public static class BizBean {
        private PulseBean latestPulse = null;
        private List<PulseBean> pulses = null;

        public PulseBean getLatestPulse() {
            return latestPulse;
        }

        public void setLatestPulse(PulseBean latestPulse) {
            this.latestPulse = latestPulse;
        }

        public List<PulseBean> getPulses() {
            return pulses;
        }

        public void setPulses(List<PulseBean> pulses) {
            this.pulses = pulses;
        }
    }


    public static class PulseBean {
        private String dataDate = "";
        /**
         * A float rather than a String, so an unset reading stays 0 and cannot be told apart from
         * a real 0.
         */
        private float pulse = 0;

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

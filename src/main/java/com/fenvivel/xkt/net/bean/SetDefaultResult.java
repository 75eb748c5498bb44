/*
 * Holds a biz payload with a member_id and an imei, both strings stored and returned unchanged.
 */
package com.fenvivel.xkt.net.bean;

public class SetDefaultResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        /**
         * Named member_id, not memberId as in the other beans, so a name-based JSON mapper fills
         * it only from a "member_id" key.
         */
        private String member_id;
        private String imei;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}

/*
 * Holds the ids and phone number of the newly registered member under biz, all kept as text.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.register: the new member's ids and phone number.
 */
public class RegisterReult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    /**
     * biz has no profile details such as name or avatar; only the ids and the phone number come
     * back.
     */
    public static class BizBean {
        private String memberId;
        private String userId;
        private String phoneNo;

        public String getMemberId() {
            return memberId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }
    }
}

/*
 * Holds the profile returned after a WeChat account is bound to a phone number. All values are
 * kept as text under biz.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.thirdLogin.bindPhone: the profile of the member the WeChat account is
 * now bound to.
 */
public class ThirdPersonInfoRsult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    /**
     * This is a smaller set than the login profile: there is no userId, nickName, userAccount or
     * headPic, so those fields have to come from elsewhere.
     */
    public static class BizBean {
        private String memberId;
        private String phoneNo;
        private String realName;
        private String identityCard;
        private String email;

        public String getMemberId() {
            return memberId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getEmail() {
            return email;
        }
    }
}

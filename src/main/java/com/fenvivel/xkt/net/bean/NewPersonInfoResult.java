/*
 * Carries the profile from the login answer under biz. The status envelope comes from BaseData.
 * Every profile field is a String, so ids and the phone number are kept exactly as the server sent
 * them.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.login: the member's profile, saved to AccountUtils. genderView is the
 * gender as text ("男"/"女").
 */
public class NewPersonInfoResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        /**
         * memberId and userId are separate ids and are stored side by side; one cannot be derived
         * from the other.
         */
        private String memberId;
        private String userId;
        private String userAccount;
        private String phoneNo;
        private String nickName;
        private String realName;
        private String headPic;
        private String identityCard;
        private String email;
        /**
         * genderView holds display text rather than a code, so any comparison must use the exact
         * strings "男" or "女".
         */
        private String genderView;

        public String getMemberId() {
            return memberId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getEmail() {
            return email;
        }

        public String getGenderView() {
            return genderView;
        }
    }
}

/*
 * Maps the answer of the WeChat sign-in. Callers first check is_auth to choose a path. While it is
 * false, the account still has to be bound to a phone number. Once it is true, profile holds the
 * member to sign in as.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.thirdLogin: is_auth is false while the WeChat account is not bound to
 * a phone number yet; otherwise profile is the bound member's profile.
 */
public class ThirdLoginReult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        /**
         * Being a primitive boolean, is_auth reads false when the field is absent, so a missing
         * flag is treated as an unbound account.
         */
        private boolean is_auth;
        /**
         * Read profile only after is_auth has been checked, because its contents are only
         * meaningful for a bound account.
         */
        private ProfileBean profile;

        /**
         * The getter name comes from the field name is_auth under the boolean "is" prefix rule,
         * which is why the prefix appears twice.
         */
        public boolean isIs_auth() {
            return is_auth;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        /**
         * Unlike NewPersonInfoResult.BizBean, this profile has no genderView field.
         */
        public static class ProfileBean {
            private String memberId;
            private String userId;
            private String userAccount;
            private String phoneNo;
            private String nickName;
            private String realName;
            private String headPic;
            private String identityCard;
            private String email;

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
        }
    }
}

package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.profile.update: the saved profile. gender is 1 for male, 0 for
 * female; genderView is the same as text.
 */
public class UpdataInfoResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private String nickName;
        private String realName;
        private String phoneNo;
        private int gender;
        private String genderView;

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public int getGender() {
            return gender;
        }

        public String getGenderView() {
            return genderView;
        }
    }
}

/*
 * Parses the detail answer for one follow relation. biz holds a member profile, a follower
 * profile, the relation's note and its creation time. The two profile types differ only in that
 * the follower lacks a nickname.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.followerDetail: profile of the followed member or of the follower,
 * with the relation's note and time.
 */
public class CareBean extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    /**
     * Either profile may be null when the answer omits it, since nothing fills these fields by
     * default.
     */
    public static class BizBean {
        private MemberBean member;
        private FollowerBean follower;
        private String relationDesc;
        private String createTime;

        public MemberBean getMember() {
            return member;
        }

        public FollowerBean getFollower() {
            return follower;
        }

        public String getRelationDesc() {
            return relationDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public static class MemberBean {
            private String gender;
            /**
             * age is a primitive, so a missing value reads as 0 rather than null; callers cannot
             * tell an absent age from zero.
             */
            private int age;
            private String nickName;
            private String phoneNum;
            private String birthday;
            private String orgName;

            public String getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            /**
             * birthday is kept as the raw string of the answer; no parsing is done here.
             */
            public String getBirthday() {
                return birthday;
            }

            public String getOrgName() {
                return orgName;
            }
        }

        /**
         * There is no nickName field, so the follower side offers no nickname.
         */
        public static class FollowerBean {
            private String gender;
            private int age;
            private String phoneNum;
            private String birthday;
            private String orgName;

            public String getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getOrgName() {
                return orgName;
            }
        }
    }
}

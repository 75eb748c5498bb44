/*
 * Parses the answer to following or unfollowing someone. biz carries the relation's note and
 * creation time plus the two people involved, both read through the same PersonBean shape.
 */
package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.toFollow / unFollow: the follow relation with both persons.
 */
public class AttentionDetailsResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private String relationDesc;
        private String createTime;
        /**
         * member is the followed side and follower the following side. Both use PersonBean, so
         * each has only a gender, a nickname and an organisation name.
         */
        private PersonBean member;
        private PersonBean follower;

        public String getRelationDesc() {
            return relationDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public PersonBean getMember() {
            return member;
        }

        public PersonBean getFollower() {
            return follower;
        }

        /**
         * One side of the relation: the followed member or the follower.
         */
        public static class PersonBean {
            private String gender;
            private String nickName;
            private String orgName;

            public String getGender() {
                return gender;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrgName() {
                return orgName;
            }
        }
    }
}

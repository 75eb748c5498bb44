/*
 * Parses a list answer where each entry pairs a followed member with a follower. Which side a
 * screen reads depends on the request made, so the other side of an entry may be absent. Unlike
 * the other types here, MemberBean has setters, so it can also be built in code.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.myFollowing (each entry's member) and myFollowers (each entry's
 * follower).
 */
public class AttentionResult extends BaseData {

    /**
     * Null when the answer carries no biz; the getter does no defaulting.
     */
    private List<BizBean> biz;

    public List<BizBean> getBiz() {
        return biz;
    }

    public static class BizBean {
        private MemberBean member;
        private FollowerBean follower;

        public MemberBean getMember() {
            return member;
        }

        public FollowerBean getFollower() {
            return follower;
        }

        /**
         * A followed person; ChooseMemberActivity also builds one for the logged-in user.
         */
        public static class MemberBean {
            private String memberId;
            private String nickName;
            private String realName;
            private String headPic;

            public String getMemberId() {
                return memberId;
            }

            /**
             * Only memberId, realName and headPic can be set; nickName has no setter, so a bean
             * built in code keeps it null.
             */
            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }
        }

        /**
         * Same fields as MemberBean but read-only.
         */
        public static class FollowerBean {
            private String memberId;
            private String nickName;
            private String realName;
            private String headPic;

            public String getMemberId() {
                return memberId;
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
        }
    }
}

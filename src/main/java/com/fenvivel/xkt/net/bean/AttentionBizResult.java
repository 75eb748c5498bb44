/*
 * Holds the parsed answer of the attention overview as nested read-only beans. biz wraps result,
 * which carries three lists: people the user follows, people following the user, and service
 * staff. No class here has setters, so every value comes from parsing the answer. An absent key
 * leaves its field null, and leaves a list null rather than empty.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of healthCloud.app.myAttention: biz.result holds the persons I follow, the persons who
 * follow me and the care organisation's staff serving me.
 */
public class AttentionBizResult extends BaseData {

    private Biz biz;

    public Biz getBiz() {
        return biz;
    }

    /**
     * Wrapper level matching the answer's biz object; it only carries result.
     */
    public static class Biz {
        private Result result;

        public Result getResult() {
            return result;
        }

        public static class Result {
            /**
             * Each list getter returns its field as is, so callers must handle null as well as an
             * empty list.
             */
            private List<Following> following;
            private List<Follower> followers;
            /**
             * The element type's name starts lower-case; renaming that class also means changing
             * this field's declared type.
             */
            private List<orgServicer> orgServicers;

            public List<Following> getFollowing() {
                return following;
            }

            public List<Follower> getFollowers() {
                return followers;
            }

            public List<orgServicer> getOrgServicers() {
                return orgServicers;
            }

            /**
             * A person I follow.
             */
            public static class Following {
                /**
                 * Following and Follower carry the same five fields but are separate types, so
                 * code handling both lists cannot share one element type.
                 */
                private String memberId;
                private String userId;
                private String nickName;
                private String realName;
                private String headPic;

                public String getMemberId() {
                    return memberId;
                }

                public String getUserId() {
                    return userId;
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

            /**
             * A person who follows me.
             */
            public static class Follower {
                private String memberId;
                private String userId;
                private String nickName;
                private String realName;
                private String headPic;

                public String getMemberId() {
                    return memberId;
                }

                public String getUserId() {
                    return userId;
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

            /**
             * A staff member of the care organisation; specialty is shown after the name.
             */
            public static class orgServicer {
                /**
                 * Staff entries have no memberId or userId, only display data, so nothing here
                 * identifies a staff member beyond the names.
                 */
                private String nickName;
                private String realName;
                private String headPic;
                private String specialty;

                public String getNickName() {
                    return nickName;
                }

                public String getRealName() {
                    return realName;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public String getSpecialty() {
                    return specialty;
                }
            }
        }
    }
}

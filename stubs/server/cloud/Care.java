// Part of the replacement cloud (stubs/server): who follows whom.
package cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The follows between members, each with its relation and time.
 */
public final class Care {

    /** A follow: follower follows the member. */
    public static final class Follow {
        public String memberId;
        public String followerId;
        public String relationDesc = "";
        public String createTime;
    }

    private final CloudServer mServer;
    final List<Follow> mFollows = new ArrayList<>();

    Care(CloudServer server) {
        mServer = server;
    }

    /** The follows the member made (the people the member follows), oldest first. */
    List<Follow> following(String followerId) {
        List<Follow> follows = new ArrayList<>();
        for (Follow follow : mFollows) {
            if (follow.followerId.equals(followerId)) {
                follows.add(follow);
            }
        }
        return follows;
    }

    /** The follows of the member by others (the member's followers), oldest first. */
    List<Follow> followers(String memberId) {
        List<Follow> follows = new ArrayList<>();
        for (Follow follow : mFollows) {
            if (follow.memberId.equals(memberId)) {
                follows.add(follow);
            }
        }
        return follows;
    }
}

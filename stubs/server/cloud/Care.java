// Part of the replacement cloud (stubs/server): who follows whom, and the care organisations' staff.
package cloud;

import static cloud.CloudServer.ok;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The follows between members, each with its relation and time, and the care organisations'
 * staff. A member belongs to the organisations named on the devices bound to him; the care
 * organisation enrols a staff member with POST /intake/staff {orgName, nickName, realName,
 * headPic, specialty}, and myAttention lists the staff of the member's organisations.
 */
public final class Care {

    /** A follow: follower follows the member. */
    public static final class Follow {
        public String memberId;
        public String followerId;
        public String relationDesc = "";
        public String createTime;
    }

    /** A staff member of a care organisation. */
    public static final class Staff {
        public String orgName;
        public String nickName = "";
        public String realName = "";
        public String headPic = "";
        public String specialty = "";
    }

    private final CloudServer mServer;
    final List<Follow> mFollows = new ArrayList<>();
    final List<Staff> mStaff = new ArrayList<>();

    Care(CloudServer server) {
        mServer = server;
        server.call("healthCloud.app.toFollow", r -> {
            String followerId = server.accounts.byId(r.member()).memberId;
            Devices.Device device = server.devices.known(r.need("imei", "请输入设备号"));
            if (device.memberId == null) {
                throw new CloudServer.Refusal("该设备尚未绑定");
            }
            if (device.memberId.equals(followerId)) {
                throw new CloudServer.Refusal("不能关注自己");
            }
            for (Follow follow : following(followerId)) {
                if (follow.memberId.equals(device.memberId)) {
                    throw new CloudServer.Refusal("已关注");
                }
            }
            Follow follow = new Follow();
            follow.memberId = device.memberId;
            follow.followerId = followerId;
            follow.relationDesc = r.get("relation_desc") == null ? "" : r.get("relation_desc");
            follow.createTime = CloudServer.now();
            mFollows.add(follow);
            return ok("关注成功", null);
        });
        server.call("healthCloud.app.myAttention", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            List<Map<String, String>> following = new ArrayList<>();
            for (Follow follow : following(memberId)) {
                following.add(person(follow.memberId));
            }
            List<Map<String, String>> followers = new ArrayList<>();
            for (Follow follow : followers(memberId)) {
                followers.add(person(follow.followerId));
            }
            List<Staff> orgServicers = new ArrayList<>();
            for (Staff staff : mStaff) {
                for (Devices.Device device : server.devices.of(memberId)) {
                    if (staff.orgName.equals(device.orgName)) {
                        orgServicers.add(staff);
                        break;
                    }
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("following", following);
            result.put("followers", followers);
            result.put("orgServicers", orgServicers);
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return ok(biz);
        });
        server.call("healthCloud.app.myFollowing", r -> {
            List<Map<String, Object>> biz = new ArrayList<>();
            for (Follow follow : following(server.accounts.byId(r.member()).memberId)) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("member", person(follow.memberId));
                biz.add(entry);
            }
            return ok(biz);
        });
        server.call("healthCloud.app.unFollow", r -> {
            mFollows.remove(follow(r.need("member_id", "用户不存在"), r.need("follower_id", "用户不存在")));
            return ok("已取消关注", null);
        });
        server.call("healthCloud.app.followerDetail", r -> {
            Follow follow = follow(r.need("member_id", "用户不存在"), r.need("follower_id", "用户不存在"));
            Map<String, Object> biz = new HashMap<>();
            biz.put("member", detail(follow.memberId));
            biz.put("follower", detail(follow.followerId));
            biz.put("relationDesc", follow.relationDesc);
            biz.put("createTime", follow.createTime);
            return ok(biz);
        });
        server.path("/intake/staff", r -> {
            Staff staff = new Staff();
            staff.orgName = r.need("orgName", "orgName");
            staff.nickName = value(r.get("nickName"));
            staff.realName = value(r.get("realName"));
            staff.headPic = value(r.get("headPic"));
            staff.specialty = value(r.get("specialty"));
            mStaff.add(staff);
            return ok(staff);
        });
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    /** The follow of the member by the follower; a call about one that does not exist is refused. */
    private Follow follow(String memberId, String followerId) {
        for (Follow follow : mFollows) {
            if (follow.memberId.equals(memberId) && follow.followerId.equals(followerId)) {
                return follow;
            }
        }
        throw new CloudServer.Refusal("关注关系不存在");
    }

    /** A member as the care lists show him. */
    private Map<String, String> person(String memberId) {
        Accounts.Member member = mServer.accounts.byId(memberId);
        Map<String, String> person = new HashMap<>();
        person.put("memberId", member.memberId);
        person.put("userId", member.userId);
        person.put("nickName", member.nickName);
        person.put("realName", member.realName);
        person.put("headPic", member.headPic);
        return person;
    }

    /**
     * A member's profile as followerDetail gives it: the birthday and age come from the identity
     * card (digits 7 to 14 are the birth date), the organisation from his default device.
     */
    private Map<String, Object> detail(String memberId) {
        Accounts.Member member = mServer.accounts.byId(memberId);
        Map<String, Object> detail = new HashMap<>();
        detail.put("gender", member.gender == 1 ? "男" : member.gender == 0 ? "女" : "");
        detail.put("nickName", member.nickName);
        detail.put("phoneNum", member.phoneNo);
        String card = member.identityCard == null ? "" : member.identityCard;
        if (card.matches("\\d{17}[\\dXx]")) {
            LocalDate birthday = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            detail.put("birthday", birthday.toString());
            detail.put("age", Period.between(birthday, LocalDate.now()).getYears());
        } else {
            detail.put("birthday", "");
            detail.put("age", 0);
        }
        Devices.Device device = mServer.devices.defaultOf(memberId);
        detail.put("orgName", device == null ? "" : device.orgName);
        return detail;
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

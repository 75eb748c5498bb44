// Part of the replacement cloud (stubs/server): members, passwords, WeChat bindings, profiles,
// avatars, the SMS-gateway stand-in and the app-update offer.
package cloud;

import static cloud.CloudServer.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account calls: register, login, the password calls, WeChat login and binding, profile.update
 * (a new phoneNo becomes the member's login),
 * the avatar upload (POST multipart /api/uploadServices/setProfilePhoto), getNewVersion and
 * totalVersionNum. Each getCaptcha call has the SMS gateway stand-in make a six-digit code for the
 * phone and keep it until it is used.
 * <p>
 * Intake, how a run feeds what only the SMS gateway, the care organisation and the back office
 * produce (form fields, as query or urlencoded POST):
 * <ul>
 * <li>GET /intake/sms?phone= answers {code}: the last code "sent" to the phone, null when none.</li>
 * <li>POST /intake/member {phone, password} enrols a member (as the care organisation does) and
 * answers the envelope with its profile (memberId, userId, ...); a taken phone is refused.</li>
 * <li>POST /intake/version {versionCode, versionDesc, updateDesc, apk} publishes an app version: the
 * text of apk is kept as the package, served at /files/xkt-&lt;versionCode&gt;.apk; getNewVersion
 * then offers the newest one (kid "V" + versionCode), and {@link #downloads(String)} counts the
 * totalVersionNum reports of a kid.</li>
 * </ul>
 * The WeChat account a sign-in hands over is not the server's: a run sets it in the Umeng stand-in
 * (com.umeng.socialize.UMShareAPI.INSTALLED and ACCOUNTS).
 */
public final class Accounts {

    /** A member of the cloud. */
    public static final class Member {
        public String memberId;
        public String userId;
        public String phoneNo;
        public String password;
        public String nickName = "";
        public String realName = "";
        public String headPic = "";
        public String identityCard = "";
        public String email = "";
        /** 1 男, 0 女, -1 not given. */
        public int gender = -1;
        public String wechatUid;
    }

    private final CloudServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    /** Members by phone. */
    final Map<String, Member> mMembers = new LinkedHashMap<>();
    /** The last code the SMS gateway sent to each phone. */
    private final Map<String, String> mSms = new HashMap<>();
    /** Phones whose code retrievePassword.checkCaptcha accepted, until they reset their password. */
    private final Map<String, Boolean> mVerified = new HashMap<>();
    /** The versions the back office published, newest last, and their download counts. */
    private final Map<String, JsonObject> mVersions = new LinkedHashMap<>();
    private final Map<String, Integer> mDownloads = new HashMap<>();
    private int mNextId = 10001;

    Accounts(CloudServer server) {
        mServer = server;
        server.call("healthCloud.app.register.getCaptcha", r -> {
            String phone = r.need("user_code", "请输入手机号");
            if (mMembers.containsKey(phone)) {
                throw new CloudServer.Refusal("该手机号已注册");
            }
            sendCode(phone);
            return ok("验证码已发送", null);
        });
        server.call("healthCloud.app.register", r -> {
            String phone = r.need("user_code", "请输入手机号");
            if (mMembers.containsKey(phone)) {
                throw new CloudServer.Refusal("该手机号已注册");
            }
            checkCode(phone, r.get("captcha"));
            Member member = add(phone, r.need("password", "请输入密码"));
            Map<String, String> biz = new HashMap<>();
            biz.put("memberId", member.memberId);
            biz.put("userId", member.userId);
            biz.put("phoneNo", member.phoneNo);
            return ok("注册成功", biz);
        });
        server.call("healthCloud.app.login", r -> {
            Member member = mMembers.get(r.need("user_code", "请输入手机号"));
            if (member == null || member.password.isEmpty() || !member.password.equals(r.get("password"))) {
                throw new CloudServer.Refusal("用户名或密码错误");
            }
            return ok("登录成功", profile(member));
        });
        server.call("healthCloud.app.retrievePassword.getCaptcha", r -> {
            String phone = r.need("user_code", "请输入手机号");
            if (!mMembers.containsKey(phone)) {
                throw new CloudServer.Refusal("该手机号未注册");
            }
            sendCode(phone);
            return ok("验证码已发送", null);
        });
        server.call("healthCloud.app.retrievePassword.checkCaptcha", r -> {
            String phone = r.need("user_code", "请输入手机号");
            if (!mMembers.containsKey(phone)) {
                throw new CloudServer.Refusal("该手机号未注册");
            }
            checkCode(phone, r.get("captcha"));
            mVerified.put(phone, true);
            return ok("验证成功", null);
        });
        server.call("healthCloud.app.retrievePassword.resetPassword", r -> {
            String phone = r.need("user_code", "请输入手机号");
            if (mVerified.remove(phone) == null) {
                throw new CloudServer.Refusal("请先验证手机号");
            }
            mMembers.get(phone).password = r.need("password", "请输入密码");
            return ok("密码重置成功", null);
        });
        server.call("healthCloud.app.changePassword", r -> {
            Member member = byId(r.need("user_code", "用户不存在"));
            if (!member.password.equals(r.get("old_password"))) {
                throw new CloudServer.Refusal("原密码错误");
            }
            member.password = r.need("new_password", "请输入新密码");
            return ok("密码修改成功", null);
        });
        server.call("healthCloud.app.thirdLogin", r -> {
            String uid = r.need("uid", "授权信息有误");
            Map<String, Object> biz = new HashMap<>();
            biz.put("is_auth", false);
            for (Member member : mMembers.values()) {
                if (uid.equals(member.wechatUid)) {
                    biz.put("is_auth", true);
                    biz.put("profile", profile(member));
                }
            }
            return ok(biz);
        });
        server.call("healthCloud.app.thirdLogin.getCaptcha", r -> {
            sendCode(r.need("phone_num", "请输入手机号"));
            return ok("验证码已发送", null);
        });
        server.call("healthCloud.app.thirdLogin.bindPhone", r -> {
            String phone = r.need("phone_num", "请输入手机号");
            checkCode(phone, r.get("captcha"));
            Member member = mMembers.get(phone);
            if (member == null) {
                member = add(phone, "");
                member.nickName = r.get("nick_name");
                member.headPic = r.get("head_pic");
                member.gender = Integer.parseInt(r.need("gender", "请选择性别"));
            }
            member.wechatUid = r.need("uid", "授权信息有误");
            Map<String, String> biz = new HashMap<>();
            biz.put("memberId", member.memberId);
            biz.put("phoneNo", member.phoneNo);
            biz.put("realName", member.realName);
            biz.put("identityCard", member.identityCard);
            biz.put("email", member.email);
            return ok("绑定成功", biz);
        });
        server.call("healthCloud.app.profile.update", r -> {
            Member member = byId(r.need("memberId", "用户不存在"));
            String phone = r.get("phoneNo");
            if (phone != null && !phone.isEmpty() && !phone.equals(member.phoneNo)) {
                // A new phone: the member logs in with it from now on; another member's is refused.
                if (mMembers.containsKey(phone)) {
                    throw new CloudServer.Refusal("该手机号已注册");
                }
                mMembers.remove(member.phoneNo);
                member.phoneNo = phone;
                mMembers.put(phone, member);
            }
            member.nickName = r.need("nickName", "请输入昵称");
            member.realName = r.get("realName");
            member.gender = Integer.parseInt(r.need("gender", "请选择性别"));
            member.identityCard = r.get("identityCard");
            member.email = r.get("email");
            if (r.get("headPic") != null && !r.get("headPic").isEmpty()) {
                member.headPic = r.get("headPic");
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("nickName", member.nickName);
            biz.put("realName", member.realName);
            biz.put("phoneNo", member.phoneNo);
            biz.put("gender", member.gender);
            biz.put("genderView", genderView(member));
            return ok("保存成功", biz);
        });
        server.path("/api/uploadServices/setProfilePhoto", r -> {
            CloudServer.Upload photo = r.files.get("profile_photo");
            Member member = byUserId(r.get("user_id"));
            Map<String, String> answer = new HashMap<>();
            answer.put("isSuccess", photo == null || member == null ? "0" : "1");
            if (photo != null && member != null) {
                member.headPic = server.keep("head_" + member.userId + "_" + photo.name, photo.data);
                answer.put("profilePhotoUrl", member.headPic);
            }
            return answer;
        });
        server.call("healthCloud.app.getNewVersion", r -> {
            JsonObject newest = null;
            for (JsonObject version : mVersions.values()) {
                newest = version;
            }
            // Nothing published yet: no offer, and no message at every start of the main screen.
            return newest == null ? ok("暂无新版本", null) : ok(newest);
        });
        server.call("healthCloud.app.totalVersionNum", r -> {
            String kid = r.need("kid", "版本不存在");
            if (!mVersions.containsKey(kid)) {
                throw new CloudServer.Refusal("版本不存在");
            }
            mDownloads.merge(kid, 1, Integer::sum);
            return ok(null);
        });
        server.path("/intake/sms", r -> {
            Map<String, String> answer = new HashMap<>();
            answer.put("code", mSms.get(r.get("phone")));
            return answer;
        });
        server.path("/intake/member", r -> {
            String phone = r.need("phone", "phone");
            if (mMembers.containsKey(phone)) {
                throw new CloudServer.Refusal("该手机号已注册");
            }
            return ok(profile(add(phone, r.need("password", "password"))));
        });
        server.path("/intake/version", r -> publish(Integer.parseInt(r.need("versionCode", "versionCode")),
                r.get("versionDesc"), r.get("updateDesc"), r.need("apk", "apk").getBytes(StandardCharsets.UTF_8)));
    }

    /** The SMS gateway: a new six-digit code for the phone. */
    private void sendCode(String phone) {
        mSms.put(phone, String.format("%06d", mRandom.nextInt(1000000)));
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(mSms.get(phone))) {
            throw new CloudServer.Refusal("验证码错误");
        }
        mSms.remove(phone);
    }

    private Member add(String phone, String password) {
        Member member = new Member();
        member.memberId = String.valueOf(mNextId++);
        member.userId = "U" + member.memberId;
        member.phoneNo = phone;
        member.password = password;
        mMembers.put(phone, member);
        return member;
    }

    /** The member with this memberId; a call about another one is refused. */
    Member byId(String memberId) {
        for (Member member : mMembers.values()) {
            if (member.memberId.equals(memberId)) {
                return member;
            }
        }
        throw new CloudServer.Refusal("用户不存在");
    }

    private Member byUserId(String userId) {
        for (Member member : mMembers.values()) {
            if (member.userId.equals(userId)) {
                return member;
            }
        }
        return null;
    }

    private static String genderView(Member member) {
        return member.gender == 1 ? "男" : member.gender == 0 ? "女" : "";
    }

    private static Map<String, String> profile(Member member) {
        Map<String, String> biz = new HashMap<>();
        biz.put("memberId", member.memberId);
        biz.put("userId", member.userId);
        biz.put("userAccount", member.phoneNo);
        biz.put("phoneNo", member.phoneNo);
        biz.put("nickName", member.nickName);
        biz.put("realName", member.realName);
        biz.put("headPic", member.headPic);
        biz.put("identityCard", member.identityCard);
        biz.put("email", member.email);
        biz.put("genderView", genderView(member));
        return biz;
    }

    /** The back office publishes a version: getNewVersion offers it, the package is served. */
    private Object publish(int versionCode, String versionDesc, String updateDesc, byte[] apk) {
        JsonObject version = new JsonObject();
        String kid = "V" + versionCode;
        version.addProperty("kid", kid);
        version.addProperty("cAppCode", "XKT");
        version.addProperty("iVersionCode", versionCode);
        version.addProperty("cVersionDesc", versionDesc);
        version.addProperty("cUpdateDesc", updateDesc);
        version.addProperty("cDownloadUrl", mServer.keep("xkt-" + versionCode + ".apk", apk));
        mVersions.put(kid, version);
        return ok(version);
    }

    /** How often the app reported the version's download. */
    public int downloads(String kid) {
        return mDownloads.getOrDefault(kid, 0);
    }

    /** The versions the back office published, oldest first (the Me area's version list). */
    java.util.Collection<JsonObject> versions() {
        return mVersions.values();
    }
}

// Part of the replacement cloud (stubs/server): the devices (watches, meters) and what is set on
// them.
package cloud;

import static cloud.CloudServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices the makers registered (intake), the members they are bound to, and their settings:
 * SOS contacts, reminders, heart-rate limits, the fence and the vendor's voice reminders, each kept
 * per device and dropped when the device is unbound.
 * <p>
 * Intake: the maker registers a device with POST /intake/device {imei, capability (comma
 * separated tokens: MESSAGE, LOCATION, HEARTRATE, BLOODPRESSURE, NOTICE, CONTACT), devicecategory
 * ("", TCP or HTTP), deviceType, deviceName, orgName}; the vendor publishes the default voice of a
 * reminder type with POST /intake/defaultAmr {type (bed, children, medicine, water or sport),
 * audio (the file's content)}, which getNotice hands out as defaultAmr and setNotice uses when a
 * reminder takes the default voice.
 */
public final class Devices {

    /** A device of the cloud, bound to a member or not yet. */
    public static final class Device {
        public String imei;
        public String sim = "";
        /** The member it is bound to, null while unbound. */
        public String memberId;
        /** Capability tokens, comma separated: MESSAGE, LOCATION, HEARTRATE, BLOODPRESSURE, NOTICE, CONTACT. */
        public String capability = "";
        /** "" or TCP (socket commands) or HTTP (the ecare calls). */
        public String devicecategory = "";
        public String deviceType = "";
        public String deviceName = "";
        public String orgName = "";
        public String bindTime = "";
        public int isDefault;
        /** The safe-area fence: centre, radius in metres, alarm switch; radius 0 while none is set. */
        public String fenceLatitude = "";
        public String fenceLongitude = "";
        public int fenceRadius;
        public int fenceAlarm;
    }

    /** An SOS contact of a device. */
    public static final class Contact {
        public String cid;
        public String imei;
        public String lankman;
        public String phoneNum;
    }

    /** A reminder of a device: type 0 sport, 1 heart rate, 2 sleep; time HH:mm; switch 1 on. */
    public static final class Remind {
        public int cid;
        public String imei;
        public int remindType;
        public String remindTime;
        public int remindSwitch;
    }

    /** The heart-rate alarm limits of a device. */
    public static final class Heart {
        public int cid;
        public String imei;
        public int highHeartRate;
        public int lowHeartRate;
        public int alarmSwitch;
    }

    /**
     * A voice reminder of a device: time "yyyy-MM-dd HH:mm" (once) or "HH:mm" (repeating), type a
     * preset key or the user's text, cycle the repeat mask (index 0 once, 1–7 Sunday–Saturday),
     * content the address of its voice.
     */
    public static final class Notice {
        public int cid;
        public String imei;
        public String time;
        public String type;
        public String cycle;
        public int enable;
        public String content;
        public String fromuser;
    }

    /** The preset reminder types that have a default voice. */
    private static final String[] VOICES = {"bed", "children", "medicine", "water", "sport"};
    /** The most voice reminders a device holds. */
    private static final int MAX_NOTICES = 3;

    private final CloudServer mServer;
    /** Every device by IMEI. */
    final Map<String, Device> mDevices = new LinkedHashMap<>();
    final List<Contact> mContacts = new ArrayList<>();
    final List<Remind> mReminds = new ArrayList<>();
    final Map<String, Heart> mHearts = new HashMap<>();
    final List<Notice> mNotices = new ArrayList<>();
    /** The vendor's default voice per preset type: its address. */
    final Map<String, String> mDefaultVoices = new LinkedHashMap<>();
    private int mNextCid = 1;

    Devices(CloudServer server) {
        mServer = server;
        server.path("/intake/device", r -> {
            // A device registered again keeps its binding and settings; its description changes.
            Device device = mDevices.computeIfAbsent(r.need("imei", "imei"), imei -> new Device());
            device.imei = r.need("imei", "imei");
            device.capability = value(r.get("capability"));
            device.devicecategory = value(r.get("devicecategory"));
            device.deviceType = value(r.get("deviceType"));
            device.deviceName = value(r.get("deviceName"));
            device.orgName = value(r.get("orgName"));
            return ok(device);
        });
        server.path("/intake/defaultAmr", r -> {
            String type = r.need("type", "type");
            if (!Arrays.asList(VOICES).contains(type)) {
                throw new CloudServer.Refusal("type");
            }
            String url = server.keep("default-" + type + ".amr",
                    r.need("audio", "audio").getBytes(StandardCharsets.UTF_8));
            mDefaultVoices.put(type, url);
            return ok(url);
        });
        server.call("healthCloud.app.getMyDevices", r -> {
            List<Map<String, Object>> biz = new ArrayList<>();
            for (Device device : of(server.accounts.byId(r.member()).memberId)) {
                Map<String, Object> row = new HashMap<>();
                row.put("imei", device.imei);
                row.put("sim", device.sim);
                row.put("isDefault", device.isDefault);
                row.put("capability", device.capability);
                row.put("devicecategory", device.devicecategory);
                row.put("deviceType", device.deviceType);
                row.put("deviceName", device.deviceName);
                biz.add(row);
            }
            return ok(biz);
        });
        server.call("healthCloud.app.bindDevice", r -> {
            Device device = known(r.need("imei", "请输入设备号"));
            if (device.memberId != null) {
                throw new CloudServer.Refusal("该设备已被绑定");
            }
            device.memberId = server.accounts.byId(r.member()).memberId;
            device.sim = value(r.get("sim"));
            device.bindTime = CloudServer.now();
            device.isDefault = of(device.memberId).size() == 1 ? 1 : 0;
            return ok("绑定成功", null);
        });
        server.call("healthCloud.app.setDefaultDevice", r -> {
            Device device = owned(r);
            for (Device other : of(device.memberId)) {
                other.isDefault = other == device ? 1 : 0;
            }
            return ok("设置成功", null);
        });
        server.call("healthCloud.app.unBindDevice", r -> {
            Device device = owned(r);
            String memberId = device.memberId;
            boolean wasDefault = device.isDefault == 1;
            device.memberId = null;
            device.sim = "";
            device.bindTime = "";
            device.isDefault = 0;
            device.fenceLatitude = "";
            device.fenceLongitude = "";
            device.fenceRadius = 0;
            device.fenceAlarm = 0;
            mContacts.removeIf(contact -> contact.imei.equals(device.imei));
            mReminds.removeIf(remind -> remind.imei.equals(device.imei));
            mHearts.remove(device.imei);
            mNotices.removeIf(notice -> notice.imei.equals(device.imei));
            List<Device> left = of(memberId);
            if (wasDefault && !left.isEmpty()) {
                left.get(0).isDefault = 1;
            }
            return ok("解绑成功", null);
        });
        server.call("healthCloud.app.deviceDetail", r -> {
            Device device = known(r.need("imei", "请选择设备"));
            Map<String, Object> result = new HashMap<>();
            result.put("imei", device.imei);
            result.put("sim", device.sim);
            result.put("deviceName", device.deviceName);
            result.put("deviceType", device.deviceType);
            result.put("orgName", device.orgName);
            result.put("isUse", device.memberId == null ? 0 : 1);
            result.put("bindTime", device.bindTime);
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return ok(biz);
        });
        server.call("healthCloud.app.setSecureLocation", r -> {
            Device device = bound(r.need("imei", "请选择设备"));
            double latitude = number(r.need("latitude", "请选择位置"), "请选择位置");
            double longitude = number(r.need("longitude", "请选择位置"), "请选择位置");
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new CloudServer.Refusal("请选择位置");
            }
            int radius = (int) number(r.need("radius", "请输入半径"), "请输入半径");
            if (radius <= 0) {
                throw new CloudServer.Refusal("请输入半径");
            }
            device.fenceLatitude = String.valueOf(latitude);
            device.fenceLongitude = String.valueOf(longitude);
            device.fenceRadius = radius;
            device.fenceAlarm = flag(r.need("alarm_switch", "请选择报警开关"), "请选择报警开关");
            return ok("设置成功", null);
        });
        server.call("healthCloud.app.getSecureLocation", r -> {
            Device device = known(r.need("imei", "请选择设备"));
            Map<String, Object> biz = new HashMap<>();
            biz.put("latitude", device.fenceLatitude);
            biz.put("longitude", device.fenceLongitude);
            biz.put("radius", device.fenceRadius);
            biz.put("alarmSwitch", device.fenceAlarm);
            return ok(biz);
        });
        server.call("healthCloud.app.getLinkman", r -> {
            String imei = known(r.need("imei", "请选择设备")).imei;
            List<Contact> biz = new ArrayList<>();
            for (Contact contact : mContacts) {
                if (contact.imei.equals(imei)) {
                    biz.add(contact);
                }
            }
            return ok(biz);
        });
        server.call("healthCloud.app.setLinkman", r -> {
            Device device = capable(bound(r.need("imei", "请选择设备")), "CONTACT", "该设备不支持紧急联系人");
            Contact contact = new Contact();
            contact.cid = String.valueOf(mNextCid++);
            contact.imei = device.imei;
            contact(contact, r);
            mContacts.add(contact);
            return ok("添加成功", null);
        });
        server.call("healthCloud.app.modifyLinkman", r -> {
            Contact contact = contact(r.need("sos_id", "联系人不存在"));
            contact(contact, r);
            return ok("修改成功", null);
        });
        server.call("healthCloud.app.delLinkman", r -> {
            mContacts.remove(contact(r.need("sos_id", "联系人不存在")));
            return ok("删除成功", null);
        });
        server.call("healthCloud.app.getRemindSet", r -> {
            String imei = known(r.need("imei", "请选择设备")).imei;
            String type = r.get("remind_type");
            List<Remind> biz = new ArrayList<>();
            for (Remind remind : mReminds) {
                if (remind.imei.equals(imei) && (type == null || type.equals(String.valueOf(remind.remindType)))) {
                    biz.add(remind);
                }
            }
            return ok(biz);
        });
        server.call("healthCloud.app.setRemind", r -> {
            String imei = bound(r.need("imei", "请选择设备")).imei;
            String type = r.need("remind_type", "提醒类型错误");
            if (!type.matches("[012]")) {
                throw new CloudServer.Refusal("提醒类型错误");
            }
            String time = r.need("remind_time", "请选择提醒时间");
            if (!clock(time)) {
                throw new CloudServer.Refusal("提醒时间格式错误");
            }
            int on = flag(r.need("remind_switch", "请选择提醒开关"), "请选择提醒开关");
            Remind remind = null;
            for (Remind each : mReminds) {
                if (each.imei.equals(imei) && each.remindType == Integer.parseInt(type)) {
                    remind = each;
                }
            }
            if (remind == null) {
                remind = new Remind();
                remind.cid = mNextCid++;
                remind.imei = imei;
                remind.remindType = Integer.parseInt(type);
                mReminds.add(remind);
            }
            remind.remindTime = time;
            remind.remindSwitch = on;
            return ok("设置成功", null);
        });
        server.call("healthCloud.app.getHeartSet", r -> {
            Heart heart = mHearts.get(known(r.need("imei", "请选择设备")).imei);
            List<Heart> biz = new ArrayList<>();
            if (heart != null) {
                biz.add(heart);
            }
            return ok(biz);
        });
        server.call("healthCloud.app.setHeart", r -> {
            String imei = bound(r.need("imei", "请选择设备")).imei;
            int high = (int) number(r.need("high_heart_rate", "请输入心率上限"), "心率须为整数");
            int low = (int) number(r.need("low_heart_rate", "请输入心率下限"), "心率须为整数");
            if (low <= 0 || low >= high) {
                throw new CloudServer.Refusal("心率下限须大于0且小于上限");
            }
            Heart heart = mHearts.get(imei);
            if (heart == null) {
                heart = new Heart();
                heart.cid = mNextCid++;
                heart.imei = imei;
                mHearts.put(imei, heart);
            }
            heart.highHeartRate = high;
            heart.lowHeartRate = low;
            heart.alarmSwitch = flag(r.need("alarm_switch", "请选择报警开关"), "请选择报警开关");
            return ok("设置成功", null);
        });
        server.path("/api/ecare/getNotice", r -> {
            String imei = known(r.need("imei", "请选择设备")).imei;
            List<Notice> notices = new ArrayList<>();
            for (Notice notice : mNotices) {
                if (notice.imei.equals(imei)) {
                    notices.add(notice);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("sts", "1");
            answer.put("rmk", "成功");
            answer.put("biz", notices);
            answer.put("defaultAmr", mDefaultVoices);
            return answer;
        });
        server.path("/api/ecare/setNotice", r -> {
            Device device = capable(bound(r.need("imei", "请选择设备")), "NOTICE", "该设备不支持语音提醒");
            String flag = r.need("flag", "操作类型错误");
            if (flag.equals("add")) {
                if (notices(device.imei) >= MAX_NOTICES) {
                    throw new CloudServer.Refusal("最多只能添加" + MAX_NOTICES + "个提醒");
                }
                Notice notice = new Notice();
                notice.cid = mNextCid++;
                notice.imei = device.imei;
                notice.enable = 1;
                notice(notice, r);
                mNotices.add(notice);
                return ok("保存成功", null);
            }
            Notice notice = notice(device.imei, r.need("cid", "提醒不存在"));
            if (flag.equals("del")) {
                mNotices.remove(notice);
                return ok("删除成功", null);
            }
            if (!flag.equals("edit")) {
                throw new CloudServer.Refusal("操作类型错误");
            }
            if (value(r.get("type")).isEmpty() && value(r.get("time")).isEmpty() && value(r.get("cycle")).isEmpty()) {
                // The list's switch: only enable changes.
                notice.enable = flag(r.need("enable", "请选择开关"), "请选择开关");
                return ok(notice.enable == 1 ? "已开启" : "已关闭", null);
            }
            notice(notice, r);
            return ok("保存成功", null);
        });
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static double number(String text, String rmk) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CloudServer.Refusal(rmk);
        }
    }

    /** A switch: "1" on, "0" off. */
    private static int flag(String text, String rmk) {
        if (!text.equals("0") && !text.equals("1")) {
            throw new CloudServer.Refusal(rmk);
        }
        return Integer.parseInt(text);
    }

    /** A time of day, HH:mm. */
    private static boolean clock(String time) {
        return time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    /** A day and time, yyyy-MM-dd HH:mm. */
    private static boolean moment(String time) {
        if (!time.matches("\\d{4}-\\d{2}-\\d{2} ([01]\\d|2[0-3]):[0-5]\\d")) {
            return false;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        try {
            format.parse(time);
            return true;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The device with this IMEI; a call about an unknown one is refused. */
    Device known(String imei) {
        Device device = mDevices.get(imei);
        if (device == null) {
            throw new CloudServer.Refusal("设备不存在");
        }
        return device;
    }

    /** A device someone has bound: settings are made on bound devices only. */
    private Device bound(String imei) {
        Device device = known(imei);
        if (device.memberId == null) {
            throw new CloudServer.Refusal("该设备尚未绑定");
        }
        return device;
    }

    /** The call's device {member_id, imei}, which must be bound to that member. */
    private Device owned(CloudServer.Request r) {
        String memberId = mServer.accounts.byId(r.member()).memberId;
        Device device = known(r.need("imei", "请选择设备"));
        if (!memberId.equals(device.memberId)) {
            throw new CloudServer.Refusal("该设备未绑定到您的账号");
        }
        return device;
    }

    private static Device capable(Device device, String token, String rmk) {
        if (!Arrays.asList(device.capability.split(",")).contains(token)) {
            throw new CloudServer.Refusal(rmk);
        }
        return device;
    }

    private Contact contact(String cid) {
        for (Contact contact : mContacts) {
            if (contact.cid.equals(cid)) {
                return contact;
            }
        }
        throw new CloudServer.Refusal("联系人不存在");
    }

    /** Sets a contact's name and phone {lankman, phone_num}: a name and 3 to 15 digits. */
    private static void contact(Contact contact, CloudServer.Request r) {
        String name = r.need("lankman", "请输入联系人姓名");
        String phone = r.need("phone_num", "请输入联系人电话");
        if (!phone.matches("\\d{3,15}")) {
            throw new CloudServer.Refusal("联系人电话格式不正确");
        }
        contact.lankman = name;
        contact.phoneNum = phone;
    }

    private int notices(String imei) {
        int count = 0;
        for (Notice notice : mNotices) {
            if (notice.imei.equals(imei)) {
                count++;
            }
        }
        return count;
    }

    private Notice notice(String imei, String cid) {
        for (Notice notice : mNotices) {
            if (notice.imei.equals(imei) && String.valueOf(notice.cid).equals(cid)) {
                return notice;
            }
        }
        throw new CloudServer.Refusal("提醒不存在");
    }

    /**
     * Sets a voice reminder from {type, cycle, time, enable, fromuser, isdefault, upfile}: the
     * repeat mask is eight 0/1 with index 0 (once) alone or the days alone, the time is
     * yyyy-MM-dd HH:mm once and HH:mm repeating; the voice is the upload, else the default voice
     * of the type (isdefault 1), else the one it had.
     */
    private void notice(Notice notice, CloudServer.Request r) {
        String type = r.need("type", "请选择提醒类型");
        String cycle = r.need("cycle", "请选择重复");
        if (!cycle.matches("[01]{8}") || !cycle.contains("1") || cycle.charAt(0) == '1' && !cycle.equals("10000000")) {
            throw new CloudServer.Refusal("重复设置错误");
        }
        String time = r.need("time", "请选择提醒时间");
        if (cycle.equals("10000000") ? !moment(time) : !clock(time)) {
            throw new CloudServer.Refusal("提醒时间格式错误");
        }
        String content = notice.content;
        CloudServer.Upload upload = r.files.get("upfile");
        if (upload != null && upload.data.length > 0) {
            content = mServer.keep("notice-" + notice.cid + "-" + upload.name, upload.data);
        } else if ("1".equals(r.get("isdefault"))) {
            content = mDefaultVoices.get(type);
            if (content == null) {
                throw new CloudServer.Refusal("该提醒没有默认语音，请录制语音");
            }
        }
        if (content == null) {
            throw new CloudServer.Refusal("请录制语音");
        }
        notice.type = type;
        notice.cycle = cycle;
        notice.time = time;
        notice.enable = r.get("enable") == null ? notice.enable : flag(r.get("enable"), "请选择开关");
        notice.fromuser = value(r.get("fromuser"));
        notice.content = content;
    }

    /** The member's devices, in the order they were registered. */
    List<Device> of(String memberId) {
        List<Device> devices = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (memberId != null && memberId.equals(device.memberId)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** The member's default device (else the first bound), null when none. */
    Device defaultOf(String memberId) {
        List<Device> devices = of(memberId);
        for (Device device : devices) {
            if (device.isDefault == 1) {
                return device;
            }
        }
        return devices.isEmpty() ? null : devices.get(0);
    }
}

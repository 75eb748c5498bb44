// Part of the replacement cloud (stubs/server): the home page, the alarms, the devices' locations,
// the texts sent to the devices and the places around them.
package cloud;

import static cloud.CloudServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Home area. What only the devices and the care organisation produce enters through intakes:
 * <ul>
 * <li>POST /intake/hotline {hotline}: the care organisation's customer hotline, which getIndexData
 * gives as its rmk.</li>
 * <li>POST /intake/score {memberId, score}: the care organisation's score of a member, which
 * getIndexData gives in the member's entry.</li>
 * <li>POST /intake/location {imei, latitude, longitude, addr, time (default now)}: a position the
 * device reported. getLoction, the locate-now calls (socket S13, /api/ecare/getLocation) answer with
 * the latest one, getLoctionHis with all of them in time order.</li>
 * <li>POST /intake/alarm {imei, alrmType (sos, location, heartRate, bloodPressure), alrmValue,
 * alarmContent, time (default now)}: an alarm of the device. Like a push, it becomes one message for
 * the device's owner and one for each of the owner's followers; alarmMsg.list pages a reader's
 * (follow_id) messages about a member (member_id), newest first, and clear/clearAll delete them.</li>
 * <li>POST /intake/place {name, type, latitude, longitude, adName, address}: a place (a pharmacy, a
 * hospital...) for the nearby search; AMap's search stand-in asks GET /v3/place/around {keywords,
 * location "lon,lat", radius (metres), offset, page}, which answers the places whose name or type
 * holds the keyword within the radius, nearest first, in AMap's answer form.</li>
 * </ul>
 * The dashboard's figures come from the vendor's /api/healthdata/index, computed from the member's
 * readings ({@link Health}). Texts to a device (/api/ecare/sendMsg) and the locate-now orders are
 * kept per device, see {@link #messages(String)} and {@link #orders(String)}; the alarm push choices
 * (get/setNoticeItem) per member.
 */
public final class Home {

    /** A position a device reported. */
    public static final class Location {
        public String imei;
        public String latitude;
        public String longitude;
        public String addr = "";
        public String locationTime;
    }

    /** An alarm message: about a member (the device's owner), for one reader. */
    public static final class Alarm {
        public String cid;
        public String memberId;
        public String readerId;
        public String alrmType;
        public String alrmValue = "";
        public String alarmContent = "";
        public String createTime;
    }

    /** A text sent to a device. */
    public static final class Message {
        public String imei;
        public String sender;
        public String content;
        public String time;
    }

    /** A place for the nearby search. */
    public static final class Place {
        public String name;
        public String type = "";
        public double latitude;
        public double longitude;
        public String adName = "";
        public String address = "";
    }

    private static final List<String> ALARM_TYPES = Arrays.asList("sos", "location", "heartRate", "bloodPressure");
    private static final List<String> NOTICE_ITEMS = Arrays.asList("SOS", "LOCATION", "HEARTRATE", "BLOODPRESSURE");
    /** The mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371000;

    private final CloudServer mServer;
    private String mHotline = "";
    /** The care organisation's score of each member, by memberId. */
    private final Map<String, String> mScores = new HashMap<>();
    final List<Location> mLocations = new ArrayList<>();
    final List<Alarm> mAlarms = new ArrayList<>();
    final List<Message> mMessages = new ArrayList<>();
    final List<Place> mPlaces = new ArrayList<>();
    /** The locate-now orders sent to each device (by IMEI): S13 or getLocation. */
    private final Map<String, List<String>> mOrders = new HashMap<>();
    /** Each member's alarm push choices, e.g. "SOS,HEARTRATE,". */
    final Map<String, String> mNoticeItems = new HashMap<>();
    private int mNextCid = 1;

    Home(CloudServer server) {
        mServer = server;
        dashboard(server);
        alarms(server);
        locations(server);
        server.path("/api/ecare/sendMsg", r -> {
            Devices.Device device = bound(r.need("imei", "该成员尚未绑定设备"));
            if (!capable(device, "MESSAGE")) {
                throw new CloudServer.Refusal("该设备不支持消息功能");
            }
            Message message = new Message();
            message.imei = device.imei;
            message.sender = value(r.get("sender"));
            message.content = r.need("content", "请输入内容");
            message.time = CloudServer.now();
            mMessages.add(message);
            return ok("发送成功", null);
        });
        places(server);
    }

    /** getIndexData (me and the people I follow, each with the default device) and the vendor's index. */
    private void dashboard(CloudServer server) {
        server.path("/intake/hotline", r -> {
            mHotline = r.need("hotline", "hotline");
            return ok(mHotline);
        });
        server.path("/intake/score", r -> {
            String memberId = server.accounts.byId(r.need("memberId", "memberId")).memberId;
            mScores.put(memberId, r.need("score", "score"));
            return ok(mScores.get(memberId));
        });
        server.call("healthCloud.app.getIndexData", r -> {
            Accounts.Member me = server.accounts.byId(r.member());
            List<Map<String, Object>> biz = new ArrayList<>();
            biz.add(person(me, ""));
            for (Care.Follow follow : server.care.following(me.memberId)) {
                biz.add(person(server.accounts.byId(follow.memberId), follow.relationDesc));
            }
            return ok(mHotline, biz);
        });
        server.path("/api/healthdata/index", r -> {
            String memberId = value(r.get("member_id"));
            Map<String, Object> data = new HashMap<>();
            Health.Reading glucose = latest(memberId, "bloodGlucose");
            if (glucose != null) {
                Map<String, Object> item = new HashMap<>();
                item.put("bgValue", glucose.values.get("bgValue"));
                item.put("dataTime", glucose.time);
                data.put("bloodGlucose", item);
            }
            Health.Reading pressure = latest(memberId, "bloodPressure");
            if (pressure != null) {
                Map<String, Object> item = new HashMap<>();
                item.put("sbp", whole(pressure.values.get("sbp")));
                item.put("dbp", whole(pressure.values.get("dbp")));
                item.put("dataTime", pressure.time);
                data.put("bloodPressure", item);
            }
            Health.Reading pulse = latest(memberId, "pulse");
            if (pulse != null) {
                Map<String, Object> item = new HashMap<>();
                item.put("pulse", whole(pulse.values.get("pulse")));
                item.put("dataTime", pulse.time);
                data.put("pulse", item);
            }
            Health.Reading sleep = latest(memberId, "sleep");
            if (sleep != null) {
                // The readings hold hours; the index gives whole minutes.
                Map<String, Object> item = new HashMap<>();
                item.put("sleepDuration", String.valueOf(minutes(sleep.values.get("sleepDuration"))));
                item.put("deepSleepDuration", String.valueOf(minutes(sleep.values.get("deepSleepDuration"))));
                item.put("dataDate", sleep.time.substring(0, 10));
                data.put("sleep", item);
            }
            // The watch reports the day's running total: today's latest step reading.
            Health.Reading step = latest(memberId, "step");
            boolean today = step != null && step.time.startsWith(CloudServer.now().substring(0, 10));
            data.put("step", today ? whole(step.values.get("stepCount")) : 0);
            Map<String, Object> answer = new HashMap<>();
            answer.put("data", data);
            return answer;
        });
    }

    /** A person of the home page with the default device's details. */
    private Map<String, Object> person(Accounts.Member member, String alias) {
        Map<String, Object> person = new HashMap<>();
        person.put("memberId", member.memberId);
        person.put("nickName", member.nickName);
        person.put("realName", member.realName);
        person.put("headPic", member.headPic);
        person.put("alias", alias);
        person.put("score", mScores.get(member.memberId));
        Devices.Device device = mServer.devices.defaultOf(member.memberId);
        person.put("imei", device == null ? "" : device.imei);
        person.put("sim", device == null ? "" : device.sim);
        person.put("capability", device == null ? "" : device.capability);
        person.put("devicecategory", device == null ? "" : device.devicecategory);
        person.put("deviceType", device == null ? "" : device.deviceType);
        return person;
    }

    private Health.Reading latest(String memberId, String type) {
        List<Health.Reading> readings = mServer.health.of(memberId, type);
        return readings.isEmpty() ? null : readings.get(readings.size() - 1);
    }

    /** The alarm intake, the list, deleting one or all, and the push choices. */
    private void alarms(CloudServer server) {
        server.path("/intake/alarm", r -> {
            Devices.Device device = bound(r.need("imei", "imei"));
            String type = r.need("alrmType", "alrmType");
            if (!ALARM_TYPES.contains(type)) {
                throw new CloudServer.Refusal("alrmType");
            }
            List<String> readers = new ArrayList<>();
            readers.add(device.memberId);
            for (Care.Follow follow : server.care.followers(device.memberId)) {
                readers.add(follow.followerId);
            }
            String time = r.get("time") == null ? CloudServer.now() : r.get("time");
            for (String reader : readers) {
                Alarm alarm = new Alarm();
                alarm.cid = String.valueOf(mNextCid++);
                alarm.memberId = device.memberId;
                alarm.readerId = reader;
                alarm.alrmType = type;
                alarm.alrmValue = value(r.get("alrmValue"));
                alarm.alarmContent = value(r.get("alarmContent"));
                alarm.createTime = time;
                mAlarms.add(alarm);
            }
            return ok(readers);
        });
        server.call("healthCloud.app.alarmMsg.list", r -> {
            List<Alarm> alarms = alarms(r.member(), r.need("follow_id", "用户不存在"));
            int page = integer(r.need("current_page", "页码有误"));
            int size = integer(r.need("page_size", "页码有误"));
            List<Alarm> result = new ArrayList<>();
            for (int i = (page - 1) * size; i < alarms.size() && result.size() < size; i++) {
                result.add(alarms.get(i));
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return CloudServer.page(biz, (alarms.size() + size - 1) / size);
        });
        server.call("healthCloud.app.alarmMsg.clear", r -> {
            String cid = r.need("cid", "报警信息不存在");
            if (!mAlarms.removeIf(alarm -> alarm.cid.equals(cid) && alarm.readerId.equals(r.uid))) {
                throw new CloudServer.Refusal("报警信息不存在");
            }
            return ok("删除成功", null);
        });
        server.call("healthCloud.app.alarmMsg.clearAll", r -> {
            mAlarms.removeAll(alarms(r.member(), r.need("follow_id", "用户不存在")));
            return ok("清空成功", null);
        });
        server.call("healthCloud.app.getNoticeItem", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            Map<String, Object> biz = new HashMap<>();
            biz.put("memberId", memberId);
            biz.put("noticeItem", mNoticeItems.getOrDefault(memberId, ""));
            return ok(biz);
        });
        server.call("healthCloud.app.setNoticeItem", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            String items = value(r.get("notice_item"));
            for (String item : items.split(",")) {
                if (!item.isEmpty() && !NOTICE_ITEMS.contains(item)) {
                    throw new CloudServer.Refusal("提醒项目有误");
                }
            }
            mNoticeItems.put(memberId, items);
            return ok("设置成功", null);
        });
    }

    /** The reader's alarm messages about the member, newest first. */
    private List<Alarm> alarms(String memberId, String readerId) {
        List<Alarm> alarms = new ArrayList<>();
        for (Alarm alarm : mAlarms) {
            if (alarm.memberId.equals(memberId) && alarm.readerId.equals(readerId)) {
                alarms.add(0, alarm);
            }
        }
        alarms.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return alarms;
    }

    /** The location intake, the latest location with the fence, the trail and locate-now. */
    private void locations(CloudServer server) {
        server.path("/intake/location", r -> {
            Location location = new Location();
            location.imei = server.devices.known(r.need("imei", "imei")).imei;
            location.latitude = String.valueOf(degrees(r.need("latitude", "latitude"), 90));
            location.longitude = String.valueOf(degrees(r.need("longitude", "longitude"), 180));
            location.addr = value(r.get("addr"));
            location.locationTime = r.get("time") == null ? CloudServer.now() : r.get("time");
            mLocations.add(location);
            return ok(location);
        });
        server.call("healthCloud.app.getLoction", r -> {
            Devices.Device device = mServer.devices.defaultOf(server.accounts.byId(r.member()).memberId);
            if (device == null) {
                throw new CloudServer.Refusal("该成员尚未绑定设备");
            }
            Map<String, Object> fence = new HashMap<>();
            fence.put("latitude", device.fenceLatitude.isEmpty() ? 0 : Double.parseDouble(device.fenceLatitude));
            fence.put("longitude", device.fenceLongitude.isEmpty() ? 0 : Double.parseDouble(device.fenceLongitude));
            fence.put("radius", device.fenceRadius);
            Location latest = latestLocation(device.imei);
            Map<String, Object> location = new HashMap<>();
            location.put("imei", device.imei);
            location.put("latitude", latest == null ? "" : latest.latitude);
            location.put("longitude", latest == null ? "" : latest.longitude);
            location.put("addr", latest == null ? "" : latest.addr);
            location.put("locationTime", latest == null ? "" : latest.locationTime);
            Map<String, Object> biz = new HashMap<>();
            biz.put("secureLocationSetting", fence);
            biz.put("location", location);
            return ok(biz);
        });
        server.call("healthCloud.app.getLoctionHis", r -> {
            // The trail screen sends the device's IMEI under member_id; a member's id names his
            // default device.
            String id = r.need("member_id", "该成员尚未绑定设备");
            Devices.Device device = server.devices.mDevices.containsKey(id) ? server.devices.known(id)
                    : server.devices.defaultOf(server.accounts.byId(id).memberId);
            if (device == null) {
                throw new CloudServer.Refusal("该成员尚未绑定设备");
            }
            List<Location> trail = new ArrayList<>();
            for (Location location : mLocations) {
                if (location.imei.equals(device.imei)) {
                    trail.add(location);
                }
            }
            trail.sort((a, b) -> a.locationTime.compareTo(b.locationTime));
            return ok(trail);
        });
        server.call("S13", r -> locateNow(r.need("imei", "该成员尚未绑定设备"), "S13"));
        server.path("/api/ecare/getLocation", r -> locateNow(r.need("imei", "该成员尚未绑定设备"), "getLocation"));
    }

    /** The answer to a locate-now order, which is kept: the device's latest position. */
    private Object locateNow(String imei, String order) {
        Devices.Device device = bound(imei);
        if (!capable(device, "LOCATION")) {
            throw new CloudServer.Refusal("该设备不支持定位功能");
        }
        mOrders.computeIfAbsent(device.imei, k -> new ArrayList<>()).add(order);
        Location latest = latestLocation(device.imei);
        if (latest == null) {
            throw new CloudServer.Refusal("暂无定位信息");
        }
        Map<String, Object> biz = new HashMap<>();
        biz.put("latitude", latest.latitude);
        biz.put("longitude", latest.longitude);
        biz.put("addr", latest.addr);
        biz.put("data_date", latest.locationTime);
        return ok("定位成功", biz);
    }

    private Location latestLocation(String imei) {
        Location latest = null;
        for (Location location : mLocations) {
            if (location.imei.equals(imei) && (latest == null || location.locationTime.compareTo(latest.locationTime) >= 0)) {
                latest = location;
            }
        }
        return latest;
    }

    /** The place intake and the search around a point, in the form of AMap's place search. */
    private void places(CloudServer server) {
        server.path("/intake/place", r -> {
            Place place = new Place();
            place.name = r.need("name", "name");
            place.type = value(r.get("type"));
            place.latitude = degrees(r.need("latitude", "latitude"), 90);
            place.longitude = degrees(r.need("longitude", "longitude"), 180);
            place.adName = value(r.get("adName"));
            place.address = value(r.get("address"));
            mPlaces.add(place);
            return ok(place);
        });
        server.path("/v3/place/around", r -> {
            String keywords = value(r.get("keywords"));
            String[] location = value(r.get("location")).split(",");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (location.length != 2 || keywords.isEmpty()) {
                answer.put("status", "0");
                answer.put("info", "INVALID_PARAMS");
                answer.put("infocode", "20000");
                return answer;
            }
            double longitude = Double.parseDouble(location[0]);
            double latitude = Double.parseDouble(location[1]);
            int radius = r.get("radius") == null ? 3000 : integer(r.get("radius"));
            int offset = r.get("offset") == null ? 20 : integer(r.get("offset"));
            int page = r.get("page") == null ? 1 : integer(r.get("page"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Place place : mPlaces) {
                long distance = Math.round(distance(latitude, longitude, place.latitude, place.longitude));
                if ((place.name.contains(keywords) || place.type.contains(keywords)) && distance <= radius) {
                    Map<String, Object> poi = new LinkedHashMap<>();
                    poi.put("name", place.name);
                    poi.put("type", place.type);
                    poi.put("location", place.longitude + "," + place.latitude);
                    poi.put("distance", String.valueOf(distance));
                    poi.put("adname", place.adName);
                    poi.put("address", place.address);
                    found.add(poi);
                }
            }
            found.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")),
                    Long.parseLong((String) b.get("distance"))));
            List<Map<String, Object>> pois = new ArrayList<>();
            for (int i = (page - 1) * offset; i < found.size() && pois.size() < offset; i++) {
                pois.add(found.get(i));
            }
            answer.put("status", "1");
            answer.put("info", "OK");
            answer.put("infocode", "10000");
            answer.put("count", String.valueOf(found.size()));
            answer.put("pois", pois);
            return answer;
        });
    }

    /** The great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /** The device with this IMEI, which someone must have bound. */
    private Devices.Device bound(String imei) {
        Devices.Device device = mServer.devices.known(imei);
        if (device.memberId == null) {
            throw new CloudServer.Refusal("该设备尚未绑定");
        }
        return device;
    }

    private static boolean capable(Devices.Device device, String token) {
        return Arrays.asList(device.capability.split(",")).contains(token);
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static int integer(String text) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value < 1) {
                throw new CloudServer.Refusal("页码有误");
            }
            return value;
        } catch (NumberFormatException e) {
            throw new CloudServer.Refusal("页码有误");
        }
    }

    private static double degrees(String text, double limit) {
        double value = Double.parseDouble(text.trim());
        if (Math.abs(value) > limit) {
            throw new CloudServer.Refusal("坐标有误");
        }
        return value;
    }

    /** A reading's value as a whole number (0 when absent). */
    private static int whole(String text) {
        return text == null || text.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(text));
    }

    private static long minutes(String hours) {
        return hours == null || hours.isEmpty() ? 0 : Math.round(Double.parseDouble(hours) * 60);
    }

    /** The locate-now orders the server sent to a device, oldest first: S13, getLocation. */
    public List<String> orders(String imei) {
        return mOrders.getOrDefault(imei, new ArrayList<>());
    }

    /** The texts sent to the device, oldest first. */
    public List<Message> messages(String imei) {
        List<Message> messages = new ArrayList<>();
        for (Message message : mMessages) {
            if (message.imei.equals(imei)) {
                messages.add(message);
            }
        }
        return messages;
    }
}

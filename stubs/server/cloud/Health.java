// Part of the replacement cloud (stubs/server): the readings (from devices and typed in) and the
// limits and goals set on them.
package cloud;

import static cloud.CloudServer.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The members' readings. A device's readings enter through the intake, for the member the device is
 * bound to: POST /intake/reading {imei, type, time (default now), and the values, e.g. sbp, dbp};
 * hand-entered ones through the app's insert calls. The values by type: step {stepCount, distance
 * (metres), calories (kcal)}, the watch's running totals of the day, so a day's figures are its
 * latest step reading; pulse {pulse}; bloodPressure {sbp, dbp}; sleep {sleepDuration,
 * deepSleepDuration} (hours, for the night before; a day's last reading counts); bloodGlucose
 * {bgType 0–7, bgValue}.
 * The reads answer from them: latest, per day and per range (start_time..end_time, whole days).
 * The measure-now orders (S5/S7, /api/ecare/getHeartRate and getBloodPressure) are kept per
 * device, see {@link #orders(String)}; the measured reading then comes through the intake.
 */
public final class Health {

    /** One reading of a member at a time ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Reading {
        public String memberId;
        public String imei = "";
        /** step, pulse, bloodPressure, bloodGlucose, sleep */
        public String type;
        public String time;
        /** The measured values by name (e.g. sbp, dbp; bgType, bgValue; stepCount). */
        public final Map<String, String> values = new HashMap<>();
    }

    private final CloudServer mServer;
    final List<Reading> mReadings = new ArrayList<>();
    /** Each member's daily step goal. */
    final Map<String, Integer> mStepTargets = new HashMap<>();
    /** Each member's blood-pressure alarm limits: sbpMin, sbpMax, dbpMin, dbpMax, alarmSwitch. */
    final Map<String, int[]> mPressureLimits = new HashMap<>();
    /** The measure-now orders sent to each device (by IMEI), oldest first. */
    private final Map<String, List<String>> mOrders = new HashMap<>();

    Health(CloudServer server) {
        mServer = server;
        server.path("/intake/reading", r -> {
            Devices.Device device = server.devices.known(r.need("imei", "imei"));
            if (device.memberId == null) {
                throw new CloudServer.Refusal("该设备尚未绑定");
            }
            Reading reading = new Reading();
            reading.memberId = device.memberId;
            reading.imei = device.imei;
            reading.type = r.need("type", "type");
            reading.time = r.get("time") == null ? CloudServer.now() : time(r.get("time"));
            for (String key : r.mFields.keySet()) {
                if (!key.equals("imei") && !key.equals("type") && !key.equals("time")) {
                    reading.values.put(key, r.mFields.get(key));
                }
            }
            mReadings.add(reading);
            return ok(reading);
        });
        steps(server);
        measures(server);
        glucose(server);
        measureNow(server);
    }

    /** Today's steps against the goal, the steps per day, and the goal. */
    private void steps(CloudServer server) {
        server.call("healthCloud.app.getTodayStep", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            Reading today = null;
            String date = CloudServer.now().substring(0, 10);
            for (Reading reading : of(memberId, "step")) {
                if (reading.time.startsWith(date)) {
                    today = reading;
                }
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("todaySteps", today == null ? 0 : number(today, "stepCount").intValue());
            biz.put("distance", today == null ? "0" : value(today, "distance", "0"));
            biz.put("calories", today == null ? "0" : value(today, "calories", "0"));
            biz.put("targetStep", mStepTargets.getOrDefault(memberId, 0));
            return ok(biz);
        });
        server.call("healthCloud.app.hdStep.byTime", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            List<Map<String, Object>> biz = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> day : byDay(inRange(of(memberId, "step"), r)).entrySet()) {
                List<Reading> readings = day.getValue();
                Map<String, Object> item = new HashMap<>();
                item.put("dataDate", day.getKey());
                item.put("stepCount", String.valueOf(number(readings.get(readings.size() - 1), "stepCount").intValue()));
                biz.add(item);
            }
            return ok(biz);
        });
        server.call("healthCloud.app.getStepSetting", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            Map<String, Object> result = new HashMap<>();
            result.put("targetStep", mStepTargets.getOrDefault(memberId, 0));
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return ok(biz);
        });
        server.call("healthCloud.app.updateStepSetting", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            int target = integer(r.need("target_step", "请设置目标步数"), "目标步数格式错误");
            if (target <= 0) {
                throw new CloudServer.Refusal("目标步数须大于0");
            }
            mStepTargets.put(memberId, target);
            return ok("设置成功", null);
        });
    }

    /** Heart rate, blood pressure and sleep by range; typed blood pressure; the alarm limits. */
    private void measures(CloudServer server) {
        server.call("healthCloud.app.hdPulse.byTime", r -> {
            List<Reading> readings = inRange(of(server.accounts.byId(r.member()).memberId, "pulse"), r);
            List<Map<String, Object>> pulses = new ArrayList<>();
            for (Reading reading : readings) {
                Map<String, Object> pulse = new HashMap<>();
                pulse.put("dataDate", reading.time);
                pulse.put("pulse", number(reading, "pulse"));
                pulses.add(pulse);
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("latestPulse", pulses.isEmpty() ? new HashMap<>() : pulses.get(pulses.size() - 1));
            biz.put("pulses", pulses);
            return ok(biz);
        });
        server.call("healthCloud.app.hdBloodPressure.byTime", r -> {
            List<Reading> readings = inRange(of(server.accounts.byId(r.member()).memberId, "bloodPressure"), r);
            List<Map<String, Object>> pressures = new ArrayList<>();
            for (Reading reading : readings) {
                Map<String, Object> pressure = new HashMap<>();
                pressure.put("dataDate", reading.time);
                pressure.put("sbp", number(reading, "sbp"));
                pressure.put("dbp", number(reading, "dbp"));
                pressures.add(pressure);
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("latestBloodPressure", pressures.isEmpty() ? new HashMap<>() : pressures.get(pressures.size() - 1));
            biz.put("bloodPressures", pressures);
            return ok(biz);
        });
        server.call("healthCloud.app.hdBloodPressure.insert", r -> {
            String memberId = server.accounts.byId(r.need("member_id", "选择所测量的人")).memberId;
            int sbp = pressure(r.need("sbp", "请输入收缩压（高压）"));
            int dbp = pressure(r.need("dbp", "请输入舒张压（低压）"));
            if (sbp <= dbp) {
                throw new CloudServer.Refusal("收缩压应高于舒张压");
            }
            Reading reading = typed(memberId, "bloodPressure", r.get("imei"));
            reading.values.put("sbp", String.valueOf(sbp));
            reading.values.put("dbp", String.valueOf(dbp));
            return ok("保存成功", null);
        });
        server.call("healthCloud.app.getBloodPressureSetting", r -> {
            int[] limits = mPressureLimits.get(server.accounts.byId(r.member()).memberId);
            Map<String, Object> result = null;
            if (limits != null) {
                result = new HashMap<>();
                result.put("sbpMin", limits[0]);
                result.put("sbpMax", limits[1]);
                result.put("dbpMin", limits[2]);
                result.put("dbpMax", limits[3]);
                result.put("alarmSwitch", limits[4]);
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return ok(biz);
        });
        server.call("healthCloud.app.updateBloodPressureSetting", r -> {
            String memberId = server.accounts.byId(r.member()).memberId;
            int[] limits = {
                    pressure(r.need("sbp_min", "请输入收缩压（高压）")), pressure(r.need("sbp_max", "请输入收缩压（高压）")),
                    pressure(r.need("dbp_min", "请输入舒张压（低压）")), pressure(r.need("dbp_max", "请输入舒张压（低压）")),
                    integer(r.need("alarm_switch", "请选择报警开关"), "报警开关有误")};
            if (limits[0] >= limits[1] || limits[2] >= limits[3]) {
                throw new CloudServer.Refusal("下限应低于上限");
            }
            mPressureLimits.put(memberId, limits);
            return ok("设置成功", null);
        });
        server.call("healthCloud.app.hdSleep.byTime", r -> {
            List<Reading> readings = inRange(of(server.accounts.byId(r.member()).memberId, "sleep"), r);
            List<Map<String, Object>> sleeps = new ArrayList<>();
            for (List<Reading> night : byDay(readings).values()) {
                // The day's last reading: the night before it.
                Reading reading = night.get(night.size() - 1);
                Map<String, Object> sleep = new HashMap<>();
                sleep.put("dataDate", reading.time.substring(0, 10));
                sleep.put("sleepDuration", number(reading, "sleepDuration"));
                sleep.put("deepSleepDuration", number(reading, "deepSleepDuration"));
                sleep.put("uploadTime", reading.time);
                sleeps.add(sleep);
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("latestSleepData", sleeps.isEmpty() ? null : sleeps.get(sleeps.size() - 1));
            biz.put("sleepDatas", sleeps);
            return ok(biz);
        });
    }

    /** Typed glucose readings: by range (per day and type), paged records, insert. */
    private void glucose(CloudServer server) {
        server.call("healthCloud.app.hdBloodGlucose.insert", r -> {
            String memberId = server.accounts.byId(r.need("member_id", "用户不存在")).memberId;
            double value = decimal(r.need("bg_value", "请输入血糖值"), "请输入正确的血糖值");
            if (value <= 0) {
                throw new CloudServer.Refusal("请输入正确的血糖值");
            }
            int type = integer(r.need("bg_type", "请选择测量时段"), "请选择测量时段");
            if (type < 0 || type > 7) {
                throw new CloudServer.Refusal("请选择测量时段");
            }
            Reading reading = typed(memberId, "bloodGlucose", r.get("imei"));
            reading.values.put("bgType", String.valueOf(type));
            reading.values.put("bgValue", String.valueOf(value));
            return ok("保存成功", null);
        });
        server.call("healthCloud.app.hdBloodGlucose.byTime", r -> {
            List<Reading> readings = inRange(of(server.accounts.byId(r.member()).memberId, "bloodGlucose"), r);
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> day : byDay(readings).entrySet()) {
                // The day's latest reading of each type.
                Map<Integer, Map<String, Object>> types = new TreeMap<>();
                for (Reading reading : day.getValue()) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("bgType", number(reading, "bgType").intValue());
                    item.put("bgValue", number(reading, "bgValue"));
                    types.put(number(reading, "bgType").intValue(), item);
                }
                Map<String, Object> item = new HashMap<>();
                item.put("dataDate", day.getKey());
                item.put("bloodGlucoses", new ArrayList<>(types.values()));
                days.add(item);
            }
            Map<String, Object> latest = new HashMap<>();
            if (!readings.isEmpty()) {
                latest = glucoseRecord(readings.get(readings.size() - 1));
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("latestBloodGlucose", latest);
            biz.put("bloodGlucoses", days);
            return ok(biz);
        });
        server.call("healthCloud.app.hdBloodGlucose", r -> {
            List<Reading> readings = of(server.accounts.byId(r.member()).memberId, "bloodGlucose");
            int page = integer(r.need("current_page", "页码有误"), "页码有误");
            int size = integer(r.need("page_size", "页码有误"), "页码有误");
            if (page < 1 || size < 1) {
                throw new CloudServer.Refusal("页码有误");
            }
            List<Map<String, Object>> result = new ArrayList<>();
            // Newest first.
            for (int i = readings.size() - 1 - (page - 1) * size; i >= 0 && result.size() < size; i--) {
                result.add(glucoseRecord(readings.get(i)));
            }
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", result);
            return CloudServer.page(biz, (readings.size() + size - 1) / size);
        });
    }

    private Map<String, Object> glucoseRecord(Reading reading) {
        Map<String, Object> record = new HashMap<>();
        record.put("cid", mReadings.indexOf(reading) + 1);
        record.put("bgType", number(reading, "bgType").intValue());
        record.put("bgValue", number(reading, "bgValue"));
        record.put("imei", reading.imei);
        record.put("uploadTime", reading.time);
        record.put("dataDate", reading.time.substring(0, 10));
        return record;
    }

    /**
     * The measure-now orders: socket S5 (heart rate) and S7 (blood pressure) for TCP watches, the
     * ecare posts for HTTP ones. The server keeps each order sent to a device; the device's
     * reading then comes back through the intake.
     */
    private void measureNow(CloudServer server) {
        server.call("S5", r -> order(server, r.need("imei", "该成员尚未绑定设备"), "HEARTRATE", "S5"));
        server.call("S7", r -> order(server, r.need("imei", "该成员尚未绑定设备"), "BLOODPRESSURE", "S7"));
        server.path("/api/ecare/getHeartRate",
                r -> order(server, r.need("imei", "该成员尚未绑定设备"), "HEARTRATE", "getHeartRate"));
        server.path("/api/ecare/getBloodPressure",
                r -> order(server, r.need("imei", "该成员尚未绑定设备"), "BLOODPRESSURE", "getBloodPressure"));
    }

    private Object order(CloudServer server, String imei, String capability, String order) {
        Devices.Device device = server.devices.known(imei);
        if (device.memberId == null) {
            throw new CloudServer.Refusal("该设备尚未绑定");
        }
        if (!device.capability.contains(capability)) {
            throw new CloudServer.Refusal("该设备不支持此功能");
        }
        mOrders.computeIfAbsent(imei, k -> new ArrayList<>()).add(order);
        return ok("指令已发送，请稍候", null);
    }

    /** The orders the server sent to a device, oldest first: S5, S7, getHeartRate, getBloodPressure. */
    public List<String> orders(String imei) {
        return mOrders.getOrDefault(imei, new ArrayList<>());
    }

    /** A reading typed into the app, stored now. */
    private Reading typed(String memberId, String type, String imei) {
        Reading reading = new Reading();
        reading.memberId = memberId;
        reading.imei = imei == null ? "" : imei;
        reading.type = type;
        reading.time = CloudServer.now();
        mReadings.add(reading);
        return reading;
    }

    /** The readings whose day lies within the call's start_time and end_time (yyyy-MM-dd). */
    private static List<Reading> inRange(List<Reading> readings, CloudServer.Request r) {
        String start = day(r.need("start_time", "请选择开始时间"));
        String end = day(r.need("end_time", "请选择结束时间"));
        if (start.compareTo(end) > 0) {
            throw new CloudServer.Refusal("开始时间不能晚于结束时间");
        }
        List<Reading> within = new ArrayList<>();
        for (Reading reading : readings) {
            String day = reading.time.substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                within.add(reading);
            }
        }
        return within;
    }

    private static String day(String text) {
        return format(text, "yyyy-MM-dd");
    }

    private static String time(String text) {
        return format(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** The text in the pattern, refused when it is not a date in it. */
    private static String format(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.format(format.parse(text.trim()));
        } catch (ParseException e) {
            throw new CloudServer.Refusal("时间格式错误");
        }
    }

    /** Readings grouped by day, days in order. */
    private static Map<String, List<Reading>> byDay(List<Reading> readings) {
        Map<String, List<Reading>> days = new TreeMap<>();
        for (Reading reading : readings) {
            days.computeIfAbsent(reading.time.substring(0, 10), k -> new ArrayList<>()).add(reading);
        }
        return days;
    }

    private static String value(Reading reading, String key, String absent) {
        String value = reading.values.get(key);
        return value == null || value.isEmpty() ? absent : value;
    }

    private static Double number(Reading reading, String key) {
        return decimal(value(reading, key, "0"), "数据有误");
    }

    private static double decimal(String text, String rmk) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new CloudServer.Refusal(rmk);
        }
    }

    private static int integer(String text, String rmk) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new CloudServer.Refusal(rmk);
        }
    }

    /** A pressure in mmHg, the unit the meter screen appends allowed. */
    private static int pressure(String text) {
        String number = text.trim().replaceFirst("(?i)\\s*mmHg$", "");
        int value = integer(number, "血压值格式错误");
        if (value <= 0 || value >= 300) {
            throw new CloudServer.Refusal("血压值超出范围");
        }
        return value;
    }

    /** The member's readings of a type, oldest first. */
    List<Reading> of(String memberId, String type) {
        List<Reading> readings = new ArrayList<>();
        for (Reading reading : mReadings) {
            if (reading.memberId.equals(memberId) && reading.type.equals(type)) {
                readings.add(reading);
            }
        }
        readings.sort((a, b) -> a.time.compareTo(b.time));
        return readings;
    }
}

// Part of the replacement cloud (stubs/server): the health report: the weekly summary computed
// from the readings, and what the care organisation produces (archive, exam reports, doctors'
// suggestions, evaluations).
package cloud;

import static cloud.CloudServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The health report's calls. healthData.forWeek computes the last seven days (today and the six
 * before) from Health's readings (days without readings left out), the step goal and the
 * blood-pressure limits set (safe ranges "lo~hi", empty while none are set), and the pulse safe
 * range from the heart-rate limits set on the member's default device. The rest comes from the care organisation
 * through the intake (POST form fields; member_id names the member; a time left out is now):
 * <ul>
 * <li>POST /intake/archive {member_id, name, gender, birthday, phoneNumber, idNum, company,
 * allergicHistory, communicableDiseasesHistory, inheritedDiseases, disabilityHistory,
 * familyMedicalHistory, pastMedicalHistory}: sets the archive's fields given (healthRecord).</li>
 * <li>POST /intake/history {member_id, kind (operation, transfusion or trauma), name, time}: adds
 * an entry to the archive's past history.</li>
 * <li>POST /intake/exam {member_id, item, time, and the item's values}: one examined item of an
 * exam, item one of bmi, bodyFat, bloodPressure, bloodGlucose, uricAcid, cholesterol, bloodOxygen,
 * temperature, electrocardiogram, waistHipRatio, with the values under the app's names (bmi:
 * height, weight, bmi, idealWeight; uricAcid: uaValue; ...; advice, conclusion). mer.latest
 * answers each item's latest.</li>
 * <li>POST /intake/suggestion {member_id, doctorRealName, proposalContent, time}: a doctor's
 * suggestion (proposalList, newest first, paged).</li>
 * <li>POST /intake/evaluation {member_id, itemName, evaluationScore, result, time}: an evaluation
 * (the vendor's GET /api/healthevaluationresults, newest first, paged, search in the item
 * name).</li>
 * </ul>
 */
public final class Reports {

    /** The items of an exam report, as mer.latest names them. */
    static final List<String> EXAM_ITEMS = Arrays.asList("bmi", "bodyFat", "bloodPressure", "bloodGlucose",
            "uricAcid", "cholesterol", "bloodOxygen", "temperature", "electrocardiogram", "waistHipRatio");
    /** The kinds of past history and the names the archive lists them under. */
    private static final Map<String, String> HISTORY = new LinkedHashMap<>();

    static {
        HISTORY.put("operation", "operations");
        HISTORY.put("transfusion", "transfusions");
        HISTORY.put("trauma", "traumas");
    }

    private final CloudServer mServer;
    /** Each member's archive: its fields and its past-history lists. */
    final Map<String, Map<String, Object>> mArchives = new HashMap<>();
    /** Each member's examined items, oldest first. */
    final Map<String, List<Map<String, String>>> mExams = new HashMap<>();
    /** Each member's doctors' suggestions, oldest first. */
    final Map<String, List<Map<String, String>>> mSuggestions = new HashMap<>();
    /** Each member's evaluations, oldest first. */
    final Map<String, List<Map<String, Object>>> mEvaluations = new HashMap<>();
    private int mNextId = 1;

    Reports(CloudServer server) {
        mServer = server;
        server.call("healthCloud.app.healthData.forWeek", r -> ok(week(server.accounts.byId(r.member()).memberId)));
        server.call("healthCloud.app.healthRecord", r -> ok(archive(server.accounts.byId(r.member()).memberId)));
        server.call("healthCloud.app.mer.latest", r -> {
            List<Map<String, String>> exams = stored(mExams, server.accounts.byId(r.member()).memberId);
            if (exams.isEmpty()) {
                return ok("暂无体检报告", null);
            }
            Map<String, Map<String, String>> latest = new LinkedHashMap<>();
            for (Map<String, String> exam : exams) {
                Map<String, String> known = latest.get(exam.get("item"));
                if (known == null || known.get("uploadTime").compareTo(exam.get("uploadTime")) <= 0) {
                    latest.put(exam.get("item"), exam);
                }
            }
            return ok(latest);
        });
        server.call("healthCloud.app.proposalList", r -> {
            List<Map<String, String>> suggestions = new ArrayList<>(stored(mSuggestions,
                    server.accounts.byId(r.member()).memberId));
            suggestions.sort((a, b) -> b.get("proposalTime").compareTo(a.get("proposalTime")));
            int size = number(r.get("page_size"), 10);
            Map<String, Object> biz = new HashMap<>();
            biz.put("result", page(suggestions, size, number(r.get("current_page"), 1)));
            return CloudServer.page(biz, (suggestions.size() + size - 1) / size);
        });
        server.path("/api/healthevaluationresults", r -> {
            String search = r.get("search") == null ? "" : r.get("search");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> evaluation : stored(mEvaluations, r.get("member_id"))) {
                if (((String) evaluation.get("itemName")).contains(search)) {
                    found.add(evaluation);
                }
            }
            found.sort((a, b) -> ((String) b.get("evaluationTime")).compareTo((String) a.get("evaluationTime")));
            Map<String, Object> answer = new HashMap<>();
            answer.put("data", page(found, number(r.get("page_size"), 10), number(r.get("current_page"), 1)));
            return answer;
        });

        server.path("/intake/archive", r -> {
            Map<String, Object> archive = archive(server.accounts.byId(r.need("member_id", "member_id")).memberId);
            for (String key : new String[]{"name", "gender", "birthday", "phoneNumber", "idNum", "company",
                    "allergicHistory", "communicableDiseasesHistory", "inheritedDiseases", "disabilityHistory",
                    "familyMedicalHistory", "pastMedicalHistory"}) {
                if (r.get(key) != null) {
                    archive.put(key, r.get(key));
                }
            }
            return ok(archive);
        });
        server.path("/intake/history", r -> {
            Map<String, Object> archive = archive(server.accounts.byId(r.need("member_id", "member_id")).memberId);
            String kind = r.need("kind", "kind");
            if (!HISTORY.containsKey(kind)) {
                throw new CloudServer.Refusal("kind: " + HISTORY.keySet());
            }
            Map<String, String> entry = new HashMap<>();
            entry.put(kind + "Name", r.need("name", "name"));
            entry.put(kind + "Time", time(r));
            @SuppressWarnings("unchecked")
            List<Map<String, String>> entries = (List<Map<String, String>>) archive.get(HISTORY.get(kind));
            entries.add(entry);
            return ok(archive);
        });
        server.path("/intake/exam", r -> {
            String memberId = server.accounts.byId(r.need("member_id", "member_id")).memberId;
            String item = r.need("item", "item");
            if (!EXAM_ITEMS.contains(item)) {
                throw new CloudServer.Refusal("item: " + EXAM_ITEMS);
            }
            Map<String, String> exam = new HashMap<>(r.mFields);
            exam.remove("member_id");
            exam.remove("time");
            exam.put("cid", memberId);
            exam.put("uploadTime", time(r));
            list(mExams, memberId).add(exam);
            return ok(exam);
        });
        server.path("/intake/suggestion", r -> {
            Accounts.Member member = server.accounts.byId(r.need("member_id", "member_id"));
            Map<String, String> suggestion = new HashMap<>();
            suggestion.put("cid", String.valueOf(mNextId++));
            suggestion.put("doctorRealName", r.need("doctorRealName", "doctorRealName"));
            suggestion.put("proposalContent", r.need("proposalContent", "proposalContent"));
            suggestion.put("proposalTime", time(r));
            suggestion.put("memberNickName", member.nickName);
            suggestion.put("memberRealName", member.realName);
            list(mSuggestions, member.memberId).add(suggestion);
            return ok(suggestion);
        });
        server.path("/intake/evaluation", r -> {
            String memberId = server.accounts.byId(r.need("member_id", "member_id")).memberId;
            Map<String, Object> evaluation = new HashMap<>();
            evaluation.put("itemName", r.need("itemName", "itemName"));
            evaluation.put("evaluationScore", Integer.parseInt(r.need("evaluationScore", "evaluationScore")));
            evaluation.put("result", r.need("result", "result"));
            evaluation.put("evaluationTime", time(r));
            list(mEvaluations, memberId).add(evaluation);
            return ok(evaluation);
        });
    }

    /** The member's archive; empty until the organisation files it. */
    private Map<String, Object> archive(String memberId) {
        Map<String, Object> archive = mArchives.get(memberId);
        if (archive == null) {
            archive = new LinkedHashMap<>();
            for (String list : HISTORY.values()) {
                archive.put(list, new ArrayList<Map<String, String>>());
            }
            mArchives.put(memberId, archive);
        }
        return archive;
    }

    private static String time(CloudServer.Request r) {
        return r.get("time") == null ? CloudServer.now() : r.get("time");
    }

    private static <T> List<T> list(Map<String, List<T>> lists, String memberId) {
        List<T> list = lists.get(memberId);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(memberId, list);
        }
        return list;
    }

    /** The member's stored items, none when there are none. */
    private static <T> List<T> stored(Map<String, List<T>> lists, String memberId) {
        List<T> list = lists.get(memberId);
        return list == null ? new ArrayList<T>() : list;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new CloudServer.Refusal("分页参数有误");
        }
    }

    /** Page current (from 1) of pageSize items; empty past the last page. */
    static <T> List<T> page(List<T> items, int pageSize, int current) {
        if (pageSize < 1 || current < 1) {
            throw new CloudServer.Refusal("分页参数有误");
        }
        int from = Math.min(items.size(), (current - 1) * pageSize);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    // ---- the weekly summary ----

    /** The seven days of the summary, oldest first, as yyyy-MM-dd. */
    static List<String> lastWeek() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The member's readings of the type in the last seven days by day, days without any left out. */
    private Map<String, List<Health.Reading>> byDay(String memberId, String type) {
        List<String> days = lastWeek();
        Map<String, List<Health.Reading>> byDay = new LinkedHashMap<>();
        for (Health.Reading reading : mServer.health.of(memberId, type)) {
            String day = reading.time.substring(0, 10);
            if (days.contains(day)) {
                list(byDay, day).add(reading);
            }
        }
        return byDay;
    }

    private static double value(Health.Reading reading, String key) {
        String value = reading.values.get(key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** A figure as the report shows it: rounded to the decimals, a whole number without them. */
    static String figure(double value, int decimals) {
        return decimals == 0 ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** How the week went from its first day with data to its last: 上升, 下降 or 平稳. */
    static String trend(List<Double> daily) {
        if (daily.size() < 2 || daily.get(daily.size() - 1).equals(daily.get(0))) {
            return "平稳";
        }
        return daily.get(daily.size() - 1) > daily.get(0) ? "上升" : "下降";
    }

    private static double max(List<Double> values) {
        double max = values.get(0);
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    private static double min(List<Double> values) {
        double min = values.get(0);
        for (double value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    private static double avg(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    /** Max, min and average of the values under the bean's names; nothing when there are none. */
    private static void figures(Map<String, Object> bean, List<Double> values, int decimals) {
        bean.put("maxValue", values.isEmpty() ? "" : figure(max(values), decimals));
        bean.put("minValue", values.isEmpty() ? "" : figure(min(values), decimals));
        bean.put("avgValue", values.isEmpty() ? "" : figure(avg(values), decimals));
    }

    /** healthData.forWeek: the five measures of the member's last seven days. */
    Map<String, Object> week(String memberId) {
        Map<String, Object> biz = new HashMap<>();
        biz.put("stepDataOfLatestWeek", steps(memberId));
        biz.put("sleepDataOfLatestWeek", sleeps(memberId));
        biz.put("pulseDataOfLatestWeek", pulses(memberId));
        biz.put("bloodPressureDataOfLatestWeek", pressures(memberId));
        biz.put("bloodGlucoseDataOfLatestWeek", glucoses(memberId));
        return biz;
    }

    /** A day's steps: the watch's running total, so the day's last reading; the goal 0 while unset. */
    private Map<String, Object> steps(String memberId) {
        int target = mServer.health.mStepTargets.getOrDefault(memberId, 0);
        List<Map<String, Object>> steps = new ArrayList<>();
        List<Double> daily = new ArrayList<>();
        int complete = 0;
        for (Map.Entry<String, List<Health.Reading>> day : byDay(memberId, "step").entrySet()) {
            double count = value(day.getValue().get(day.getValue().size() - 1), "stepCount");
            daily.add(count);
            complete += target > 0 && count >= target ? 1 : 0;
            Map<String, Object> step = new HashMap<>();
            step.put("dataDate", day.getKey());
            step.put("stepCount", count);
            steps.add(step);
        }
        Map<String, Object> bean = new HashMap<>();
        figures(bean, daily, 0);
        bean.put("targetStep", String.valueOf(target));
        bean.put("complete", String.valueOf(complete));
        bean.put("trend", trend(daily));
        bean.put("steps", steps);
        return bean;
    }

    /** A day's sleep: its last reading (the night before). */
    private Map<String, Object> sleeps(String memberId) {
        List<Map<String, Object>> sleeps = new ArrayList<>();
        List<Double> daily = new ArrayList<>();
        for (Map.Entry<String, List<Health.Reading>> day : byDay(memberId, "sleep").entrySet()) {
            Health.Reading last = day.getValue().get(day.getValue().size() - 1);
            daily.add(value(last, "sleepDuration"));
            Map<String, Object> sleep = new HashMap<>();
            sleep.put("dataDate", day.getKey());
            sleep.put("sleepDuration", value(last, "sleepDuration"));
            sleep.put("deepSleepDuration", value(last, "deepSleepDuration"));
            sleep.put("uploadTime", last.time);
            sleeps.add(sleep);
        }
        Map<String, Object> bean = new HashMap<>();
        figures(bean, daily, 1);
        bean.put("sleeps", sleeps);
        return bean;
    }

    /** Pulse: the figures over every reading, the chart by the day's average. */
    private Map<String, Object> pulses(String memberId) {
        int[] range = heartRange(memberId);
        List<Map<String, Object>> pulses = new ArrayList<>();
        List<Double> all = new ArrayList<>();
        List<Double> daily = new ArrayList<>();
        int abnormal = 0;
        for (Map.Entry<String, List<Health.Reading>> day : byDay(memberId, "pulse").entrySet()) {
            List<Double> values = new ArrayList<>();
            for (Health.Reading reading : day.getValue()) {
                double pulse = value(reading, "pulse");
                values.add(pulse);
                abnormal += range != null && (pulse < range[0] || pulse > range[1]) ? 1 : 0;
            }
            all.addAll(values);
            daily.add(avg(values));
            Map<String, Object> pulse = new HashMap<>();
            pulse.put("dataDate", day.getKey());
            pulse.put("pulse", Math.round(avg(values)));
            pulses.add(pulse);
        }
        Map<String, Object> bean = new HashMap<>();
        figures(bean, all, 0);
        bean.put("safeRange", range == null ? "" : range[0] + "~" + range[1]);
        bean.put("abnormal", String.valueOf(abnormal));
        bean.put("trend", trend(daily));
        bean.put("pulses", pulses);
        return bean;
    }

    /** Blood pressure: figures as "dbp,sbp" over every reading, safe ranges from the set limits. */
    private Map<String, Object> pressures(String memberId) {
        int[] limits = mServer.health.mPressureLimits.get(memberId);
        List<Map<String, Object>> pressures = new ArrayList<>();
        List<Double> sbps = new ArrayList<>();
        List<Double> dbps = new ArrayList<>();
        List<Double> daily = new ArrayList<>();
        int abnormal = 0;
        for (Map.Entry<String, List<Health.Reading>> day : byDay(memberId, "bloodPressure").entrySet()) {
            List<Double> daySbps = new ArrayList<>();
            List<Double> dayDbps = new ArrayList<>();
            for (Health.Reading reading : day.getValue()) {
                double sbp = value(reading, "sbp");
                double dbp = value(reading, "dbp");
                daySbps.add(sbp);
                dayDbps.add(dbp);
                abnormal += limits != null && (sbp < limits[0] || sbp > limits[1] || dbp < limits[2]
                        || dbp > limits[3]) ? 1 : 0;
            }
            sbps.addAll(daySbps);
            dbps.addAll(dayDbps);
            daily.add(avg(daySbps));
            Map<String, Object> pressure = new HashMap<>();
            pressure.put("dataDate", day.getKey());
            pressure.put("sbp", Math.round(avg(daySbps)));
            pressure.put("dbp", Math.round(avg(dayDbps)));
            pressures.add(pressure);
        }
        Map<String, Object> bean = new HashMap<>();
        bean.put("maxValue", sbps.isEmpty() ? "" : figure(max(dbps), 0) + "," + figure(max(sbps), 0));
        bean.put("minValue", sbps.isEmpty() ? "" : figure(min(dbps), 0) + "," + figure(min(sbps), 0));
        bean.put("avgValue", sbps.isEmpty() ? "" : figure(avg(dbps), 0) + "," + figure(avg(sbps), 0));
        bean.put("sbpSafeRange", limits == null ? "" : limits[0] + "~" + limits[1]);
        bean.put("dbpSafeRange", limits == null ? "" : limits[2] + "~" + limits[3]);
        bean.put("abnormal", String.valueOf(abnormal));
        bean.put("trend", trend(daily));
        bean.put("bloodPressures", pressures);
        return bean;
    }

    /** Glucose: the figures over every reading, each day with the last value of each type. */
    private Map<String, Object> glucoses(String memberId) {
        List<Map<String, Object>> glucoses = new ArrayList<>();
        List<Double> all = new ArrayList<>();
        for (Map.Entry<String, List<Health.Reading>> day : byDay(memberId, "bloodGlucose").entrySet()) {
            Map<Integer, Map<String, Object>> byType = new TreeMap<>();
            for (Health.Reading reading : day.getValue()) {
                all.add(value(reading, "bgValue"));
                Map<String, Object> item = new HashMap<>();
                item.put("bgType", (int) value(reading, "bgType"));
                item.put("bgValue", value(reading, "bgValue"));
                byType.put((int) value(reading, "bgType"), item);
            }
            Map<String, Object> glucose = new HashMap<>();
            glucose.put("dataDate", day.getKey());
            glucose.put("bloodGlucoses", new ArrayList<>(byType.values()));
            glucoses.add(glucose);
        }
        Map<String, Object> bean = new HashMap<>();
        figures(bean, all, 1);
        bean.put("bloodGlucoses", glucoses);
        return bean;
    }

    /** The heart-rate limits {low, high} set on the member's default device, null while none are. */
    private int[] heartRange(String memberId) {
        Devices.Device device = mServer.devices.defaultOf(memberId);
        Devices.Heart heart = device == null ? null : mServer.devices.mHearts.get(device.imei);
        return heart == null ? null : new int[]{heart.lowHeartRate, heart.highHeartRate};
    }
}

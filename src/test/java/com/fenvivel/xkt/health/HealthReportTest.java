package com.fenvivel.xkt.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.CarePersonInforActivity;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.health.activity.BloodOxygenActivity;
import com.fenvivel.xkt.health.activity.BloodPreActivity;
import com.fenvivel.xkt.health.activity.BloodSugarActivity;
import com.fenvivel.xkt.health.activity.BodyfatActivity;
import com.fenvivel.xkt.health.activity.CholesterinActivity;
import com.fenvivel.xkt.health.activity.ExamEcgActivity;
import com.fenvivel.xkt.health.activity.ExamTempretureActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.health.activity.HealthTestDeatilActivity;
import com.fenvivel.xkt.health.activity.UricAcidActivity;
import com.fenvivel.xkt.health.activity.WaistHipActivity;
import com.fenvivel.xkt.health.activity.WeightHeightActivity;
import com.fenvivel.xkt.health.fragment.DoctorSuggestFragment;
import com.fenvivel.xkt.health.fragment.ExaminationFrag;
import com.fenvivel.xkt.health.fragment.HealthDataFragment;
import com.fenvivel.xkt.health.fragment.HealthRecordFragment;
import com.fenvivel.xkt.health.fragment.HealthTestFragment;
import com.fenvivel.xkt.health.fragment.PreviousHistoryActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The health report, opened from the app's start against the replacement cloud; the
 * care organisation's data enters through the cloud's intake.
 */
public class HealthReportTest extends AppRun {

    /**
     * Fixed values: my phone and password, my watch's IMEI, and the followed person's phone and
     * watch.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "123456";
    private static final String IMEI = "860000000000066";
    private static final String FATHER = "13900000066";
    private static final String FATHERS_WATCH = "860000000000067";

    /**
     * My member ID; most tests set it first, and openReport() creates me only when it is still
     * null.
     */
    private String mMe;

    @Test
    public void theReportOfAFollowedPersonOpensOnItsFiveTabsForThatPerson() {
        String father = followed();
        HealthReportActivity report = openReportOf("老王");
        TabLayout tabs = report.findViewById(R.id.tablayout);
        assertEquals(Arrays.asList("健康数据", "健康档案", "体检报告", "健康评测", "医生建议"), titles(tabs));
        ViewPager pager = report.findViewById(R.id.health_viewpager);
        assertEquals(0, pager.getCurrentItem());
        for (Class<? extends Fragment> type : Arrays.asList(HealthDataFragment.class, HealthRecordFragment.class,
                ExaminationFrag.class, HealthTestFragment.class, DoctorSuggestFragment.class)) {
            // Every page's fragment gets the followed person's member ID in member_id, not mine.
            assertEquals(father, fragment(report, type).getArguments().getString("member_id"));
        }
        // Selecting tab 4 moves the pager to page 4.
        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        // The buttons open the page of their own name.
        click(report, R.id.btn_health_evaluation);
        assertEquals(3, pager.getCurrentItem());
        click(report, R.id.btn_doctor_sugest);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void theWeeklySummaryShowsTheLastSevenDaysAgainstTheGoalAndLimits() {
        mMe = member(PHONE, PASSWORD);
        watch();
        set("healthCloud.app.updateStepSetting", "target_step", "5000");
        set("healthCloud.app.updateBloodPressureSetting", "sbp_min", "90", "sbp_max", "140", "dbp_min", "60",
                "dbp_max", "90", "alarm_switch", "1");
        set("healthCloud.app.setHeart", "imei", IMEI, "high_heart_rate", "120", "low_heart_rate", "50",
                "alarm_switch", "1");
        // The reading from eight days ago lies outside the seven-day window and must not count;
        // day(-2) has two readings, and the chart shows 6500 for that day.
        reading("step", day(-8) + " 20:00:00", "stepCount", "20000");
        reading("step", day(-2) + " 09:00:00", "stepCount", "3000");
        reading("step", day(-2) + " 21:00:00", "stepCount", "6500");
        reading("step", day(-1) + " 21:00:00", "stepCount", "4000");
        reading("step", day(0) + " 00:00:01", "stepCount", "8000");
        reading("pulse", day(-1) + " 08:00:00", "pulse", "70");
        reading("pulse", day(-1) + " 18:00:00", "pulse", "90");
        reading("pulse", day(0) + " 00:00:01", "pulse", "130");
        reading("bloodPressure", day(-1) + " 08:00:00", "sbp", "150", "dbp", "95");
        reading("bloodPressure", day(0) + " 00:00:01", "sbp", "120", "dbp", "80");
        reading("sleep", day(0) + " 00:00:01", "sleepDuration", "7.5", "deepSleepDuration", "2.5");
        reading("bloodGlucose", day(-1) + " 08:00:00", "bgType", "2", "bgValue", "7.2");
        reading("bloodGlucose", day(0) + " 00:00:01", "bgType", "1", "bgValue", "5.6");

        View data = fragment(openReport(), HealthDataFragment.class).getView();
        await(() -> !text(data, R.id.tv_exercise_max).isEmpty());
        // The days read 6500, 4000 and 8000, so the maximum is 8000, the minimum 4000, and the
        // average 18500/3 = 6166.7, shown as 6167; two days reach the 5000-step goal, shown as
        // 2-天.
        assertEquals(Arrays.asList("8000", "4000", "6167", "2-天", "5000-步", "上升"), texts(data, R.id.tv_exercise_max,
                R.id.tv_exercise_min, R.id.tv_exercise_avg, R.id.tv_exercise_standard, R.id.tv_exercise_target,
                R.id.tv_exercise_trend));
        LineChart steps = data.findViewById(R.id.lc_exercise);
        // One point for each of the three days with readings, labelled from day(-2) to today.
        assertEquals(Arrays.asList(6500f, 4000f, 8000f), ys(lines(steps).get(0)));
        assertEquals(day(-2), steps.getXAxis().getFormattedLabel(0));
        assertEquals(day(0), steps.getXAxis().getFormattedLabel(2));

        // Pulses 70, 90 and 130 give 130, 70 and 290/3 = 96.7, shown as 97; the limits 50 and 120
        // come from setHeart, and 1次 is the one reading above 120.
        assertEquals(Arrays.asList("130", "70", "97", "50", "120", "1次"), texts(data, R.id.tv_ecg_max,
                R.id.tv_ecg_min, R.id.tv_ecg_avg, R.id.tv_ecg_standard, R.id.tv_ecg_target, R.id.tv_ecg_trend));
        // Yesterday's 70 and 90 are shown as one point at their average of 80, and today's point
        // is 130.
        assertEquals(Arrays.asList(80f, 130f), ys(lines(data.findViewById(R.id.lc_ecg)).get(0)));

        // Systolic 150 and 120 average 135 against the limits 90 and 140; diastolic 95 and 80
        // average 87.5, shown as 88, against 60 and 90.
        assertEquals(Arrays.asList("150", "120", "135", "90", "140", "下降"), texts(data, R.id.tv_nibp_max,
                R.id.tv_nibp_min, R.id.tv_nibp_avg, R.id.tv_nibp_standard, R.id.tv_nibp_target, R.id.tv_nibp_trend));
        assertEquals(Arrays.asList("95", "80", "88", "60", "90"), texts(data, R.id.tv_bp_max, R.id.tv_bp_min,
                R.id.tv_bp_avg, R.id.tv_bp_standard, R.id.tv_bp_target));
        List<ILineDataSet> pressures = lines(data.findViewById(R.id.lc_nibp));
        // Data set 0 holds the diastolic values and data set 1 the systolic ones.
        assertEquals(Arrays.asList(95f, 80f), ys(pressures.get(0)));
        assertEquals(Arrays.asList(150f, 120f), ys(pressures.get(1)));

        // A single sleep reading makes the maximum, minimum and average all 7.5.
        assertEquals(Arrays.asList("7.5", "7.5", "7.5"), texts(data, R.id.tv_sleep_max, R.id.tv_sleep_min,
                R.id.tv_sleep_avg));
        // Glucose 7.2 and 5.6 average 6.4.
        assertEquals(Arrays.asList("7.2", "5.6", "6.4"), texts(data, R.id.tv_glu_max, R.id.tv_glu_min,
                R.id.tv_glu_avg));
        List<ILineDataSet> glucose = lines(data.findViewById(R.id.lc_glu));
        // The last point of glucose data set 1 is today's 5.6; the tolerance covers float
        // rounding.
        assertEquals(5.6f, glucose.get(1).getEntryForIndex(glucose.get(1).getEntryCount() - 1).getY(), 0.001f);
    }

    @Test
    public void withoutGoalOrLimitsTheRangesStayEmptyAndMeasuresWithoutReadingsShowNoChart() {
        mMe = member(PHONE, PASSWORD);
        watch();
        // No goal or limits are set in this test, only readings.
        reading("step", day(0) + " 00:00:01", "stepCount", "8000");
        reading("bloodPressure", day(0) + " 00:00:01", "sbp", "120", "dbp", "80");
        // A pulse from seven days ago falls outside the window, so the pulse summary and chart
        // stay empty.
        reading("pulse", day(-7) + " 08:00:00", "pulse", "70");

        View data = fragment(openReport(), HealthDataFragment.class).getView();
        await(() -> !text(data, R.id.tv_exercise_max).isEmpty());
        // With no step goal set, the target reads 0-步 and no day counts as reaching it.
        assertEquals(Arrays.asList("0-天", "0-步"), texts(data, R.id.tv_exercise_standard, R.id.tv_exercise_target));
        // With no pressure limits set, the limit fields stay empty while the maximum is shown.
        assertEquals(Arrays.asList("120", "", ""), texts(data, R.id.tv_nibp_max, R.id.tv_nibp_standard,
                R.id.tv_nibp_target));
        assertEquals(Arrays.asList("80", "", ""), texts(data, R.id.tv_bp_max, R.id.tv_bp_standard,
                R.id.tv_bp_target));
        // Pulse, sleep and glucose have no reading in the window, so their charts hold no data
        // set.
        for (int chart : new int[]{R.id.lc_ecg, R.id.lc_sleep, R.id.lc_glu}) {
            assertEquals(0, lines(data.findViewById(chart)).size());
        }
        assertEquals("", text(data, R.id.tv_ecg_max));
    }

    @Test
    public void theArchiveShowsTheOrganisationsRecordAndItsPastHistory() {
        mMe = member(PHONE, PASSWORD);
        // The archive fields map onto the record page's texts; communicableDiseasesHistory and
        // disabilityHistory are filed but not checked here.
        intake("/intake/archive", "member_id", mMe, "name", "张三", "gender", "男", "birthday", "1950-03-02",
                "phoneNumber", PHONE, "idNum", "110101195003020011", "company", "退休", "allergicHistory", "青霉素",
                "communicableDiseasesHistory", "无", "inheritedDiseases", "高血压", "disabilityHistory", "无");
        // One operation and two trauma entries, so the record page's lists hold 1 and 2 rows.
        intake("/intake/history", "member_id", mMe, "kind", "operation", "name", "阑尾切除", "time", "2010-05-01");
        intake("/intake/history", "member_id", mMe, "kind", "trauma", "name", "右臂骨折", "time", "2012-01-09");
        intake("/intake/history", "member_id", mMe, "kind", "trauma", "name", "左膝擦伤", "time", "2015-07-20");

        HealthReportActivity report = openReport();
        View record = page(report, 1, HealthRecordFragment.class).getView();
        await(() -> "张三".equals(text(record, R.id.tv_name)));
        assertEquals(Arrays.asList("男", "1950-03-02", PHONE, "110101195003020011", "退休", "青霉素", "高血压"),
                texts(record, R.id.tv_sex, R.id.tv_birth, R.id.tv_pone, R.id.tv_idcard, R.id.tv_work_adress,
                        R.id.tv_drug_allergy, R.id.tv_genetic));
        assertEquals(1, ((ListView) record.findViewById(R.id.lv_history_surgery)).getAdapter().getCount());
        assertEquals(2, ((ListView) record.findViewById(R.id.lv_history_trauma)).getAdapter().getCount());

        record.findViewById(R.id.previous_history).performClick();
        PreviousHistoryActivity history = next(PreviousHistoryActivity.class);
        assertEquals(Arrays.asList("阑尾切除", "2010-05-01"), row(history, R.id.lv_history_surgery, 0));
        // Row 1 of the trauma list is the later of the two trauma entries.
        assertEquals(Arrays.asList("左膝擦伤", "2015-07-20"), row(history, R.id.lv_history_hurt, 1));
        // No blood entries were filed, so that list is GONE while history_tv2 is VISIBLE.
        assertEquals(View.GONE, history.findViewById(R.id.lv_history_blood).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_tv2).getVisibility());
    }

    @Test
    public void eachRowOfTheLatestExamOpensItsOwnResult() {
        mMe = member(PHONE, PASSWORD);
        // Two BMI items: the later one, of 2024-06-01, is the one whose conclusion the row must
        // show.
        exam("bmi", "2024-01-01 09:00:00", "BMI偏高", "bmi", "27.0", "height", "170", "weight", "78");
        exam("bmi", "2024-06-01 09:00:00", "BMI正常", "bmi", "22.5", "height", "170", "weight", "65");
        // Items filed without a time get no time field at all, since exam() adds it only when one
        // is given.
        exam("bodyFat", null, "标准", "bfp", "21.3", "bf", "13.8");
        exam("bloodPressure", null, "血压正常", "sbp", "128", "dbp", "82");
        exam("bloodGlucose", null, "血糖正常", "glucoseValue", "5.4", "bgType", "1");
        exam("uricAcid", null, "尿酸正常", "uaValue", "320");
        exam("cholesterol", null, "胆固醇偏高", "cholesterol", "6.4");
        exam("bloodOxygen", null, "血氧正常", "boValue", "97");
        exam("temperature", null, "体温正常", "temperature", "36.6");
        exam("electrocardiogram", null, "窦性心律", "rateValue", "72");
        exam("waistHipRatio", null, "腰臀比偏高", "waistline", "92", "hipline", "98", "waistHipRatio", "0.94");

        HealthReportActivity report = openReport();
        ExaminationFrag exam = page(report, 2, ExaminationFrag.class);
        // field() reads the fragment's mBiz; a non-null value is taken to mean the exam has
        // loaded.
        await(() -> field(exam, "mBiz") != null);
        // Each row gives the row to tap, the detail screen it must open, a text view on that
        // screen and that view's expected text; body fat shows its conclusion 标准 inside 您的体型标准,
        // and some items show the value instead of the conclusion.
        Object[][] rows = {
                {R.id.exam_rl1, WeightHeightActivity.class, R.id.weight_tv, "BMI正常"},
                {R.id.exam_rl2, BodyfatActivity.class, R.id.body_fat_tv, "您的体型标准"},
                {R.id.exam_rl3, BloodPreActivity.class, R.id.bp_tv1, "血压正常"},
                {R.id.exam_rl4, BloodSugarActivity.class, R.id.bpsugar_tv, "血糖正常"},
                {R.id.exam_rl5, UricAcidActivity.class, R.id.bpsugar_tv, "尿酸正常"},
                {R.id.exam_rl6, CholesterinActivity.class, R.id.uric_data, "6.4"},
                {R.id.exam_rl7, BloodOxygenActivity.class, R.id.uric_data, "97"},
                {R.id.exam_rl8, ExamTempretureActivity.class, R.id.uric_data, "36.6"},
                {R.id.exam_rl9, ExamEcgActivity.class, R.id.bpsugar_tv, "窦性心律"},
                {R.id.exam_rl10, WaistHipActivity.class, R.id.bmi, "腰臀比：0.94"},
        };
        // Each tap starts a detail screen, which next() takes before the following row is tapped.
        for (Object[] row : rows) {
            exam.getView().findViewById((Integer) row[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity detail = next((Class<? extends Activity>) row[1]);
            assertEquals(row[3], ((TextView) detail.findViewById((Integer) row[2])).getText().toString());
        }
    }

    @Test
    public void evaluationsComeTenAPageNewestFirstAndOpenTheirDetail() {
        String father = followed();
        // Twelve evaluations dated May 1 to 12 with scores 61 to 72, so evaluation 12 is the
        // newest and has score 72.
        for (int i = 1; i <= 12; i++) {
            intake("/intake/evaluation", "member_id", father, "itemName", "评测" + i, "evaluationScore",
                    String.valueOf(60 + i), "result", "结果" + i, "time", String.format("2024-05-%02d 10:00:00", i));
        }
        HealthReportActivity report = openReportOf("老王");
        View tests = page(report, 3, HealthTestFragment.class).getView();
        RecyclerView list = tests.findViewById(R.id.health_test_rv);
        // The first page holds 10.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The list is scrolled to its end first, so the pull-up below reaches past the footer.
        list.scrollToPosition(9);
        await(() -> !list.canScrollVertically(1));
        pullUp(tests.findViewById(R.id.health_test_sv));
        // The second page adds the remaining 2, for 12 in all.
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        await(() -> !list.canScrollVertically(1));
        // A third pull finds nothing more and only shows the toast.
        pullUp(tests.findViewById(R.id.health_test_sv));
        awaitToast("已无更多");
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Newest first: row 0 is 评测12, of 2024-05-12, with score 60 + 12 = 72.
        assertEquals("评测12", text(first, R.id.item_health_test_tv1));
        first.performClick();
        HealthTestDeatilActivity detail = next(HealthTestDeatilActivity.class);
        assertEquals(Arrays.asList("评测12", "2024-05-12 10:00:00", "72", "结果12"), texts(detail.getWindow()
                        .getDecorView(), R.id.health_test_detail_name, R.id.health_test_detail_time,
                R.id.health_test_detail_score, R.id.health_test_detail_result));
    }

    @Test
    public void doctorSuggestionsComeEightAPageAndLoadMoreToTheLast() {
        mMe = member(PHONE, PASSWORD);
        // Ten suggestions dated April 1 to 10; a page holds 8, so the first pull-up adds the last
        // 2.
        for (int i = 1; i <= 10; i++) {
            intake("/intake/suggestion", "member_id", mMe, "doctorRealName", "李医生", "proposalContent", "建议" + i,
                    "time", String.format("2024-04-%02d 15:00:00", i));
        }
        HealthReportActivity report = openReport();
        View suggest = page(report, 4, DoctorSuggestFragment.class).getView();
        ListView list = suggest.findViewById(R.id.lv_doctor_suggest);
        await(() -> list.getAdapter().getCount() == 8);
        // getView with no view to reuse builds row 0, so its texts can be read whether or not it
        // is laid out.
        View row = list.getAdapter().getView(0, null, list);
        // Newest first: row 0 is 建议10.
        assertEquals(Arrays.asList("李医生", "建议10", "2024-04-10 15:00:00"), texts(row, R.id.tv_name_hint,
                R.id.tv_content, R.id.tv_time));
        pullUp(suggest.findViewById(R.id.refresh));
        await(() -> list.getAdapter().getCount() == 10);
        // Position 9 is the oldest, 建议1.
        assertEquals("建议1", text(list.getAdapter().getView(9, null, list), R.id.tv_content));
        pullUp(suggest.findViewById(R.id.refresh));
        awaitToast("已经是最后一页了");
    }

    // ---- the way there ----

    /** Logs in from the app's start and opens the report from the Health tab. */
    private HealthReportActivity openReport() {
        if (mMe == null) {
            mMe = member(PHONE, PASSWORD);
        }
        MainActivity main = logIn();
        click(main, R.id.tv_health);
        // The Health tab's views exist only once its fragment is shown, so the click waits for
        // tv_health_record.
        await(() -> main.findViewById(R.id.tv_health_record) != null);
        click(main, R.id.tv_health_record);
        return next(HealthReportActivity.class);
    }

    /**
     * Me, following 老王 (who set his name and bound his watch in his own app); his memberId.
     */
    private String followed() {
        mMe = member(PHONE, PASSWORD);
        String father = member(FATHER, PASSWORD);
        appOk(father, "healthCloud.app.profile.update", "memberId", father, "nickName", "老王", "gender", "1",
                "realName", "", "identityCard", "", "email", "");
        intake("/intake/device", "imei", FATHERS_WATCH, "deviceType", "W1");
        appOk(father, "healthCloud.app.bindDevice", "member_id", father, "imei", FATHERS_WATCH, "sim", "");
        appOk(mMe, "healthCloud.app.toFollow", "member_id", mMe, "imei", FATHERS_WATCH, "relation_desc", "父亲");
        return father;
    }

    /** Logs me in from the app's start and opens the report of a person I follow from the Care tab. */
    private HealthReportActivity openReportOf(String name) {
        MainActivity main = logIn();
        click(main, R.id.tv_attention);
        // The Care list fills later, so this waits for a shown row with the name.
        await(() -> careRow(main, name) != null);
        careRow(main, name).findViewById(R.id.item_attention).performClick();
        CarePersonInforActivity profile = next(CarePersonInforActivity.class);
        click(profile, R.id.care_healthreport);
        return next(HealthReportActivity.class);
    }

    /** The shown row of the Care tab's list with the name, null while there is none. */
    private static View careRow(MainActivity main, String name) {
        View tab = main.findViewById(R.id.recycleview);
        // Until the Care page has its list, the id finds nothing or another kind of view, so there
        // is no row yet.
        if (!(tab instanceof RecyclerView)) {
            return null;
        }
        RecyclerView list = (RecyclerView) tab;
        // Only children that are laid out are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private MainActivity logIn() {
        // Two starts are made and only the second one's screen is used; it is cast to the login
        // screen, so a start that opened another screen fails here.
        launch();
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Selects a tab and gives its page once shown. */
    private static <T extends Fragment> T page(HealthReportActivity report, int tab, Class<T> type) {
        ((TabLayout) report.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // The fragment is looked up right after the tab is selected, then awaited until it is
        // visible to the user and has its view.
        T page = fragment(report, type);
        await(() -> page.getUserVisibleHint() && page.getView() != null);
        return page;
    }

    private static <T extends Fragment> T fragment(HealthReportActivity report, Class<T> type) {
        for (Fragment fragment : report.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // When no fragment has the type, the test fails with the type's name.
        throw new AssertionError(type.getSimpleName());
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** A pull up past the footer, as a finger would, on a list scrolled to its end. */
    private static void pullUp(View spring) {
        // Down at y 400, then 20 moves from y 380 up to 0 in steps of 20, 20 ms apart (times
        // time+20 to time+400), then up at time+420.
        long time = SystemClock.uptimeMillis();
        // The gesture runs down the horizontal middle of the view.
        float x = spring.getWidth() / 2f;
        spring.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            spring.dispatchTouchEvent(MotionEvent.obtain(time, time + 400 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, x, 0, 0));
    }

    // ---- the cloud's side ----

    /** A watch its maker registered, bound to me through the app's call. */
    private void watch() {
        // The bind is my own app call through set(), so mMe must already be set.
        intake("/intake/device", "imei", IMEI, "capability", "HEARTRATE,BLOODPRESSURE", "deviceType", "W1");
        set("healthCloud.app.bindDevice", "imei", IMEI, "sim", "");
    }

    /** A call of the app's for me, as the settings screens send it. */
    private void set(String sid, String... fields) {
        // member_id with my ID comes first, then the given name-value pairs.
        List<String> all = new ArrayList<>(Arrays.asList("member_id", mMe));
        all.addAll(Arrays.asList(fields));
        appOk(mMe, sid, all.toArray(new String[0]));
    }

    /** A call as the member's own app sends it; refused calls fail the test. */
    private void appOk(String uid, String sid, String... fields) {
        JsonObject answer = app(uid, sid, fields);
        // An sts of "1" is success; the whole answer is the failure message.
        assertEquals(answer.toString(), "1", answer.get("sts").getAsString());
    }

    /** A reading the watch sends. */
    private void reading(String type, String time, String... values) {
        // imei, type and time come first, followed by the reading's own name-value pairs.
        List<String> fields = new ArrayList<>(Arrays.asList("imei", IMEI, "type", type, "time", time));
        fields.addAll(Arrays.asList(values));
        assertEquals("1", intake("/intake/reading", fields.toArray(new String[0])).get("sts").getAsString());
    }

    /** One examined item of my exam, as the exam station files it. */
    private void exam(String item, String time, String conclusion, String... values) {
        // Every item gets the same advice.
        List<String> fields = new ArrayList<>(Arrays.asList("member_id", mMe, "item", item, "conclusion", conclusion,
                "advice", "保持"));
        if (time != null) {
            fields.addAll(Arrays.asList("time", time));
        }
        fields.addAll(Arrays.asList(values));
        assertEquals("1", intake("/intake/exam", fields.toArray(new String[0])).get("sts").getAsString());
    }

    /**
     * The date days from today as yyyy-MM-dd: day(-1) is yesterday, and Calendar.add rolls over
     * month and year ends.
     */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    // ---- what the user sees ----

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(root, id));
        }
        return texts;
    }

    /** The two texts of a row of a past-history list. */
    private static List<String> row(Activity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        // The row is built from the adapter with no view to reuse, so it can be read whether or
        // not it is on screen.
        View row = view.getAdapter().getView(position, null, view);
        return texts(row, R.id.previous_item1, R.id.previous_item2);
    }

}

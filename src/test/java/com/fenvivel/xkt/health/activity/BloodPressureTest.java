/*
 * Drives the blood pressure screens end to end: the day view in NibpActivity, the alarm limits in
 * NibpSettingActivity, and entering a reading in InputNibpActivity, either from a simulated
 * Bluetooth meter or typed in, with ChooseMemberActivity picking whose reading it is. Each test
 * starts from openHealth(), reaches a screen by tapping a tile or button and picks up the started
 * activity with next(). It then waits with await() or awaitToast(), because the screens load and
 * answer asynchronously. Results are checked on screen through view text and chart data sets, and
 * against the stored data through app() calls in pressures() and limits().
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.net.bean.MemberInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The blood pressure of a day, its alarm limits, a reading from the
 * Bluetooth meter or typed in, saved for the person chosen.
 */
public class BloodPressureTest extends HealthRun {

    /**
     * Bluetooth address given to the fake meter; the input screen must receive exactly this value
     * as its "address" extra.
     */
    private static final String METER = "00:11:22:33:44:55";

    @Test
    public void theDayShowsItsLatestReadingAndBothLines() {
        openHealth();
        watch(mMe, IMEI, "BLOODPRESSURE", "TCP");
        // Two readings today one second apart and one yesterday: only the later of today's,
        // 135/85, may be the day's latest, and yesterday's 150/95 must appear in neither chart
        // line.
        reading("bloodPressure", day(0) + " 00:00:01", "sbp", "128", "dbp", "82");
        reading("bloodPressure", day(0) + " 00:00:02", "sbp", "135", "dbp", "85");
        reading("bloodPressure", day(-1) + " 09:00:00", "sbp", "150", "dbp", "95");

        NibpActivity nibp = tile(R.id.rl_nibp, NibpActivity.class);
        // The values come back formatted as floats, so 135 shows as "135.0".
        await(() -> text(nibp, R.id.tv_sbp).equals("135.0"));
        assertEquals("85.0", text(nibp, R.id.tv_dbp));
        assertEquals(day(0) + " 00:00:02", text(nibp, R.id.tv_time));
        LineChart chart = nibp.findViewById(R.id.linechart);
        await(() -> lines(chart).size() == 2);
        // The first data set is the diastolic line, labelled 舒张压, holding 82 then 85 in time
        // order; the second is the systolic line with 128 then 135.
        assertEquals("舒张压", lines(chart).get(0).getLabel());
        assertEquals(Arrays.asList(82f, 85f), ys(lines(chart).get(0)));
        assertEquals(Arrays.asList(128f, 135f), ys(lines(chart).get(1)));
    }

    @Test
    public void theAlarmLimitsAreStoredAndShownAgain() {
        openHealth();
        NibpActivity nibp = tile(R.id.rl_nibp, NibpActivity.class);
        click(nibp, R.id.iv_title_bar_set);
        NibpSettingActivity setting = next(NibpSettingActivity.class);
        // None set yet: the fields are empty.
        await(() -> !setting.isFinishing());
        assertEquals("", text(setting, R.id.tv_sbp));
        type(setting, R.id.tv_sbp, "90");
        type(setting, R.id.tv_sbpmax, "140");
        type(setting, R.id.tv_dbp, "60");
        type(setting, R.id.tv_dbpmax, "90");
        // Ticks the switch cs; the second visit checks it is still checked, so its state is saved
        // along with the four numbers.
        click(setting, R.id.cs);
        click(setting, R.id.tv_title_bar_right);
        awaitToast("保存成功");
        assertTrue(setting.isFinishing());

        // Opening settings again from the same day screen must load the stored limits back, so
        // each field shows what was typed.
        click(nibp, R.id.iv_title_bar_set);
        NibpSettingActivity again = next(NibpSettingActivity.class);
        await(() -> text(again, R.id.tv_sbpmax).equals("140"));
        assertEquals("90", text(again, R.id.tv_sbp));
        assertEquals("60", text(again, R.id.tv_dbp));
        assertEquals("90", text(again, R.id.tv_dbpmax));
        assertTrue(((CompoundButton) again.findViewById(R.id.cs)).isChecked());
    }

    @Test
    public void limitsWithAnEmptyFieldOrALowerAboveTheUpperAreRefused() {
        openHealth();
        NibpActivity nibp = tile(R.id.rl_nibp, NibpActivity.class);
        click(nibp, R.id.iv_title_bar_set);
        NibpSettingActivity setting = next(NibpSettingActivity.class);
        type(setting, R.id.tv_sbp, "90");
        type(setting, R.id.tv_sbpmax, "140");
        type(setting, R.id.tv_dbp, "60");
        // dbpmax is left empty, so the save is refused with the prompt for the diastolic value
        // before any range check runs.
        click(setting, R.id.tv_title_bar_right);
        awaitToast("请输入舒张压（低压）");
        // A diastolic upper of 50 below its lower of 60 gives the lower-must-be-below-upper
        // message.
        type(setting, R.id.tv_dbpmax, "50");
        click(setting, R.id.tv_title_bar_right);
        awaitToast("下限应低于上限");
        assertFalse(setting.isFinishing());
        // Neither refusal may reach the stored settings: they still carry no result.
        assertFalse(limits(mMe).getAsJsonObject("biz").has("result"));
    }

    @Test
    public void theMeterReadingFillsTheFieldsAndIsSavedForMeAndShownInTheDay() {
        openHealth();
        BluetoothDevice meter = meter(METER, "血压计");
        chooseMeter(R.id.rl_nibp_check);
        InputNibpActivity input = tile(R.id.rl_nibp_check, InputNibpActivity.class);
        assertEquals(METER, input.getIntent().getStringExtra("address"));
        BluetoothSocket socket = socket(meter);
        List<Integer> commands = new ArrayList<>();
        // commands() is polled until four entries are collected, so the comparison below sees the
        // whole start-up sequence at once.
        await(() -> commands(socket, commands).size() == 4);
        // Initialise, go online, start uploading, start measuring.
        assertEquals(Arrays.asList(10, 6, 7, 1), commands);

        // The cuff pressure, then the high (systolic) and low (diastolic) results.
        send(socket, measured(8, 180));
        // Only the two results land in the fields; the cuff value of 180 is never shown as the
        // systolic value.
        send(socket, 50, measured(9, 130), measured(10, 85));
        await(() -> text(input, R.id.et_sbp).equals("130"));
        assertEquals("85", text(input, R.id.et_dbp));

        click(input, R.id.rl_choose_member);
        ChooseMemberActivity choose = next(ChooseMemberActivity.class);
        await(() -> ((ListView) choose.findViewById(R.id.lv_member)).getAdapter().getCount() > 0);
        // Myself comes first and is already chosen.
        click(choose, R.id.btn_sure);
        // result() hands the member choice back to the input screen; without a person the save is
        // refused, as the last test shows.
        result(input, choose);
        click(input, R.id.btn_save);
        awaitToast("保存成功");
        assertTrue(input.isFinishing());

        // Back on the day screen, the saved 130/85 is now the latest reading, formatted as floats.
        NibpActivity nibp = tile(R.id.rl_nibp, NibpActivity.class);
        await(() -> text(nibp, R.id.tv_sbp).equals("130.0"));
        assertEquals("85.0", text(nibp, R.id.tv_dbp));
    }

    @Test
    public void aTypedReadingIsSavedForTheFollowedPersonChosen() {
        // A second member is created; the watch and the toFollow call with relation 妈妈 make mMe
        // follow that member, and the call must answer sts "1".
        String mother = member("13700002222", "mum123");
        openHealth();
        watch(mother, "860000000000002", "", "TCP");
        assertEquals("1", app(mMe, "healthCloud.app.toFollow", "member_id", mMe, "imei", "860000000000002",
                "relation_desc", "妈妈").get("sts").getAsString());
        meter(METER, "血压计");
        chooseMeter(R.id.rl_nibp_check);
        InputNibpActivity input = tile(R.id.rl_nibp_check, InputNibpActivity.class);

        click(input, R.id.rl_choose_member);
        ChooseMemberActivity choose = next(ChooseMemberActivity.class);
        ListView list = choose.findViewById(R.id.lv_member);
        // Two rows are expected: mMe first and already checked, then the followed member.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(mMe, member(list, 0).getMbmber().getMemberId());
        assertTrue(member(list, 0).isCheck());
        assertEquals(mother, member(list, 1).getMbmber().getMemberId());
        // Clicking row 1 moves the single check from mMe to the mother, so only one person is
        // chosen at a time.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(member(list, 0).isCheck());
        assertTrue(member(list, 1).isCheck());
        click(choose, R.id.btn_sure);
        result(input, choose);

        type(input, R.id.et_sbp, "142");
        type(input, R.id.et_dbp, "91");
        click(input, R.id.btn_save);
        awaitToast("保存成功");
        // The typed 142/91 is stored as the mother's latest reading for today, while mMe's list
        // for today stays empty.
        JsonObject day = pressures(mother).getAsJsonObject("biz");
        assertEquals(142, day.getAsJsonObject("latestBloodPressure").get("sbp").getAsInt());
        assertEquals(91, day.getAsJsonObject("latestBloodPressure").get("dbp").getAsInt());
        assertEquals(0, pressures(mMe).getAsJsonObject("biz").getAsJsonArray("bloodPressures").size());
    }

    @Test
    public void savingNeedsBothValuesAndThePersonAndSystolicAboveDiastolic() {
        openHealth();
        meter(METER, "血压计");
        chooseMeter(R.id.rl_nibp_check);
        InputNibpActivity input = tile(R.id.rl_nibp_check, InputNibpActivity.class);
        // Each press names one missing item, in the order systolic, diastolic, person; the two
        // values are compared only once all three are present.
        click(input, R.id.btn_save);
        awaitToast("请输入收缩压（高压）");
        type(input, R.id.et_sbp, "80");
        click(input, R.id.btn_save);
        awaitToast("请输入舒张压（低压）");
        // 80 over 120 is inverted on purpose, so once a person is chosen the last refusal is the
        // systolic-above-diastolic message.
        type(input, R.id.et_dbp, "120");
        click(input, R.id.btn_save);
        awaitToast("选择所测量的人");
        click(input, R.id.rl_choose_member);
        ChooseMemberActivity choose = next(ChooseMemberActivity.class);
        await(() -> ((ListView) choose.findViewById(R.id.lv_member)).getAdapter().getCount() > 0);
        click(choose, R.id.btn_sure);
        result(input, choose);
        click(input, R.id.btn_save);
        awaitToast("收缩压应高于舒张压");
        assertFalse(input.isFinishing());
        assertEquals(0, pressures(mMe).getAsJsonObject("biz").getAsJsonArray("bloodPressures").size());
    }

    private static MemberInfo member(ListView list, int position) {
        // Reads the MemberInfo behind a row by its adapter position, without needing that row to
        // be drawn.
        return (MemberInfo) list.getAdapter().getItem(position);
    }

    /** Today's blood pressure of a member, as the cloud answers the day screen. */
    private JsonObject pressures(String memberId) {
        // Always asked as mMe, even for another member, with start and end both today, so only
        // today's readings count.
        return app(mMe, "healthCloud.app.hdBloodPressure.byTime", "member_id", memberId, "start_time", day(0),
                "end_time", day(0));
    }

    private JsonObject limits(String memberId) {
        // Asks for a member's stored alarm settings, with the request made as that same member.
        return app(memberId, "healthCloud.app.getBloodPressureSetting", "member_id", memberId);
    }
}

/*
 * Drives the voice reminder screens in Robolectric against the test cloud. openVoices seeds a
 * member, a bound watch, one default voice per type and any reminders, then opens the list from
 * the device settings. Each test acts on the rendered rows or on VoiceSettingActivity and its
 * dialogs. It then checks both the screen and the server's stored reminders, which notices reads
 * back. The helpers holder, dialog, turnToZero and tap reach views that Robolectric would not lay
 * out or press by itself, and several lookups are wrapped in await until they return non-null.
 */
package com.fenvivel.xkt.me.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.home.AudioFragment;
import com.fenvivel.xkt.me.RepeatFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * The device's voice reminders (list, switch, delete, at most three) and adding or
 * editing one with a recorded or the default voice; and the rules they rest on.
 */
public class VoiceRemindersTest extends DeviceRun {

    /**
     * Every device, binding, setNotice and getNotice call addresses this one watch.
     */
    private static final String WATCH = "860000000000001";

    /** A bound watch with voice reminders, the vendor's default voices and these reminders. */
    private VoiceReminderActivity openVoices(String[]... notices) {
        mMemberId = member(PHONE, PASSWORD);
        device(WATCH, "NOTICE");
        bind(WATCH, "");
        for (String type : new String[]{"medicine", "water", "sport"}) {
            // Each type gets a default voice whose content is "AMR-" plus the type; the edit test
            // reads "AMR-medicine" back from its reminder.
            intake("/intake/defaultAmr", "type", type, "audio", "AMR-" + type);
        }
        for (String[] notice : notices) {
            // An sts of "1" marks each seeded reminder as accepted, so a rejected seed fails here
            // rather than in the later list checks.
            assertEquals("1", notice(notice[0], notice[1], notice[2]).get("sts").getAsString());
        }
        MyDeviceSettingActivity hub = settings(openDevices(), 0);
        click(hub, R.id.rl_voice);
        return next(VoiceReminderActivity.class);
    }

    /** Adds a reminder with its type's default voice, as the app's form does. */
    private JsonObject notice(String type, String cycle, String time) {
        // Sends isdefault "1" and no content; the edit test relies on the stored content resolving
        // to the medicine default.
        return intake("/api/ecare/setNotice", "imei", WATCH, "flag", "add", "type", type, "cycle", cycle,
                "time", time, "enable", "1", "fromuser", PHONE, "isdefault", "1");
    }

    @Test
    public void voiceRemindersAreListedSwitchedAndDeleted() {
        // In a cycle mask, char 0 is the one-time flag and chars 1 to 7 are the days, with char 2
        // as Monday. So 00100010 sets Monday and Friday (每周一,每周五), 01111111 sets every day (每天)
        // and 10000000 is once (仅一次).
        VoiceReminderActivity voices = openVoices(new String[]{"medicine", "10000000", "2030-01-01 08:00"},
                new String[]{"water", "01111111", "07:30"}, new String[]{"sport", "00100010", "18:00"});
        RecyclerView list = voices.findViewById(R.id.voice_reminder_rv);
        await(() -> list.getAdapter().getItemCount() == 3 && holder(list, 2) != null);
        // Three reminders is the limit, so the add card is hidden; it comes back after a deletion
        // below.
        assertEquals(View.GONE, voices.findViewById(R.id.cardview1).getVisibility());
        assertEquals("2030-01-01 08:00", text(holder(list, 0), R.id.item_voice_tv1));
        assertEquals("吃药", text(holder(list, 0), R.id.item_voice_tv2));
        assertEquals("仅一次", text(holder(list, 0), R.id.item_voice_tv3));
        assertEquals("每天", text(holder(list, 1), R.id.item_voice_tv3));
        assertEquals("每周一,每周五", text(holder(list, 2), R.id.item_voice_tv3));
        // A selected switch means enabled; the click below turns it off.
        assertTrue(holder(list, 0).findViewById(R.id.item_voice_tv5).isSelected());

        holder(list, 0).findViewById(R.id.item_voice_tv5).performClick();
        awaitShown("已关闭");
        // The first stored notice is the medicine one, now saved with enable 0.
        assertEquals(0, notices().get(0).getAsJsonObject().get("enable").getAsInt());

        holder(list, 1).findViewById(R.id.item_voice_tv4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitShown("删除成功");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, voices.findViewById(R.id.cardview1).getVisibility());
        // 2 added leaves 3 - 2 = 1 free slot.
        assertEquals("您已经添加了2个提醒，还可以添加1个提醒", text(voices.getWindow().getDecorView(), R.id.voice_reminder_tv));
        JsonArray left = notices();
        assertEquals(2, left.size());
        // Water, the middle one, is gone, and sport keeps its order after medicine.
        assertEquals("sport", left.get(1).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void aReminderIsAddedWithARecordedVoice() throws Exception {
        VoiceReminderActivity voices = openVoices();
        // With no reminders, the hint counts 0 added and 3 free.
        await(() -> "您已经添加了0个提醒，还可以添加3个提醒".equals(text(voices.getWindow().getDecorView(), R.id.voice_reminder_tv)));
        click(voices, R.id.cardview1);
        VoiceSettingActivity setting = next(VoiceSettingActivity.class);
        RecyclerView types = setting.findViewById(R.id.voice_setting_rv);
        await(() -> holder(types, 1) != null);
        // Row 1 of the type list is water (喝水).
        holder(types, 1).performClick();
        assertEquals("喝水", text(setting.getWindow().getDecorView(), R.id.voice_setting_tv1));

        click(setting, R.id.voice_Setting_rl1);
        RecyclerView days = dialog(setting, RepeatFragment.class).findViewById(R.id.repeat_rv);
        await(() -> holder(days, 7) != null);
        // Repeat rows map to mask chars by position: rows 2 and 4 are Monday and Wednesday, stored
        // below as 00101000.
        holder(days, 2).performClick();
        holder(days, 4).performClick();
        dialog(setting, RepeatFragment.class).findViewById(R.id.repeat_confirm).performClick();
        assertEquals("每周一,每周三", text(setting.getWindow().getDecorView(), R.id.voice_Setting_tv2));
        click(setting, R.id.voice_Setting_rl2);
        // a time of day earlier than now: the hour and minute wheels turned to 0
        turnToZero(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The time dialog's OK button is found by its caption 确定.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String time = text(setting.getWindow().getDecorView(), R.id.voice_Setting_tv3);
        // Both wheels at 0 give 00:00.
        assertEquals("00:00", time);

        click(setting, R.id.voice_setting_rl3);
        click(setting, R.id.voice_zi);
        Dialog recorder = dialog(setting, AudioFragment.class);
        // The first click starts recording and the second stops it.
        recorder.findViewById(R.id.audio_start).performClick();
        recorder.findViewById(R.id.audio_start).performClick();
        // The microphone is Robolectric's shadow, which writes nothing: the recording's file.
        Field path = AudioFragment.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        // The fragment sits under the tag AudioFragment, the same simple-name tag that dialog
        // looks up.
        File recording = new File((String) path.get(setting.getSupportFragmentManager().findFragmentByTag("AudioFragment")));
        // Gives the upload non-empty bytes, which page must read back from the stored content at
        // the end.
        Files.write(recording.toPath(), "#!AMR recorded".getBytes(StandardCharsets.UTF_8));
        recorder.findViewById(R.id.audio_tv4).performClick();
        click(setting, R.id.voice_setting_save);
        // Saving closes the screen before the toast is checked.
        await(setting::isFinishing);
        awaitShown("保存成功");

        // Hands setting's result back to voices; the list is then awaited until it holds the one
        // new row.
        result(voices, setting);
        RecyclerView list = voices.findViewById(R.id.voice_reminder_rv);
        await(() -> list.getAdapter().getItemCount() == 1 && holder(list, 0) != null);
        assertEquals("喝水", text(holder(list, 0), R.id.item_voice_tv2));
        assertEquals("每周一,每周三", text(holder(list, 0), R.id.item_voice_tv3));
        assertEquals(time, text(holder(list, 0), R.id.item_voice_tv1));
        JsonObject stored = notices().get(0).getAsJsonObject();
        assertEquals("00101000", stored.get("cycle").getAsString());
        // The member's phone is stored as the reminder's author.
        assertEquals(PHONE, stored.get("fromuser").getAsString());
        assertEquals("#!AMR recorded", page(stored.get("content").getAsString()));
    }

    @Test
    public void editingKeepsMaskTimeFormatAndDefaultVoiceInStep() {
        VoiceReminderActivity voices = openVoices(new String[]{"medicine", "10000000", "2030-01-01 08:00"});
        RecyclerView list = voices.findViewById(R.id.voice_reminder_rv);
        await(() -> holder(list, 0) != null);
        holder(list, 0).performClick();
        VoiceSettingActivity setting = next(VoiceSettingActivity.class);
        View screen = setting.getWindow().getDecorView();
        assertEquals("吃药", text(screen, R.id.voice_setting_tv1));
        // A one-time reminder shows its full date-time and the default voice label 默认.
        assertEquals("仅一次", text(screen, R.id.voice_Setting_tv2));
        assertEquals("2030-01-01 08:00", text(screen, R.id.voice_Setting_tv3));
        assertEquals("默认", text(screen, R.id.voice_Setting_tv4));

        click(setting, R.id.voice_Setting_rl1);
        RecyclerView days = dialog(setting, RepeatFragment.class).findViewById(R.id.repeat_rv);
        await(() -> holder(days, 7) != null);
        // Rows 1 to 7 are the days and row 0 is left alone, so all seven give 每天 and mask
        // 01111111.
        for (int day = 1; day <= 7; day++) {
            holder(days, day).performClick();
        }
        dialog(setting, RepeatFragment.class).findViewById(R.id.repeat_confirm).performClick();
        assertEquals("每天", text(screen, R.id.voice_Setting_tv2));
        String time = text(screen, R.id.voice_Setting_tv3);
        // Leaving one-time mode drops the date, so the time reads HH:mm, and that exact string
        // must be the one stored.
        assertTrue(time, time.matches("\\d{2}:\\d{2}"));
        click(setting, R.id.voice_setting_save);
        await(setting::isFinishing);

        result(voices, setting);
        await(() -> "每天".equals(text(holder(list, 0), R.id.item_voice_tv3)));
        JsonObject stored = notices().get(0).getAsJsonObject();
        assertEquals("01111111", stored.get("cycle").getAsString());
        assertEquals(time, stored.get("time").getAsString());
        // The default voice survives the edit and still resolves to the medicine default seeded in
        // openVoices.
        assertEquals("AMR-medicine", page(stored.get("content").getAsString()));
    }

    private JsonArray notices() {
        // Reads the watch's reminders straight from getNotice, so checks see stored state rather
        // than the screen.
        try (InputStream in = new URL(mCloud.url() + "/api/ecare/getNotice?imei=" + WATCH).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException, which is wrapped below.
            return new com.google.gson.JsonParser().parse(scanner.useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonArray("biz");
        } catch (Exception e) {
            // Any I/O or parse failure fails the test with the cause attached.
            throw new IllegalStateException(e);
        }
    }


    /**
     * The row view at the position, once the list has it; the list is laid out tall enough for
     * every row (a dialog's list shows only the rows that fit the test's small screen).
     */
    private static View holder(RecyclerView list, int position) {
        // Lays out only when the row is missing. 480 by 4000 pixels leaves room for all 8 repeat
        // rows, so positions 0 to 7 get bound.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null still means the row is not there yet, and the callers inside await try again.
        return holder == null ? null : holder.itemView;
    }

    /** The dialog of the dialog fragment the screen shows. */
    private static Dialog dialog(VoiceSettingActivity screen, Class<? extends DialogFragment> type) {
        // Running queued main-thread work first lets a just-requested show commit, so the fragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up by simple class name, so the fragment must have been shown with that tag;
        // DialogFragment's Dialog is null until it is created.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())).getDialog();
    }

    /** Turns each wheel of the picker to 0, as a swipe does. */
    private static void turnToZero(View root) {
        if (root instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) root;
            // Only the picker's change listener hears the new value 0; setValue is never called,
            // so the wheel's own value stays as it was.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), 0);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Walks every child, so both the hour and minute wheels in the dialog are reached.
                turnToZero(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Taps the view showing this text. */
    private static void tap(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            // Buttons are TextViews, so a dialog button matches by its caption.
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The walk goes on after a match, so every view showing this text is clicked.
                tap(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}

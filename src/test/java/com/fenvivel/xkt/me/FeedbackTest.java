/*
 * Tests the feedback screen reached from Me, then Settings. It fills in the type tag, texts and
 * photos, submits, and checks what the cloud stored, including the uploaded photo bytes. A second
 * test walks the submit checks one at a time: each refusal is read from the toast it shows, and an
 * empty store proves nothing was sent.
 */
package com.fenvivel.xkt.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import cloud.Me;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.me.acitivity.FeedbackActivity;
import com.fenvivel.xkt.me.acitivity.ImagePagerActivity;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Feedback with photos, and its checks.
 */
public class FeedbackTest extends MeRun {

    @Test
    public void feedbackWithTwoPhotosIsStoredWithTheirAddresses() {
        member(PHONE, PASSWORD);
        byte[] first = "photo-one".getBytes(StandardCharsets.UTF_8);
        byte[] second = "photo-two".getBytes(StandardCharsets.UTF_8);
        // picture puts each new file at the head of the media list, so two.jpg is listed at 0 and
        // one.jpg at 1.
        picture("one.jpg", first);
        picture("two.jpg", second);
        FeedbackActivity feedback = openFeedback();

        // The tag at position 1 is stored as the type "体验问题".
        tag(feedback, 1);
        type(feedback, R.id.feedback_et, "血压页打不开");
        type(feedback, R.id.feedback_et1, "点开血压后一直转圈");
        // The counter tracks only the content field: its 9 characters out of a 200 limit.
        assertEquals("字数 9/200", text(feedback, R.id.limit_tv));
        type(feedback, R.id.feedback_et2, "王先生");
        type(feedback, R.id.feedback_et3, "13812345678");
        // the picker lists the newest first: two.jpg, one.jpg
        pick(feedback, R.id.im, 0, 1);
        GridView grid = feedback.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second thumbnail opens the pager at picture 2 of 2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_grida_image).performClick();
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        assertEquals("2/2", text(pager, R.id.tv_indicator));

        click(feedback, R.id.btn_commit);
        awaitToast("意见反馈成功");
        assertTrue(feedback.isFinishing());
        Me.Feedback stored = mCloud.me.feedback().get(0);
        assertEquals(Arrays.asList("体验问题", "血压页打不开", "点开血压后一直转圈", "王先生", "13812345678", "孝康通_android"),
                Arrays.asList(stored.type, stored.title, stored.content, stored.name, stored.phoneNum, stored.source));
        assertEquals(2, stored.imgUrls.size());
        // The image addresses keep the order the photos were picked: position 0 was two.jpg, so
        // its bytes come first.
        assertArrayEquals(second, fetch(stored.imgUrls.get(0)));
        assertArrayEquals(first, fetch(stored.imgUrls.get(1)));
    }

    @Test
    public void typeAndShortDescriptionAreRequiredAndAGivenPhoneIsChecked() {
        member(PHONE, PASSWORD);
        FeedbackActivity feedback = openFeedback();

        // Submitting with no type selected is refused first.
        assertRefused(feedback, "请选择您要反馈问题的类型");
        tag(feedback, 0);
        // A second tap on the same tag clears it, so the type check refuses again.
        tag(feedback, 0);
        assertRefused(feedback, "请选择您要反馈问题的类型");
        // The tag at position 3 is stored as "其它".
        tag(feedback, 3);
        assertRefused(feedback, "请简短描述问题");
        type(feedback, R.id.feedback_et, "希望增加用药提醒");
        // A 10-digit phone is refused. The check applies only because a phone was typed.
        type(feedback, R.id.feedback_et3, "1381234567");
        assertRefused(feedback, "输入的手机号有误");
        // None of the refused submits reached the cloud.
        assertTrue(mCloud.me.feedback().isEmpty());

        // no photos, no name and no phone: the account's phone goes with it
        type(feedback, R.id.feedback_et3, "");
        click(feedback, R.id.btn_commit);
        awaitToast("意见反馈成功");
        Me.Feedback stored = mCloud.me.feedback().get(0);
        assertEquals(Arrays.asList("其它", PHONE), Arrays.asList(stored.type, stored.phoneNum));
        assertTrue(stored.imgUrls.isEmpty());
    }

    /** Logs in and opens the feedback screen from Me → Settings. */
    private FeedbackActivity openFeedback() {
        MainActivity main = openMe(PHONE, PASSWORD);
        meClick(main, R.id.rl_my_setting);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.rl_feedback);
        return next(FeedbackActivity.class);
    }

    /** Taps the type tag at this position (a second tap clears it). */
    private static void tag(FeedbackActivity feedback, int position) {
        ((TagFlowLayout) feedback.findViewById(R.id.flowlayout)).getChildAt(position).performClick();
    }

    /**
     * Toasts are reset so the latest toast can only come from this click. It is read straight
     * after the click, so the refusal must appear without waiting on the cloud.
     */
    private static void assertRefused(FeedbackActivity feedback, String toast) {
        ShadowToast.reset();
        click(feedback, R.id.btn_commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

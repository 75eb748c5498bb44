package com.fenvivel.xkt.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;
import com.fenvivel.xkt.attention.activity.CarePersonInforActivity;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/**
 * The Care tab's three groups, pull to refresh, and unfollowing from the swipe menu.
 */
public class CareTest extends CareRun {

    private static final String ME = "13900000001";
    private static final String FATHER = "13900000002";
    private static final String MY_WATCH = "860000000000001";
    private static final String FATHERS_WATCH = "860000000000002";

    @Test
    public void careTabShowsWhomIFollowMyFollowersAndMyOrganisationsStaff() {
        // My organisation is 幸福养老院, so the 安康中心 staff member added below must not be listed.
        String me = person(ME, "小王", "", MY_WATCH, "幸福养老院");
        person(FATHER, "老王", "", FATHERS_WATCH, "");
        String daughter = person("13900000003", "王女", "", "860000000000003", "");
        follow(me, FATHERS_WATCH, "父亲");
        follow(daughter, MY_WATCH, "父亲");
        intake("/intake/staff", "orgName", "幸福养老院", "nickName", "张护士", "specialty", "护理");
        intake("/intake/staff", "orgName", "安康中心", "nickName", "李医生");

        CareMainFragment care = openCare(ME);
        assertEquals(Arrays.asList("我关注的人", "老王", "关注我的人", "王女", "我的机构人员", "张护士"), rows(care));
        // Staff rows hide the unfollow button revealed by the swipe.
        assertEquals(View.GONE, row(care, "张护士").findViewById(R.id.cancle_care).getVisibility());

        // A follower added after the tab opened shows up only after a refresh.
        String son = person("13900000004", "王儿", "", "860000000000004", "");
        follow(son, MY_WATCH, "父亲");
        refresh(care);
        assertEquals(Arrays.asList("我关注的人", "老王", "关注我的人", "王女", "王儿", "我的机构人员", "张护士"), rows(care));
    }

    @Test
    public void unfollowingFromTheSwipeMenuDropsThePerson() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        person(FATHER, "老王", "", FATHERS_WATCH, "");
        follow(me, FATHERS_WATCH, "父亲");
        CareMainFragment care = openCare(ME);
        View home = home(care.getActivity()).getView();
        View next = home.findViewById(R.id.ivNext);
        await(() -> !((TextView) home.findViewById(R.id.tv_mypersoninfo)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, next.getVisibility());

        swipeAndCancel(row(care, "老王"));
        await(() -> !rows(care).contains("老王"));
        // The arrow hides after the unfollow without any refresh.
        await(() -> next.getVisibility() == View.INVISIBLE);
        refresh(care);
        assertEquals(Arrays.asList("我关注的人", "关注我的人", "我的机构人员"), rows(care));
    }

    /** For someone I follow unFollow sends (him, me), for a follower (me, him); a gone follow is refused. */
    @Test
    public void unfollowRemovesTheFollowOfTheRowsGroupOnly() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        String father = person(FATHER, "老王", "", FATHERS_WATCH, "");
        follow(me, FATHERS_WATCH, "父亲");
        follow(father, MY_WATCH, "儿子");
        CareMainFragment care = openCare(ME);
        // The father appears in both groups because each follows the other.
        assertEquals(Arrays.asList("我关注的人", "老王", "关注我的人", "老王", "我的机构人员"), rows(care));

        // Index 3 is the father's row under my followers; row() would find his first row, at index
        // 1.
        swipeAndCancel(rowAt(care, 3));
        refresh(care);
        assertEquals(Arrays.asList("我关注的人", "老王", "关注我的人", "我的机构人员"), rows(care));

        // This removes my follow of the father on the server, so his remaining row is stale and
        // unfollowing it is refused.
        app(father, "healthCloud.app.unFollow", "member_id", father, "follower_id", me);
        swipeAndCancel(row(care, "老王"));
        awaitToast("关注关系不存在");
    }

    /** A row tapped while a refresh is still on its way opens the person it shows. */
    @Test
    public void aRowTappedWhileTheRefreshIsPendingOpensItsPerson() {
        String me = person(ME, "小王", "", MY_WATCH, "");
        String father = person(FATHER, "老王", "", FATHERS_WATCH, "");
        follow(me, FATHERS_WATCH, "父亲");
        CareMainFragment care = openCare(ME);
        // With the queue stopped, the refresh request never completes and the old rows stay shown.
        YhApplication.getRequestQueue().stop();
        ((SpringView) care.getView().findViewById(R.id.springview)).callFresh();
        // Idling lets the pull and its callbacks run while the answer is still missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        row(care, "老王").findViewById(R.id.item_attention).performClick();
        // The tap must open the person the row shows, despite the pending refresh.
        assertEquals(father, started(CarePersonInforActivity.class).getStringExtra("member_id"));
    }

    private static View rowAt(CareMainFragment care, int position) {
        // This counts shown child views, which match adapter positions only while the list is at
        // its top.
        return ((RecyclerView) care.getView().findViewById(R.id.recycleview)).getChildAt(position);
    }

    /** Pulls the list down and waits for the reloaded list. */
    private static void refresh(CareMainFragment care) {
        RecyclerView list = care.getView().findViewById(R.id.recycleview);
        // The old adapter is kept so the wait below can tell when the reloaded one replaces it.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        ((SpringView) care.getView().findViewById(R.id.springview)).callFresh();
        // At least the three group titles must be shown, so rows are not read from a half-built
        // list.
        await(() -> list.getAdapter() != shown && list.getChildCount() >= 3);
    }
}

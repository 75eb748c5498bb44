/*
 * Shows the signed-in member's social lists as a two-level list you can pull down to refresh. The
 * three sections are people they follow, people who follow them, and their organisation's staff,
 * and each section header is expanded into member rows. myAttention fetches all three lists in one
 * request, wraps them as FirstItem headers with SecondItem children, and setData binds a fresh
 * CareAapter over the shared mList. Tapping a following or follower row opens a profile screen;
 * tapping its cancel button removes the row and calls disFollow, which sends the unfollow request
 * while showInProgress and cancelInProgress manage a wait dialog. SecondItem.type (1 following, 2
 * follower, 3 staff) decides which buttons show, which ids are sent and which extras the profile
 * screen gets.
 */
package com.fenvivel.xkt.attention;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.CarePersonInforActivity;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionBizResult;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CareMainFragment extends BaseFragment {
    /**
     * Flat list the adapter renders. After expandAll it holds each header followed by its
     * children, which is why a child row can be removed from it directly.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private SpringView mSpringView;
    private RecyclerView mRecyclerView;
    private CareAapter mCareAapter;
    /**
     * View-type keys: CareAapter maps each one to a row layout, and convert switches on them.
     */
    public static final int FIRST_ITEM = 1;
    public static final int SECOND_ITEM = 2;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_care;
    }

    @Override
    protected void initViews(View contentView){
        mSpringView=(SpringView)contentView.findViewById(R.id.springview);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        // The header drives pull-to-refresh; the footer exists, but load-more only closes it again
        // (see onLoadmore).
        mSpringView.setHeader(new AliHeader(getActivity(),true));
        mSpringView.setFooter(new AliFooter(getActivity(),false));
        // FOLLOW makes the header move with the pulled content; Give.TOP limits the elastic pull
        // to the top edge.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.TOP);
    }
    @Override
    protected void initViewsListener(){
        mSpringView.setListener(new SpringView.OnFreshListener(){
            @Override
            public void onRefresh(){
                // Any exception thrown while starting the request is caught and dropped, so a pull
                // gesture cannot crash the fragment.
                try{
                    myAttention();
                }catch(Exception e){
                }
            }
            @Override
            public void onLoadmore(){
                // There is no paging because the whole list arrives in one reply, so load-more
                // just ends the footer animation.
                YhApi.CompleteFresh(mSpringView);
            }
        });
    }

    /**
     * Group header that carries the section title in care. Its SecondItem children are attached
     * with addSubItem and become visible rows through expandAll.
     */
    public class FirstItem extends AbstractExpandableItem<SecondItem> implements MultiItemEntity {
        private String care;

        public String getCare() {
            return care;
        }

        public void setCare(String care) {
            this.care = care;
        }

        public FirstItem(String care) {
            this.care = care;
        }

        @Override
        public int getItemType() {
            return FIRST_ITEM;
        }

        /**
         * Reports level 1 to the library's expandable-item handling.
         */
        @Override
        public int getLevel() {
            return 1;
        }
    }

    /**
     * 关注/粉丝 信息
     */
    public class SecondItem implements MultiItemEntity {
        /**
         * myAttention sets exactly one of these three payload fields per row, matching type, and
         * leaves the other two null.
         */
        private AttentionBizResult.Biz.Result.Following mFollowing;
        private AttentionBizResult.Biz.Result.Follower mFollower;
        private AttentionBizResult.Biz.Result.orgServicer mOrgServicer;
        /**
         * 1 = someone the member follows, 2 = a follower, 3 = organisation staff; convert,
         * disFollow and the click handler all branch on this value.
         */
        private int type;

        public SecondItem(AttentionBizResult.Biz.Result.Following following, AttentionBizResult.Biz.Result.Follower follower, AttentionBizResult.Biz.Result.orgServicer orgServicer, int type) {
            this.mFollowing = following;
            this.mFollower = follower;
            this.mOrgServicer = orgServicer;
            this.type = type;
        }

        public AttentionBizResult.Biz.Result.Following getFollowing() {
            return mFollowing;
        }

        public void setFollowing(AttentionBizResult.Biz.Result.Following following) {
            this.mFollowing = following;
        }

        public AttentionBizResult.Biz.Result.Follower getFollower() {
            return mFollower;
        }

        public void setFollower(AttentionBizResult.Biz.Result.Follower mFollower) {
            this.mFollower = mFollower;
        }

        public AttentionBizResult.Biz.Result.orgServicer getOrgServicer() {
            return mOrgServicer;
        }

        public void setOrgServicer(AttentionBizResult.Biz.Result.orgServicer mOrgServicer) {
            this.mOrgServicer = mOrgServicer;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return SECOND_ITEM;
        }
    }

    /**
     * Unfollows the person on a type 1 or type 2 row. For type 1 the ids sent are (that person's
     * member id, own id); for type 2 they are (own id, follower's member id). For example, own id
     * 7 and follower 42 send followid "7" and followedid "42". Type 3 rows never reach here,
     * because convert hides their cancel button.
     */
    private void disFollow(SecondItem secondItem) {
        showInProgress(getResources().getString(R.string.progress_dis_attention_msg));
        final int type = secondItem.getType();
        AttentionBizResult.Biz.Result.Following following = secondItem.getFollowing();
        AttentionBizResult.Biz.Result.Follower follower = secondItem.getFollower();
        // The "" + concatenation turns each id into a string whatever its declared type.
        String followid = type == 1 ? "" + following.getMemberId() :
                "" + AccountUtils.getMemberId();
        String followedid = type == 1 ? "" + AccountUtils.getMemberId() :
                "" + follower.getMemberId();
        YhApi.build().unFollow(getActivity(), followid, followedid, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object responseData) {
                // The dialog is closed first on both callbacks, so it does not outlive the
                // request.
                cancelInProgress();
                try {
                    BaseData result = (BaseData) responseData;
                    if (result.getSts().equals("1")) {
                        // Only unfollowing someone from the "following" section posts the "home"
                        // event on the default EventBus; a successful type 2 unfollow posts
                        // nothing.
                        if (type == 1) {
                            EventBus.getDefault().post("home");
                        }
                    } else {
                        // On any status other than "1", the server's remark is shown.
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    showToast("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Non-null only while a wait dialog is showing. Both helpers lock on the fragment, so the null
     * check and the assignment happen as one step.
     */
    protected CustomWaitDialog mProgressDialog;

    protected void showInProgress(String msg) {
        synchronized (this) {
            // If a dialog already exists, the call does nothing, so a second message does not
            // replace the first one.
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(getActivity());
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                mProgressDialog.setMessage(msg);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                // The dialog is cancelled and the field nulled, so the next showInProgress builds
                // a new dialog.
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    @Override
    protected void initData() {
        // The first load uses the same request as pull-to-refresh.
        myAttention();
    }

    public void myAttention() {
        // The shown list stays until a reply with sts "1" replaces it in onSuccess.
        YhApi.build().myAttention(getActivity(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                // CompleteFresh runs on both callbacks, so the refresh header always closes.
                YhApi.CompleteFresh(mSpringView);
            }

            @Override
            public void onSuccess(Object responseData) {
                YhApi.CompleteFresh(mSpringView);
                try {
                    AttentionBizResult result = (AttentionBizResult) responseData;
                    // Any status other than "1" shows the server's remark and keeps the list.
                    if (result.getSts().equals("1")) {
                        AttentionBizResult.Biz.Result data = result.getBiz().getResult();

                        // All three headers are built even when a list is empty, so every section
                        // title appears. A null list in the reply makes the for-each throw, and
                        // the catch below then shows the message.
                        FirstItem firstItem1 = new FirstItem("我关注的人");
                        FirstItem firstItem2 = new FirstItem("关注我的人");
                        FirstItem firstItem3 = new FirstItem("我的机构人员");
                        for (AttentionBizResult.Biz.Result.Following following : data.getFollowing()) {
                            SecondItem secondItem = new SecondItem(following, null, null, 1);
                            firstItem1.addSubItem(secondItem);
                        }
                        for (AttentionBizResult.Biz.Result.Follower follow: data.getFollowers()) {
                            SecondItem secondItem = new SecondItem(null, follow, null, 2);
                            firstItem2.addSubItem(secondItem);
                        }
                        for (AttentionBizResult.Biz.Result.orgServicer orgServicer : data.getOrgServicers()) {
                            SecondItem secondItem = new SecondItem(null, null, orgServicer, 3);
                            firstItem3.addSubItem(secondItem);
                        }
                        // mList is cleared and refilled only after every child has been built, so
                        // an exception during the loops leaves the previous list in place.
                        mList.clear();
                        mList.add(firstItem1);
                        mList.add(firstItem2);
                        mList.add(firstItem3);
                        setData();
                    } else {
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    showToast("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {
        // Every successful load installs a new adapter and layout manager instead of updating the
        // old adapter.
        mCareAapter = new CareAapter(mList);
        mRecyclerView.setAdapter(mCareAapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // expandAll inserts each header's children directly after it in mList, flattening the tree
        // into the rows the RecyclerView shows.
        mCareAapter.expandAll();
        mCareAapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cancle_care:
                        // The row is taken out of mList before the server answers, so it
                        // disappears at once; notifyDataSetChanged at the end redraws the list.
                        SecondItem ss = (SecondItem) adapter.getItem(position);
                        mList.remove(ss);
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) adapter.getViewByPosition(mRecyclerView, position, R.id.swipemenulayout);
                        // Closes the swipe menu so a recycled row view does not reappear already
                        // open.
                        swipeMenuLayout.quickClose();
                        disFollow(ss);
                        break;
                    case R.id.item_attention:
                        SecondItem secondItem = (SecondItem) adapter.getItem(position);
                        int type = secondItem.getType();
                        // Staff rows (type 3) match neither case here and open nothing.
                        if (type == 1 || secondItem.getType() == 2) {
                            Intent intent = new Intent(getActivity(), CarePersonInforActivity.class);
                            String member_id = "";
                            String name = "";
                            String userid = "";
                            String headpic = "";
                            // Exactly one of the two payloads is non-null for type 1 or type 2, so
                            // exactly one branch fills the extras; otherwise they stay empty
                            // strings.
                            if (secondItem.getFollowing() != null) {
                                member_id = secondItem.getFollowing().getMemberId();
                                name = secondItem.getFollowing().getNickName();
                                userid = secondItem.getFollowing().getUserId();
                                headpic = secondItem.getFollowing().getHeadPic();
                            } else if (secondItem.getFollower() != null) {
                                member_id = secondItem.getFollower().getMemberId() + "";
                                name = secondItem.getFollower().getNickName() + "";
                                userid = secondItem.getFollower().getUserId();
                                headpic = secondItem.mFollower.getHeadPic();
                            }
                            intent.putExtra("member_id", member_id);
                            intent.putExtra("name", name);
                            // The profile screen receives 0 for someone the member follows and 1
                            // for a follower.
                            intent.putExtra("type", secondItem.getType() == 1 ? 0 : 1);
                            intent.putExtra("userId", userid);
                            intent.putExtra("headpic", headpic);
                            startActivity(intent);
                        }

                        break;
                }
                // Runs after every child click, including a click that only opens a profile.
                mCareAapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders FirstItem rows with first_item and SecondItem rows with second_item, keyed by the
     * type returned from getItemType.
     */
    public class CareAapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public CareAapter(List<MultiItemEntity> list) {
            super(list);
            addItemType(FIRST_ITEM, R.layout.first_item);
            addItemType(SECOND_ITEM, R.layout.second_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case FIRST_ITEM:
                    FirstItem items = (FirstItem) item;
                    helper.setText(R.id.first_item_tv, items.getCare())
                    ;
                    break;
                case SECOND_ITEM:
                    SecondItem secondItem = (SecondItem) item;
                    helper.itemView.findViewById(R.id.cancle_care);
                    if (secondItem.getType() == 3) {
                        // In this library setGone(id, visible) sets GONE when visible is false.
                        // Staff rows therefore get no cancel button, while type 1 and type 2 rows
                        // show it.
                        helper.setGone(R.id.cancle_care, false);
                    } else {
                        helper.setGone(R.id.cancle_care, true);
                    }
                    // These registrations send taps on the row and on its cancel button to
                    // onItemChildClick in setData.
                    helper.addOnClickListener(R.id.item_attention)
                            .addOnClickListener(R.id.cancle_care);
                    AttentionBizResult.Biz.Result.Following following = secondItem.getFollowing();
                    AttentionBizResult.Biz.Result.Follower follower = secondItem.getFollower();
                    AttentionBizResult.Biz.Result.orgServicer orgServicer = secondItem.getOrgServicer();
                    // Only the branch for the non-null payload runs. It loads the head picture
                    // with a default image as placeholder and error fallback, and shows the
                    // nickname, or the real name if the nickname is null or empty; for example,
                    // nickname "" and real name "A" show "A".
                    if (following != null) {
                        Glide.with(getActivity())
                                .load(following.getHeadPic())
                                .placeholder(R.mipmap.photo_defalut)
                                .dontAnimate()
                                .error(R.mipmap.photo_defalut)
                                .into((ImageView) helper.itemView.findViewById(R.id.iv_head));
                        helper.setText(R.id.tv_name,StringUtils.isNullOrEmpty(following.getNickName())?following.getRealName():following.getNickName());
                    }
                    if (follower != null) {
                        Glide.with(getActivity())
                                .load(follower.getHeadPic())
                                .placeholder(R.mipmap.photo_defalut)
                                .dontAnimate()
                                .error(R.mipmap.photo_defalut)
                                .into((ImageView) helper.itemView.findViewById(R.id.iv_head));
                        helper.setText(R.id.tv_name,StringUtils.isNullOrEmpty(follower.getNickName())?follower.getRealName():follower.getNickName());
                    }
                    if (orgServicer != null) {
                        Glide.with(getActivity())
                                .load(orgServicer.getHeadPic())
                                .placeholder(R.mipmap.photo_defalut)
                                .dontAnimate()
                                .error(R.mipmap.photo_defalut)
                                .into((ImageView) helper.itemView.findViewById(R.id.iv_head));
                        helper.setText(R.id.tv_name,StringUtils.isNullOrEmpty(orgServicer.getNickName())?orgServicer.getRealName():orgServicer.getNickName());
                    }
            }
        }
    }


    /**
     * Required by BaseFragment; this fragment releases nothing here.
     */
    @Override
    protected void destroyTasks() {

    }
}

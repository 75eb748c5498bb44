/*
 * Shows three lists from one network request: the people the user follows, the people following
 * the user, and organisation staff. The first two lists have a swipe menu that unfollows a person.
 * Each list's adapter is built over a field list that is cleared and refilled in place and then
 * passed back with setList. A pull-down refresh, the initial load in initData and onResume (when
 * Constants.AddAttention is set) all lead to myAttention. Tapping a row opens
 * AttentionPersonInfoActivity with the person's ids and a type flag, and initData needs the views
 * that initViews looks up, so initViews must run first.
 */
package com.fenvivel.xkt.attention;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.socialize.utils.DeviceConfig;
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.AddPersonActivity;
import com.fenvivel.xkt.attention.activity.AttentionPersonInfoActivity;
import com.fenvivel.xkt.attention.adapter.NewAttentionAdapter;
import com.fenvivel.xkt.attention.adapter.NewAttentiontoMeAdapter;
import com.fenvivel.xkt.attention.adapter.NewMyOrgAdapter;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionBizResult;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.view.ListViewForScrollView;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenu;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuCreator;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuItem;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 fragment
 */
public class AttentionMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * "我关注的人"列表控件
     */
    private SwipeMenuListView lvFamily;
    /**
     * "关注我的人"列表控件
     */
    private SwipeMenuListView lvAttentionMe;
    /**
     * "服务机构"控件
     */
    private ListViewForScrollView lvInstitutionalStaff;

    /**
     * 添加关注人员
     */
    private RelativeLayout rlAddPerson;

    /**
     * 关注自定义适配器
     */
    private NewAttentionAdapter mAdapter;

    /**
     * 关注自定义适配器
     */
    private NewAttentiontoMeAdapter meAdapter;

    /**
     * 关注机构工作人员自定义适配器
     */
    private NewMyOrgAdapter orgAdapter;

    /**
     * "新关注列表"数据
     */
    private List<AttentionBizResult.Biz.Result.Following> myList1 = new ArrayList<>();
    /**
     * The pull-to-refresh container; its refresh is ended in every path of myAttention and of
     * load-more.
     */
    private SpringView refresh;

    /**
     * "新关注我数据"数据
     */
    private List<AttentionBizResult.Biz.Result.Follower> myList2 = new ArrayList<>();

    /**
     * 机构服务人员数据
     */
    private List<AttentionBizResult.Biz.Result.orgServicer> myList3 = new ArrayList<>();

    /**
     * Non-null only while a wait dialog is open; showInProgress opens nothing while one exists,
     * and cancelInProgress clears it.
     */
    protected CustomWaitDialog mProgressDialog;
    @Override
    protected int loadLayout() {
        // Layout holding both swipe lists, the staff list, the add-person row and the refresh
        // view.
        return R.layout.fragment_contactsmain;
    }

    @Override
    protected void initViews(View view) {
        lvFamily = (SwipeMenuListView) view.findViewById(R.id.lv_family);
        lvAttentionMe = (SwipeMenuListView) view.findViewById(R.id.lv_attention_me);
        lvInstitutionalStaff = (ListViewForScrollView) view.findViewById(R.id.lv_institutional_staff);
        rlAddPerson = (RelativeLayout) view.findViewById(R.id.rl_add_person);
        refresh = (SpringView) view.findViewById(R.id.refresh);
        // The header and footer are created with the fragment's activity, so the activity must
        // already be attached when initViews runs.
        refresh.setHeader(new AliHeader(getActivity(), true));
        refresh.setFooter(new AliFooter(getActivity(), false));
        refresh.setType(SpringView.Type.FOLLOW);
        refresh.setGive(SpringView.Give.TOP);
    }

    @Override
    protected void initViewsListener() {
        lvFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(AttentionMainFragment.this.getActivity(), AttentionPersonInfoActivity.class);
                // Positions match myList1 because mAdapter is built over the same list; type 0
                // marks a followed person, and only this list also passes userId.
                intent.putExtra("member_id", String.valueOf(myList1.get(position).getMemberId()));
                intent.putExtra("name",myList1.get(position).getNickName());
                String userId = myList1.get(position).getUserId();
                Log.e("AttentionMainFragment", "userId:" + userId);
                intent.putExtra("userId", userId);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        lvAttentionMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(AttentionMainFragment.this.getActivity(), AttentionPersonInfoActivity.class);
                intent.putExtra("member_id", String.valueOf(myList2.get(position).getMemberId()));
                intent.putExtra("name", myList2.get(position).getNickName());
                // Type 1 marks a follower; no userId extra is sent for this list.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        lvInstitutionalStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });

        // Handled by this fragment's onClick, which opens AddPersonActivity.
        rlAddPerson.setOnClickListener(this);

        refresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Any exception thrown while starting the request is printed and swallowed, so a
                // failed start leaves the header spinning until the next completion call.
                try {
                    myAttention();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadmore() {
                // There is no paging, so load-more only ends the footer animation at once.
                YhApi.CompleteFresh(refresh);

            }
        });
    }

    @Override
    protected void initData() {
        // "新关注列表"自定义数据适配器
        mAdapter = new NewAttentionAdapter(getActivity(), myList1);
        // Each adapter gets the field list itself, which later code clears and refills before
        // calling setList.
        lvFamily.setAdapter(mAdapter);
        //"新关注我数据"自定义数据适配器
        meAdapter = new NewAttentiontoMeAdapter(getActivity(), myList2);
        lvAttentionMe.setAdapter(meAdapter);
        //机构服务人员数据
        orgAdapter = new NewMyOrgAdapter(getActivity(), myList3);
        lvInstitutionalStaff.setAdapter(orgAdapter);

        //创建侧滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(
                        DeviceConfig.context);
                editItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // dp2px converts to pixels; for example, 80 dp at a density of 3.0 gives 240 px.
                editItem.setWidth(dp2px(80));
                editItem.setTitle("取消关注");
                editItem.setTitleSize(16);
                editItem.setTitleColor(Color.WHITE);
                // The menu has a single item, so index 0 in the click listeners always means
                // unfollow.
                menu.addMenuItem(editItem);
            }
        };
        //"新关注列表"添加滑动creator
        lvFamily.setMenuCreator(creator);
        //"新关注列表"添加监听器
        lvFamily.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        //取消关注
                        disFollow(position, 1);
                        break;
                }
            }
        });

        //"新关注我"添加滑动creator
        lvAttentionMe.setMenuCreator(creator);
        //"新关注我"添加监听器
        lvAttentionMe.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        //取消关注
                        disFollow(position, 2);
                        break;
                }
            }
        });
        // The first load is handed to YhApi.CallFresh on the refresh view instead of calling
        // myAttention directly.
        YhApi.CallFresh(refresh);
    }

    /**
     * 取消关注
     *
     * @param position 当前按钮被点击的条目
     * @param num      1：新关注 2： 新关注我
     */
    private void disFollow(int position, final int num) {
        // If a wait dialog is already showing, this call does nothing and the existing message
        // stays.
        showInProgress(getResources().getString(R.string.progress_dis_attention_msg));

        // Argument order depends on num: for 1 it is (selected followed member's id, current
        // user's id), and for 2 it is (current user's id, selected follower's id); for example,
        // with own id 7 and follower 12 it sends ("7", "12").
        YhApi.build().unFollow(getActivity(), num == 1 ? myList1.get(position).getMemberId() : AccountUtils.getMemberId() + "", num == 1 ? AccountUtils.getMemberId() + "" : myList2.get(position).getMemberId() + "", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError volleyError) {
                // The dialog is closed before the outcome is handled, so it goes away on failure
                // as well.
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                try {
                    BaseData result = (BaseData) response;

                    // "1" means success; any other status shows the server's remark, and a null
                    // status throws a NullPointerException that the catch below shows as a toast.
                    if (result.getSts().equals("1")) {
                        //刷新布局
                        if (num == 1) {
                            // Removes the swiped row by its index and then pushes the shortened
                            // list to the adapter so the row disappears without reloading.
                            myList1.remove(position);
                            mAdapter.setList(myList1);
                        } else {
                            myList2.remove(position);
                            meAdapter.setList(myList2);
                        }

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

    /**
     * 所有控件的点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //添加联系人
            case R.id.rl_add_person:
                // Opens the add screen; the list reloads on return only if Constants.AddAttention
                // has been set to true.
                startActivity(new Intent(getActivity(), AddPersonActivity.class));
                break;
        }
    }

    @Override
    protected void destroyTasks() {

    }

    /**
     * 调取"我的关注"请求
     */
    public void myAttention() {
        // Fetches all three lists in one call, and the same response replaces every list.
        YhApi.build().myAttention(getActivity(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError volleyError) {

                showToastErrorNetWork();
                YhApi.CompleteFresh(refresh);
            }

            @Override
            public void onSuccess(Object response) {
                // The refresh is ended before parsing, so the spinner stops even if parsing
                // throws.
                YhApi.CompleteFresh(refresh);
                try {
                    AttentionBizResult result = (AttentionBizResult) response;

                    if (result.getSts().equals("1")) {
                        // Each list is cleared before it is refilled, so a null section leaves
                        // that list empty; for example, a null followers section shows no
                        // followers after a refresh.
                        myList1.clear();
                        if (result.getBiz().getResult().getFollowing() != null) {
                            for (int i = 0; i < result.getBiz().getResult().getFollowing().size(); i++) {
                                AttentionBizResult.Biz.Result.Following rowsBean = result.getBiz().getResult().getFollowing().get(i);
                                Log.e("AttentionMainFragment", "userId:" + rowsBean.getUserId());

                                myList1.add(rowsBean);
                            }
                        }
                        mAdapter.setList(myList1);
                        myList2.clear();
                        if (result.getBiz().getResult().getFollowers() != null) {
                            for (int j = 0; j < result.getBiz().getResult().getFollowers().size(); j++) {
                                // A failure while adding one follower is printed and skipped, so
                                // the remaining entries are still added.
                                try {
                                    myList2.add(result.getBiz().getResult().getFollowers().get(j));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        meAdapter.setList(myList2);

                        myList3.clear();
                        if (result.getBiz().getResult().getOrgServicers() != null) {
                            for (int i = 0; i < result.getBiz().getResult().getOrgServicers().size(); i++) {
                                try {
                                    myList3.add(result.getBiz().getResult().getOrgServicers().get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //机构关注人员列表展现
                        orgAdapter.setList(myList3);
                    } else {
                        // A status other than "1" leaves the previous rows on screen and shows the
                        // server's remark.
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    // Catches failures such as a null biz or result object; the message is shown
                    // as a toast and lists already cleared stay empty.
                    showToast("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset after the request starts, so each time it is set causes exactly one
        // reload on resume.
        if (Constants.AddAttention) {
            myAttention();
            Constants.AddAttention = false;
        }
    }

    protected void showInProgress(String progressMsg) {
        // Locks on the fragment so that the check and creation of mProgressDialog happen together.
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(getActivity());
                mProgressDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                mProgressDialog.setMessage(progressMsg);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                // Setting the field back to null lets the next showInProgress create and show a
                // new dialog.
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    /**
     * applyDimension uses the current display density and truncates the result toward zero when it
     * is cast to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}

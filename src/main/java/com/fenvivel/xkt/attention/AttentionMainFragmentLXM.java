/*
 * Shows three lists for the signed-in account: members it follows (with a swipe-to-unfollow
 * action), members who follow it, and its organization servicer. initViews binds the views and
 * sets up pull-to-refresh, initViewsListener wires clicks, and initData attaches an adapter to
 * each field list before firing the three load requests. Each request's success callback clears
 * and refills its own list in place and hands it back to its adapter. Pulling down reruns all
 * three requests, and the refresh spinner is closed only by the organization request's callbacks.
 * Resuming with the add-attention flag set reloads just the following list.
 */
package com.fenvivel.xkt.attention;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.fenvivel.xkt.attention.adapter.AttentionAdapter;
import com.fenvivel.xkt.attention.adapter.AttentiontoMeAdapter;
import com.fenvivel.xkt.attention.adapter.MyOrgAdapter;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionResult;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.MyOrgResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.view.ListViewForScrollView;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenu;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuCreator;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuItem;
import com.fenvivel.xkt.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class AttentionMainFragmentLXM extends BaseFragment implements View.OnClickListener {
    /**
     * Rows are members this account follows, backed by myList1; it is the only list with a swipe
     * menu.
     */
    private SwipeMenuListView lvFamily;
    private ListViewForScrollView lvAttentionMe, lvInstitutionalStaff;
    private RelativeLayout rlAddPerson;
    private SpringView refresh;

    /**
     * Each list is created once and passed to its adapter. Callbacks clear and refill the same
     * instance, so row position i in a list view matches index i here, which the click handlers
     * depend on.
     */
    private List<AttentionResult.BizBean.MemberBean> myList1 = new ArrayList<>();
    private List<AttentionResult.BizBean.FollowerBean> myList2 = new ArrayList<>();
    private List<MyOrgResult.BizBean> myList3 = new ArrayList<>();

    private AttentionAdapter adapter1;
    private AttentiontoMeAdapter meAdapter;
    private MyOrgAdapter orgAdapter;


    @Override
    protected int loadLayout() {
        return R.layout.fragment_contactsmain;
    }
    @Override
    protected void destroyTasks() {
    }


    @Override
    protected void initViews(View contentView) {

        lvFamily = (SwipeMenuListView) contentView.findViewById(R.id.lv_family);
        lvAttentionMe = (ListViewForScrollView) contentView.findViewById(R.id.lv_attention_me);
        lvInstitutionalStaff = (ListViewForScrollView) contentView.findViewById(R.id.lv_institutional_staff);
        rlAddPerson = (RelativeLayout) contentView.findViewById(R.id.rl_add_person);
        refresh = (SpringView) contentView.findViewById(R.id.refresh);

        // The header and footer show the pull-down and pull-up indicators. FOLLOW makes the
        // indicator move along with the dragged content.
        refresh.setHeader(new AliHeader(getActivity(), true));
        refresh.setFooter(new AliFooter(getActivity(), true));
        refresh.setType(SpringView.Type.FOLLOW);

    }

    @Override
    protected void initViewsListener() {

        lvFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), AttentionPersonInfoActivity.class);
                // The same three extras are sent for both people lists; only the value of type
                // differs.
                intent.putExtra("member_id", myList1.get(i).getMemberId());
                intent.putExtra("name", myList1.get(i).getNickName());
                // 0 marks a row from the following list. The follower list sends 1 with the same
                // member_id and name keys.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        lvAttentionMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), AttentionPersonInfoActivity.class);
                intent.putExtra("member_id", myList2.get(i).getMemberId());
                intent.putExtra("name", myList2.get(i).getNickName());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        lvInstitutionalStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        rlAddPerson.setOnClickListener(this);

        // Pull-up loading does nothing here; only pull-down reloads data.
        refresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The try covers only sending the requests. Replies arrive later in each callback,
                // which has its own error handling.
                try {
                    myFollowing();
                    myFollowers();
                    myOrgServicer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void initData() {

        adapter1 = new AttentionAdapter(getActivity(), myList1);
        lvFamily.setAdapter(adapter1);

        meAdapter = new AttentiontoMeAdapter(getActivity(), myList2);
        lvAttentionMe.setAdapter(meAdapter);

        orgAdapter = new MyOrgAdapter(getActivity(), myList3);
        lvInstitutionalStaff.setAdapter(orgAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        DeviceConfig.context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set item title
                deleteItem.setTitle("取消关注");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(0xffffffff);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lvFamily.setMenuCreator(creator);

        // step 2. listener item click event
        lvFamily.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single item added by the creator above.
                switch (index) {
                    case 0:
                        unFollow(position);
                        break;
                }
            }
        });

        // This is the first load. The adapters are already attached above, so each reply can
        // refresh its list view directly.
        myFollowing();
        myFollowers();
        myOrgServicer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_person:
                startActivity(new Intent(getActivity(), AddPersonActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Position is the row index at swipe time. The person at that row is captured then and
     * removed by identity when the reply arrives, so reordering while pending drops no other row.
     */
    private void unFollow(final int position) {
        // The member is read before the request goes out. The reply then removes this exact
        // object, not whatever row holds the position when the reply arrives.
        final AttentionResult.BizBean.MemberBean member = myList1.get(position);
        YhApi.build().unFollow(getActivity(), member.getMemberId(),
                AccountUtils.getMemberId() + "", new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError tr) {
                        showToastErrorNetWork();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            BaseData data = (BaseData) result;
                            // Only an sts of "1" counts as success. Any other value shows the
                            // server's rmk text instead. If sts is null, equals throws, and the
                            // catch shows an exception toast.
                            if (data.getSts().equals("1")) {
                                // remove(Object) drops the first element equal to the captured
                                // member. If it is already gone, the list stays unchanged.
                                myList1.remove(member);
                                adapter1.setList(myList1);
                            } else {
                                showToast(data.getRmk());
                            }
                        } catch (Exception e) {
                            showToast("Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void myFollowing() {
        YhApi.build().myFollowing(getActivity(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError tr) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                // A null reply is dropped silently and the current rows stay.
                if (result != null) {
                    try {
                        AttentionResult attentionResult = (AttentionResult) result;
                        if (attentionResult.getSts().equals("1")) {
                            // The list is cleared only after a successful status. A failed or
                            // rejected reply leaves the previous rows on screen.
                            myList1.clear();
                            if (attentionResult.getBiz() != null) {
                                for (int i = 0; i < attentionResult.getBiz().size(); i++) {
                                    try {
                                        // Each entry has its own try, so an entry whose member
                                        // cannot be read is skipped and the rest still load.
                                        myList1.add(attentionResult.getBiz().get(i).getMember());
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // setList is called even when no entries were added, so an empty reply
                            // empties the view.
                            adapter1.setList(myList1);
                        } else {
                            showToast(attentionResult.getRmk());
                        }
                    } catch (Exception e) {
                        showToast("Exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void myFollowers() {
        YhApi.build().myFollowers(getActivity(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError tr) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                // There is no null check on result here. A null reply fails at getSts inside the
                // try and shows an exception toast.
                try {
                    AttentionResult res = (AttentionResult) result;
                    if (res.getSts().equals("1")) {
                        myList2.clear();
                        if (res.getBiz() != null) {
                            for (int i = 0; i < res.getBiz().size(); i++) {
                                try {
                                    // The follower is added before it is logged, so an error
                                    // during logging still leaves it in the list. The per-entry
                                    // catch then continues with the next entry.
                                    myList2.add(res.getBiz().get(i).getFollower());

                                    AttentionResult.BizBean.FollowerBean follower = res.getBiz().get(i).getFollower();
                                    System.out.println(":::::: [" + i + "] RealName: " + follower.getRealName() + ",HeadPic: " + follower.getHeadPic());


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        meAdapter.setList(myList2);
                    } else {
                        showToast(res.getRmk());
                    }
                } catch (Exception e) {
                    showToast("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    public void myOrgServicer() {
        YhApi.build().myOrgServicer(getActivity(), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError tr) {
                showToastErrorNetWork();
                // The spinner is closed on failure too, so a failed refresh doesn't leave the
                // header stuck open.
                YhApi.CompleteFresh(refresh);
            }

            @Override
            public void onSuccess(Object result) {
                // The spinner closes before parsing, so it closes even if the reply turns out to
                // be invalid.
                YhApi.CompleteFresh(refresh);
                try {
                    MyOrgResult res = (MyOrgResult) result;
                    if (res.getSts().equals("1")) {
                        myList3.clear();
                        if (res.getBiz() != null) {
                            // biz is a single object rather than a list, so this list holds at
                            // most one row.
                            myList3.add(res.getBiz());

                            System.out.println("------- biz: " + res.getBiz().toString());
                        }
                        orgAdapter.setList(myList3);
                    } else {
                        showToast(res.getRmk());
                    }
                } catch (Exception e) {
                    showToast("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared right after the reload starts. Later resumes then skip the request
        // until something sets the flag again.
        if (Constants.AddAttention) {
            myFollowing();
            Constants.AddAttention = false;
        }
    }

    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the int cast truncates. For
        // example, 80 dp at density 1.5 gives 120 px, and 80 dp at density 2.75 gives 220 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}

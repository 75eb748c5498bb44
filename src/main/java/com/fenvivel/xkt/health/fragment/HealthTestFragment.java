/*
 * Shows a paged list of health test items for one member inside a SpringView. Pull-to-refresh
 * resets page to 1 and load-more increments it, and both call getDataFromNet. getDataFromNet
 * replaces the list on page 1, appends on later pages, and steps page back when a request fails or
 * a later page comes back empty. Tapping an item opens HealthTestDeatilActivity with that DataBean
 * under "data". The first load happens on the first onVisible call.
 */
package com.fenvivel.xkt.health.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.health.activity.HealthTestDeatilActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.HealthTestBean;
import com.fenvivel.xkt.utils.BaseRecycleAapter;

import java.util.ArrayList;
import java.util.List;

public class HealthTestFragment extends BankMainFragment{


    private String memberId;
    private RecyclerView mHealth_test_rv;
    private SpringView mHealth_test_sv;
    private List<HealthTestBean.DataBean> mList = new ArrayList<>();
    private BaseRecycleAapter mBaseRecycleAapter;
    /**
     * One-based page number. It is changed before each request and rolled back by getDataFromNet
     * when that request yields nothing.
     */
    private int page = 1;
    private boolean isFirst = true;

    @Override
    protected void initViews(View view) {
        mHealth_test_rv = (RecyclerView) view.findViewById(R.id.health_test_rv);
        mHealth_test_sv = (SpringView) view.findViewById(R.id.health_test_sv);
    }

    @Override
    protected void initViewsListener() {
        mHealth_test_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDataFromNet();
            }

            @Override
            public void onLoadmore() {
                page++;
                getDataFromNet();
            }
        });
    }

    @Override
    protected void initData() {
        memberId = getArguments().getString("member_id");
        mHealth_test_sv.setType(SpringView.Type.FOLLOW);
        mHealth_test_sv.setHeader(new AliHeader(getActivity()));
        mHealth_test_sv.setFooter(new AliFooter(getActivity()));

        // The adapter holds mList itself, so the clear and addAll calls in getDataFromNet followed
        // by notifyDataSetChanged are what update the rows.
        mBaseRecycleAapter = new BaseRecycleAapter<HealthTestBean.DataBean>(R.layout.item_health_test,mList);
        mHealth_test_rv.setAdapter(mBaseRecycleAapter);
        mHealth_test_rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        mBaseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener() {
            @Override
            public void dataToView(BaseViewHolder helper, Object item) {
                // Each row shows only the item name.
                helper.setText(R.id.item_health_test_tv1,((HealthTestBean.DataBean)item).getItemName());
            }
        });

        mBaseRecycleAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HealthTestBean.DataBean item = (HealthTestBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), HealthTestDeatilActivity.class);
                // The DataBean is passed whole as an extra, so it must be Serializable or
                // Parcelable for this putExtra overload to apply.
                intent.putExtra("data",item);
                startActivity(intent);
            }
        });
    }



    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("HealthTestFragment","getUserVisibleHint():" + getUserVisibleHint());
        Log.e("HealthTestFragment","isVisible():" + isVisible());
        // Only the first visibility fetches; later pages come from the pull gestures.
        if(isFirst){
            getDataFromNet();
        }
        isFirst = false;

    }

    @Override
    protected int loadLayout() {
        return R.layout.frag_health_test;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getDataFromNet() {
        showInProgress();
        // Sends memberId and the current page.
        YhApi.build().healthTest(getActivity(),memberId, page, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                // Undoes the increment from onLoadmore; for example, if page 3 fails, page goes
                // back to 2 so the next load-more asks for 3 again. A failed refresh leaves page
                // at 1.
                if (page > 1) {
                    page--;
                }
                showToastErrorNetWork();
                mHealth_test_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
               HealthTestBean healthTestBean = (HealthTestBean) result;
               // The result must be a HealthTestBean with a non-null data list, or the addAll
               // below throws.
               List<HealthTestBean.DataBean> data = healthTestBean.getData();
                // Page 1 replaces the list, whether it was reached by the first load or by a
                // pull-to-refresh.
                if (page == 1) {
                    mList.clear();
                }
                // Appended before the emptiness check; an empty page adds nothing, so the early
                // return below loses no rows.
                mList.addAll(data);
                Log.e("HealthTestFragment","page:"+page);
                Log.e("HealthTestFragment","data.size():"+data.size());
                // For example, if page 4 returns no items, page drops back to 3, a toast shows,
                // and the method returns without notifying the adapter because nothing changed.
                if (page > 1 && data.size() == 0) {
                    page--;
                    Toast.makeText(getActivity(),"已无更多",Toast.LENGTH_SHORT).show();
                    mHealth_test_sv.onFinishFreshAndLoad();
                    return;
                }
                // Only an empty first page can get here with an empty list, so this toast marks
                // "no records" rather than the end of paging.
                if (mList.size()==0){
                    Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
                }
                mBaseRecycleAapter.notifyDataSetChanged();

                // Stops both the header and footer animations, whichever gesture started this
                // load.
                mHealth_test_sv.onFinishFreshAndLoad();

            }
        });
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

}

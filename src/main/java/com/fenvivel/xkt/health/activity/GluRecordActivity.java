/*
 * Shows the signed-in member's blood glucose records as a paged list with pull-to-refresh and
 * load-more. initViews sets up a SpringView with a header and a footer. Its refresh callback
 * resets to page 1, its load-more callback moves to the next page, and both then call
 * getGluRecord. getGluRecord asks for eight records per page and, on success, either replaces the
 * list (page 1) or appends to it, then hands it to the adapter. mICurrPage and mITotalPage are the
 * paging state shared by the callbacks and the response handler, and a failed request steps the
 * page back.
 */
package com.fenvivel.xkt.health.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.adapter.GluRecordeAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.GluRecordResult;
import com.fenvivel.xkt.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 血糖记录
 */
public class GluRecordActivity extends CustomTitleActivity {
    private LinearLayout llTitle;
    private ListView mListView;
    /**
     * Backing list shared with the adapter; getGluRecord clears it on page 1 and appends to it for
     * later pages.
     */
    private List<GluRecordResult.BizBean.ResultBean> list = new ArrayList<>();
    private GluRecordeAdapter adapter;
    /**
     * Pages are numbered from 1. This holds the page being requested or last loaded, and the
     * request sends it as current_page.
     */
    private int mICurrPage = 1;             //当前 页码
    /**
     * Starts at 1, so a load-more before any response counts the first page as the last one; each
     * successful response overwrites it with total_page.
     */
    private int mITotalPage = 1;            //总页数
    private SpringView mSVRefresh = null;
    private LinearLayout mLLNoData = null;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        mListView = (ListView) findViewById(R.id.lv_glu_record);
        mLLNoData = (LinearLayout) findViewById(R.id.llGluRcdNoData);
        mSVRefresh = (SpringView) findViewById(R.id.svGLURefresh);
        mSVRefresh.setHeader(new AliHeader(this, true));
        mSVRefresh.setFooter(new AliFooter(this, true));
        mSVRefresh.setType(SpringView.Type.FOLLOW);
        mSVRefresh.setGive(SpringView.Give.BOTH);
        // The empty-state view starts hidden and is shown only when a response reports zero pages.
        mLLNoData.setVisibility(View.GONE);

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.glu_record);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    protected void initViewsListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // 下拉刷新监听
        mSVRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mICurrPage = 1;
                getGluRecord();
            }

            @Override
            public void onLoadmore() {
                // With page 2 of 3 loaded, the page becomes 3 and is fetched; with page 3 of 3, no
                // request is sent, a last-page toast is shown and the footer animation is ended.
                if (mICurrPage < mITotalPage) {
                    mICurrPage++;
                    getGluRecord();
                } else {
                    showToast(getResources().getString(R.string.the_last_page));
                    YhApi.CompleteFresh(mSVRefresh);

                }
            }
        });
    }

    @Override
    protected void initData() {

        adapter = new GluRecordeAdapter(this, list);
        mListView.setAdapter(adapter);
        YhApi.CallFresh(mSVRefresh);
    }

    /**
     * 获取血糖记录
     */
    public void getGluRecord() {
        Map<String, String> map = new HashMap<>();

        map.put("member_id", String.valueOf(AccountUtils.getCurrentMemberId()));
        map.put("current_page", String.valueOf(mICurrPage));
        // Fixed page size of eight records, sent as text like the other parameters.
        map.put("page_size", String.valueOf(8));
        YhApi.build().doHttpGet(this, "healthCloud.app.hdBloodGlucose", map, GluRecordResult.class, new VolleyInterface() {

            @Override
            protected void onFail(VolleyError error) {
                // Undoes the increment made by load-more, so the next attempt asks for the same
                // page again; page 1 is never decremented.
                if (mICurrPage > 1) {
                    mICurrPage--;
                }
                YhApi.CompleteFresh(mSVRefresh);
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {
                // Ends the refresh or load animation before parsing, so it stops even if the
                // parsing below throws.
                YhApi.CompleteFresh(mSVRefresh);
                try {
                    GluRecordResult gluRecordResult = (GluRecordResult) result;
                    // A status of "1" marks success; any other status shows the returned remark
                    // and leaves the list as it was.
                    if (gluRecordResult.getSts().equals("1")) {
                        mITotalPage = gluRecordResult.getTotal_page();
                        if (mITotalPage > 0) {
                            if (mSVRefresh.getVisibility() == View.GONE) {
                                mSVRefresh.setVisibility(View.VISIBLE);
                            }
                            if (mLLNoData.getVisibility() == View.VISIBLE) {
                                mLLNoData.setVisibility(View.GONE);
                            }
                            // Page 1 comes from a refresh, so old rows are dropped before the new
                            // ones are added; later pages are appended.
                            if (mICurrPage == 1) {
                                list.clear();
                            }
                            list.addAll(gluRecordResult.getBiz().getResult());
                            adapter.setList(list);
                        } else {
                            // Zero total pages hides the whole refresh view and shows the no-data
                            // layout; the list itself is not cleared here.
                            if (mSVRefresh.getVisibility() == View.VISIBLE) {
                                mSVRefresh.setVisibility(View.GONE);
                            }
                            if (mLLNoData.getVisibility() == View.GONE || mLLNoData.getVisibility() == View.INVISIBLE) {
                                mLLNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        showToast(gluRecordResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_glu_record;
    }

    @Override
    protected void destroyTasks() {

    }
}

/*
 * Lists a member's doctor suggestions in a pull-to-refresh list loaded one page at a time.
 * initData reads the member id from the fragment arguments, and the first page is fetched the
 * first time the fragment becomes visible. Pulling down reloads page 1, and pulling up asks for
 * the next page until the server's total page count is reached. Each response is merged into one
 * shared list that backs DoctorSuggestAdapter: page 1 replaces its contents and later pages are
 * appended.
 */
package com.fenvivel.xkt.health.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.health.adapter.DoctorSuggestAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewDoctorSuggestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医嘱
 */
public class DoctorSuggestFragment extends BankMainFragment {


    private SpringView refresh;
    private ListView lvDoctorSuggest;
    private DoctorSuggestAdapter suggestAdapter;

    /**
     * Makes onVisible fetch only on its first call; after that, new data comes only from
     * pull-to-refresh.
     */
    private boolean bFirst = true;

    private List<NewDoctorSuggestResult.DoctorSuggest> list = new ArrayList<>();

    /**
     * mCurrPage is the page last requested, counting from 1. mTotalPages stays 0 until a response
     * succeeds, so pulling up before then shows the last-page toast.
     */
    private int mCurrPage = 1;
    private int mTotalPages = 0;

    private String mMemberId = "";

    @Override
    protected int loadLayout() {
        return R.layout.fragment_doctor_suggest;
    }

    private LinearLayout llFragDocSuggestNoData = null;

    @Override
    protected void initViews(View view) {
        refresh = (SpringView) view.findViewById(R.id.refresh);
        refresh.setHeader(new AliHeader(getActivity(), true));
        refresh.setFooter(new AliFooter(getActivity(), true));
        refresh.setType(SpringView.Type.FOLLOW);

        lvDoctorSuggest = (ListView) view.findViewById(R.id.lv_doctor_suggest);
        llFragDocSuggestNoData = (LinearLayout) view.findViewById(R.id.llFragDocSuggestNoData);
        lvDoctorSuggest.setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    protected void initViewsListener() {
        refresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mCurrPage = 1;
                getSuggestList();
            }

            @Override
            public void onLoadmore() {
                // Example: with 3 total pages and page 3 already loaded, pulling up shows
                // the_last_page and only closes the footer.
                if(mCurrPage < mTotalPages) {
                    mCurrPage += 1;
                    getSuggestList();
                }else{
                    showToast(getResources().getString(R.string.the_last_page));
                    // The footer has to be closed here because no request runs that would close
                    // it.
                    YhApi.CompleteFresh(refresh);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The id read here is sent with every request that getSuggestList makes.
        mMemberId = getArguments().getString("member_id");
        Log.e("DoctorSuggestFragment",mMemberId);
        // The adapter is given the same list object that later responses clear and fill, and
        // setList is called with it after each change.
        suggestAdapter = new DoctorSuggestAdapter(getActivity(), list);
        lvDoctorSuggest.setAdapter(suggestAdapter);


    }

    @Override
    protected void destroyTasks() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("DoctorSuggestFragment","getUserVisibleHint():"+getUserVisibleHint());
        Log.e("DoctorSuggestFragment","isVisible():"+isVisible());
        if (bFirst) {
            getSuggestList();
        }
        bFirst = false;
    }

    private void getSuggestList() {
        showInProgress();
        Map<String, String> map = new HashMap<String, String>();

        map.put("member_id", mMemberId);
        // Each page holds 8 suggestions, and current_page counts from 1.
        map.put("page_size", String.valueOf(8));
        map.put("current_page", String.valueOf(mCurrPage));
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.proposalList", map, NewDoctorSuggestResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
                // A failed next-page load steps mCurrPage back by one, so if page 3 fails, the
                // next pull-up asks for page 3 again. The page number never drops below 1.
                if (mCurrPage > 1) {
                    mCurrPage -= 1;
                }
                YhApi.CompleteFresh(refresh);
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object response) {
                // The refresh header or footer and the progress indicator are closed before the
                // response is read, so they close even if reading it throws below.
                YhApi.CompleteFresh(refresh);
                cancelInProgress();
                try {
                    NewDoctorSuggestResult result = (NewDoctorSuggestResult) response;
                    // Only sts "1" counts as success. Any other status shows the server's rmk
                    // message and leaves the list as it is.
                    if (result.getSts().equals("1")) {
                        mTotalPages = result.getTotal_page();
                        if (result.getBiz().getResult().size() > 0){
                            // Page 1 replaces the list contents, so a pull-down refresh drops any
                            // pages appended before it.
                            if(mCurrPage==1){
                                list.clear();
                                list.addAll(result.getBiz().getResult());
                            }else{
                                list.addAll(result.getBiz().getResult());
                            }
                            suggestAdapter.setList(list);
                        }else{
                            // An empty page 1 clears the list, while an empty later page keeps the
                            // rows already shown. Both cases show no_suggest_msg.
                            if(mCurrPage==1){
                                list.clear();
                                suggestAdapter.setList(list);
                            }
                            showToast(getResources().getString(R.string.no_suggest_msg));
                        }
                    } else {
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is only printed; no toast is shown.
                    e.printStackTrace();
                }

            }
        });

    }

}

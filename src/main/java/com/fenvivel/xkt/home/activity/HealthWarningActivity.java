/*
 * Lists alarm messages for the followed member, loaded 8 per page from alarmMsg.list inside a
 * SpringView pull-to-refresh container. Pulling down resets to page 1. Pulling up advances a page
 * only while mCurrPage is below mTotalPage. getWarnList either replaces or appends rows depending
 * on the page, and it steps the counter back when a request fails or returns an empty page.
 * Tapping a row opens a detail screen chosen by alarm type. A long press asks for confirmation and
 * deletes the row through alarmMsg.clear. A settings result code of 101 reloads page 1.
 */
package com.fenvivel.xkt.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.home.adapter.WarnListAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.WarnResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthWarningActivity extends CustomActivity {

    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvleft;
    private SpringView refresh;
    private ListView lvWarn;
    /**
     * Shared with WarnListAdapter. Every change in this class is followed by adapter.setList so
     * the view matches the list.
     */
    private List<WarnResult.BizBean.ResultBean> list = new ArrayList<>();
    private WarnListAdapter adapter;
    private TextView tvNodata;
    /**
     * 1-based page last requested. It is moved forward before a load and moved back when that load
     * fails or returns nothing.
     */
    private int mCurrPage = 1;
    /**
     * Taken from the server's total_page on each non-empty page. Its starting value of 1 means
     * load-more before the first response shows the last-page toast.
     */
    private int mTotalPage = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_health_warning;
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_title_left);
        ivRight = (ImageView) findViewById(R.id.iv_title_right);
        tvleft = (TextView) findViewById(R.id.tv_title_left);

        refresh = (SpringView) findViewById(R.id.refresh);
        refresh.setHeader(new AliHeader(this, true));
        refresh.setFooter(new AliFooter(this, true));
        refresh.setType(SpringView.Type.FOLLOW);

        lvWarn = (ListView) findViewById(R.id.lv_wran);
        getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initViewsListener() {

        refresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always reloads from page 1, and the success handler then clears the
                // old rows.
                mCurrPage = 1;
                getWarnList();
            }

            @Override
            public void onLoadmore() {
                // For example, with mTotalPage 3: from page 2 the pull requests page 3; on page 3
                // it only stops the footer animation and shows the last-page toast.
                if (mCurrPage < mTotalPage) {
                    mCurrPage++;
                    getWarnList();
                } else {
                    YhApi.CompleteFresh(refresh);
                    showToast(getString(R.string.the_last_page));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthWarningActivity.this, WarningSettingActivity.class);
                // Opens alarm settings with request code 100. onActivityResult checks only for
                // result code 101, not the request code.
                startActivityForResult(intent, 100);
            }
        });
        lvWarn.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes straight into list, since the adapter is built on the same
                // list.
                doDel(list.get(position));
                return true;
            }
        });

        lvWarn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                WarnResult.BizBean.ResultBean item = list.get(position);
                String alrmValue = item.getAlrmValue();
                String alrmType = item.getAlrmType();
                String alarmContent = item.getAlarmContent();
                String createTime = item.getCreateTime();
                // Rows with an empty alarm value do nothing on tap. Each type string is compared
                // on its own, and an unmatched type opens nothing. sos and location pass the
                // content as "address", while heartRate and bloodPressure pass createTime as
                // "time".
                if (!TextUtils.isEmpty(alrmValue)) {
                    if (alrmType.equals("sos")) {
                       Intent intent = new Intent(HealthWarningActivity.this, SosMapActivity.class);
                        intent.putExtra("address", alarmContent);
                        intent.putExtra("value", alrmValue);
                        startActivity(intent);
                    }
                    if (alrmType.equals("location")) {
                        Intent intent = new Intent(HealthWarningActivity.this, SosElectricFenceActivity.class);
                        intent.putExtra("address", alarmContent);
                        intent.putExtra("value", alrmValue);
                        startActivity(intent);
                    }
                    if (alrmType.equals("heartRate")) {
                        Intent intent = new Intent(HealthWarningActivity.this, SosEcgActivity.class);
                        intent.putExtra("time", createTime);
                        intent.putExtra("value", alrmValue);
                        startActivity(intent);
                    }
                    if (alrmType.equals("bloodPressure")) {
                        Intent intent = new Intent(HealthWarningActivity.this, SosBloodPressureActivity.class);
                        intent.putExtra("time", createTime);
                        intent.putExtra("value", alrmValue);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        // The adapter is built on the same list instance that getWarnList and delWarningData
        // modify.
        adapter = new WarnListAdapter(this, list);
        lvWarn.setAdapter(adapter);

        // The first load is started through YhApi.CallFresh on the refresh view, not by calling
        // getWarnList directly.
        YhApi.CallFresh(refresh);
    }

    private void  getWarnList() {
        Map<String, String> params = new HashMap<>();
        // member_id comes from the current member and follow_id from AccountUtils.getMemberId().
        // The page size is fixed at 8, matching the page counting above.
        params.put("member_id", AccountUtils.getCurrentMemberId());
        params.put("follow_id", String.valueOf(AccountUtils.getMemberId()));
        params.put("current_page", String.valueOf(mCurrPage));
        params.put("page_size", String.valueOf(8));
        YhApi.build().doHttpGet(this, "healthCloud.app.alarmMsg.list", params, WarnResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                // Stops the refresh animation and moves the page back so the next load-more asks
                // for the same page again; for example, a failed page 2 resets mCurrPage to 1.
                YhApi.CompleteFresh(refresh);
                if (mCurrPage > 1) {
                    mCurrPage--;
                }
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                YhApi.CompleteFresh(refresh);
                try {
                    WarnResult bean = (WarnResult) response;
                    if (bean.getSts().equals("1")) {

                        // A null or empty result for page 1 clears everything shown; for a later
                        // page the page counter steps back. mTotalPage is not updated in this case.
                        if (bean.getBiz().getResult() == null || bean.getBiz().getResult().size() == 0) {

                            if (mCurrPage > 1) {
                                mCurrPage--;
                            } else if (list.size() != 0) {
                                list.clear();
                                adapter.setList(list);
                            }
                            showToast(getResources().getString(R.string.report_no_data_bound));
                        } else {
                            // On page 1 the rows are replaced; on later pages they are appended.
                            // For example, a second page of 8 after a first page of 8 leaves 16
                            // rows.
                            mTotalPage = bean.getTotal_page();
                            if (mCurrPage == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getBiz().getResult());
                            adapter.setList(list);
                        }

                    } else {
                        showToast(bean.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 删除选中的
     */
    void doDel(final WarnResult.BizBean.ResultBean item) {
        // Deletion runs only through the listener passed to the confirmation dialog, not directly
        // on long press.
        DialogUtil.TvDialog(HealthWarningActivity.this, getString(R.string.dialog_title_prompt), getString(R.string.dialog_delete_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delWarningData(item);
            }
        });
    }

    private void delWarningData(final WarnResult.BizBean.ResultBean item) {
        showInProgress();
        Map<String, String> params = new HashMap<>();
        // The message is identified to the server only by its cid.
        params.put("cid", item.getCid());
        YhApi.build().doHttpGet(this, "healthCloud.app.alarmMsg.clear", params, WarnResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                try {
                    WarnResult bean = (WarnResult) response;
                    if (bean.getSts().equals("1")) {
                        // The row is removed locally, using its equals, only after the server
                        // reports sts "1". The page counters are left unchanged and no reload
                        // follows.
                        list.remove(item);

                        //刷新
                        adapter.setList(list);
                        lvWarn.setAdapter(adapter);
                    } else {
                        showToast(bean.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of 101 reloads from page 1, whichever screen returned it.
        if (resultCode == 101) {
            mCurrPage = 1;
            getWarnList();
        }
    }

}

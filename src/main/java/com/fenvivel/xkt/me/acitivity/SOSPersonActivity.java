/*
 * Lists the emergency contacts of one device and lets the user open, add and delete them. initData
 * reads the device imei and capability string from the Intent, binds the adapter and starts the
 * pull-refresh, whose listener loads the list through getLinkMan. Tapping a row opens
 * AddContactsActivity in edit mode. The title's add button opens it in add mode, but only when the
 * capability string contains CONTACT. The adapter calls delLinkMan to delete a contact, and the
 * row is removed locally once the server confirms. mIsDelClick stops getLinkMan replies from
 * closing the refresh animation after a delete.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.me.adapter.SOSPersonAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.SOSPersonResult;
import com.fenvivel.xkt.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 紧急联系人(联系人名单)
 */
public class SOSPersonActivity extends CustomTitleRightTextActivity implements SOSPersonAdapter.OnClickDeleteListener {


    private static final String TAG = "SOSPersonActivity";
    private LinearLayout mLLTitle = null;
    //无数据显示
    private LinearLayout mLLNoData = null;
    //刷新容器
    private SpringView mSVRefresh = null;
    //个人列表
    private ListViewForScrollView mListView = null;
    //列表数据
    private List<SOSPersonResult.PersonBean> mData = new ArrayList<>();
    //适配器
    private SOSPersonAdapter mAdapter = null;

    private String mImei = null;
    private String mCapability;
    /**
     * Set by delLinkMan and cleared only by the refresh listener. While it is set, getLinkMan
     * replies leave the refresh widget alone, because those loads come from onActivityResult
     * rather than from a pull.
     */
    boolean mIsDelClick = false;
    /**
     * The contact most recently passed to delete. Each delete reply removes its own contact,
     * not the one held here.
     */
    SOSPersonResult.PersonBean mBean=null;

    @Override
    protected void initViews() {
        mLLTitle = (LinearLayout) findViewById(R.id.ll_title);
        mLLNoData = (LinearLayout) findViewById(R.id.llSOSListNoData);
        mListView = (ListViewForScrollView) findViewById(R.id.lvADPList);
        mSVRefresh = (SpringView) findViewById(R.id.svADPRefresh);
        // Give.TOP limits the gesture to pulling down from the top, so onRefresh is the path that
        // loads data.
        mSVRefresh.setHeader(new AliHeader(this, true));
        mSVRefresh.setFooter(new AliFooter(this, false));
        //样式
        mSVRefresh.setType(SpringView.Type.FOLLOW);
        //手势下拉的方向
        mSVRefresh.setGive(SpringView.Give.TOP);
    }

    @Override
    protected void initViewsListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list. action_type 0 opens the editor on
                // an existing contact, passed whole as a Serializable. Both the edit and add paths
                // use request 1, and a result code of 11 reloads the list.
                SOSPersonResult.PersonBean bean = (SOSPersonResult.PersonBean) mAdapter.getList().get(i);
                Intent intent = new Intent(SOSPersonActivity.this, AddContactsActivity.class);
                intent.putExtra("action_type", 0);
                intent.putExtra("action_imei", bean.getImei());
                Bundle b = new Bundle();
                b.putSerializable("action_bean", bean);
                intent.putExtras(b);
                startActivityForResult(intent, 1);
            }
        });
        mSVRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mIsDelClick = false;
                getLinkMan();
            }

            @Override
            public void onLoadmore() {
                mIsDelClick = false;
                // The list is not paged, so load-more only ends the animation.
                YhApi.CompleteFresh(mSVRefresh);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mImei = intent.getStringExtra("imei");
        mCapability = intent.getStringExtra("capability");
        mAdapter = new SOSPersonAdapter(this, mData);
        mAdapter.setOnClickDeleteListener(this);
        mListView.setAdapter(mAdapter);
        // No direct getLinkMan call is made here; loading goes through the refresh listener set in
        // initViewsListener.
        YhApi.CallFresh(mSVRefresh);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_persion;
    }

    @Override
    protected void destroyTasks() {
    }

    @Override
    public ViewGroup getTitleContainer() {
        return mLLTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.contact_list);
    }

    @Override
    public String getRightName() {
        return getString(R.string.add);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    /**
     * 获取联系人(联系人名单)
     */
    public void getLinkMan() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", mImei);
        // Asks healthCloud.app.getLinkman for the contacts of mImei and parses the reply as
        // SOSPersonResult.
        YhApi.build().doHttpGet(this, "healthCloud.app.getLinkman",
                map, SOSPersonResult.class,
                new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError e) {
                        if (!mIsDelClick)
                            YhApi.CompleteFresh(mSVRefresh);
                        showToastErrorNetWork();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        if (!mIsDelClick)
                            YhApi.CompleteFresh(mSVRefresh);

                        try {
                            SOSPersonResult result = (SOSPersonResult) t;
                            if (result.getSts().equals("1")) {
                                // A non-empty biz shows the list and hides the empty view. An
                                // empty biz hides the whole refresh container and shows the empty
                                // view instead.
                                if (result.getBiz().size() > 0) {
                                    if (mSVRefresh.getVisibility() == View.GONE) {
                                        mSVRefresh.setVisibility(View.VISIBLE);
                                    }
                                    if (mLLNoData.getVisibility() == View.VISIBLE) {
                                        mLLNoData.setVisibility(View.GONE);
                                    }
                                    mData.clear();
                                    mData = result.getBiz();
                                    mAdapter.setList(mData);
                                    // Setting the adapter again makes the list view rebuild its
                                    // rows from the new data.
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    if (mSVRefresh.getVisibility() == View.VISIBLE) {
                                        mSVRefresh.setVisibility(View.GONE);
                                    }
                                    if (mLLNoData.getVisibility() == View.GONE) {
                                        mLLNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // A status other than "1" leaves the list and its visibility as
                                // they were and only shows the server's message.
                                showToast(result.getRmk());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加联系人(填加联系人)
     *
     * @param view
     */
    @Override
    public void onRightClick(View view) {
        //跳转到添加联系人界面
        if (mCapability.contains("CONTACT")) {
            // Adding needs CONTACT in the capability string; otherwise only a toast appears.
            // action_type 1 opens the editor empty for mImei. It uses the same request 1 as
            // editing, so both can trigger a reload through onActivityResult.
            Intent intent = new Intent(this, AddContactsActivity.class);
            intent.putExtra("action_type", 1);
            intent.putExtra("action_imei", mImei);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "没有添加紧急联系人的权限", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void delLinkMan(final SOSPersonResult.PersonBean bean) {
        // Marks that a delete has been started, so a later getLinkMan reply does not close the
        // refresh animation. The flag stays set until the next pull or load-more.
        mIsDelClick = true;
        mBean=bean;
        showInProgress();
        Map<String, String> map = new HashMap<>();
        // The server deletes the contact by its cid, sent under the sos_id key.
        map.put("sos_id", bean.getCid());
        YhApi.build().doHttpGet(this, "healthCloud.app.delLinkman",
                map, BaseData.class,
                new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError e) {
                        showToastErrorNetWork();
                        cancelInProgress();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        cancelInProgress();
                        try {
                            BaseData result = (BaseData) t;
                            if (result.getSts().equals("1")) {
                                // On status "1" the row is removed locally without reloading from
                                // the server. remove(Object) drops the first entry equal to bean.
                                mAdapter.getList().remove(bean);
                                mAdapter.notifyDataSetChanged();
                                mListView.setAdapter(mAdapter);
                            } else {
                                showToast(result.getRmk());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重置信息
        if (resultCode == 11) {
            // Reloads only for result code 11 from the contact editor. Any other result, including
            // a cancel, leaves the list as it is.
            getLinkMan();
        }
    }
}

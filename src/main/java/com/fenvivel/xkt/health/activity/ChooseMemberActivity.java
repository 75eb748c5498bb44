/*
 * Lets the user pick one person, either the signed-in account or a followed member, and return
 * that person's member id to the caller. initData wires ChooseMemberAdapter to the shared list and
 * calls myFollowing, whose success handler rebuilds that list with the account first. Item taps
 * keep at most one entry checked. The confirm button hands the checked entry's id back with result
 * code 4 and closes the screen.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.adapter.ChooseMemberAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionResult;
import com.fenvivel.xkt.net.bean.MemberInfo;
import com.fenvivel.xkt.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择成员
 */
public class ChooseMemberActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    private LinearLayout llTitle;
    private ListView lvMember;
    /**
     * Shared with memberAdapter: myFollowing and onItemClick change it in place, then pass it back
     * through setList to refresh the rows.
     */
    private List<MemberInfo> list = new ArrayList<>();
    private ChooseMemberAdapter memberAdapter;
    private Button btnSure;

    @Override
    protected int loadLayout() {
        return R.layout.activity_choose_member;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        lvMember = (ListView) findViewById(R.id.lv_member);
        btnSure = (Button) findViewById(R.id.btn_sure);
    }

    @Override
    protected void initViewsListener() {
        lvMember.setOnItemClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        memberAdapter = new ChooseMemberAdapter(this, list);
        lvMember.setAdapter(memberAdapter);
        myFollowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                commit();
                break;
        }
    }

    private void commit(){
        // The first checked entry's member id goes back as string extra "info" with result code 4.
        // When nothing is checked, no result is set and the screen stays open.
        List<MemberInfo> listMember = memberAdapter.getList();
        for(int i=0;i<listMember.size();i++){
            if(list.get(i).isCheck()){
                Intent intent = new Intent();
                intent.putExtra("info", list.get(i).getMbmber().getMemberId()+"");
                setResult(4,intent);
                finish();
            }
        }
    }

    public void myFollowing() {
        YhApi.build().myFollowing(this, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    try {
                        AttentionResult attentionResult = (AttentionResult) obj;
                        // Status "1" means success; any other status shows the server's remark and
                        // leaves the current list untouched.
                        if (attentionResult.getSts().equals("1")) {
                            list.clear();
                            // The account holder is built from locally stored account data and
                            // added already checked, so pressing confirm without any tap returns
                            // the user's own id.
                            AttentionResult.BizBean.MemberBean me = new AttentionResult.BizBean.MemberBean();
                            me.setHeadPic(AccountUtils.getHeadPic());
                            me.setRealName(AccountUtils.getRealName());
                            me.setMemberId(AccountUtils.getMemberId());
                            list.add(new MemberInfo(true, me));
                            if (attentionResult.getBiz() != null) {
                                for (int i = 0; i < attentionResult.getBiz().size(); i++) {
                                    try {
                                        // Each followed entry is added unchecked; an entry that
                                        // fails the cast is skipped on its own instead of aborting
                                        // the whole list.
                                        list.add(new MemberInfo(false, ((AttentionResult.BizBean) attentionResult.getBiz().get(i)).getMember()));
                                    } catch (Exception e) {

                                    }

                                }
                            }
                            memberAdapter.setList(list);

                        }
                        else {
                            showToast(attentionResult.getRmk());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.choose_member);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选择
        if(list.get(position).isCheck()){
            // Tapping the checked entry unchecks it, which leaves nothing selected.
            list.get(position).setCheck(false);
        }
        else{
            // Tapping any other entry clears every mark first, so the selection stays single: with
            // A checked, tapping B leaves only B checked.
            for(int i=0;i<list.size();i++){
                list.get(i).setCheck(false);
            }
            list.get(position).setCheck(true);
        }
        memberAdapter.setList(list);
    }

    @Override
    protected void destroyTasks() {

    }
}

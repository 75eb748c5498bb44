/*
 * Shows four alarm-category switches, keeps them in step with the member's notice-item string on
 * the server, and offers a confirmed clear-all of alarm messages. initData fetches the string, and
 * judgmentCs sets each switch from whether its tag occurs in it. After that first successful load
 * clears isFirst, any switch change makes setNoticeItem rebuild a comma-joined tag string from all
 * four switches and send it. The warn-time row opens a confirmation dialog; accepting it calls
 * clerWarnList, which on success returns result code 101 and closes the screen.
 */
package com.fenvivel.xkt.home.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.NoticeBean;
import com.fenvivel.xkt.net.bean.WarnResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;
import com.fenvivel.xkt.view.CustomSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能说明:报警信息
 */

public class WarningSettingActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private CustomSwitch cs1;
    private CustomSwitch cs2;
    private CustomSwitch cs3;
    private CustomSwitch cs4;
    private RelativeLayout rlWarnTime;
    /**
     * Holds the four switches in the order cs1 to cs4; setNoticeItem walks this list, so this
     * order is the order of tags in the string it sends.
     */
    private List<CustomSwitch> mCustomSwitchList;

    private String mNoticeItem;

    /**
     * Tags stored on each switch and searched for in the server's notice-item string; the server
     * string is matched by substring, not split on commas.
     */
    private String sos = "SOS";
    private String location = "LOCATION";
    private String heartrate = "HEARTRATE";
    private String bloodpressure = "BLOODPRESSURE";

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void initViews() {
        cs1 = (CustomSwitch) findViewById(R.id.cs1);
        cs1.setTag(sos);
        cs2 = (CustomSwitch) findViewById(R.id.cs2);
        cs2.setTag(location);
        cs3 = (CustomSwitch) findViewById(R.id.cs3);
        cs3.setTag(heartrate);
        cs4 = (CustomSwitch) findViewById(R.id.cs4);
        cs4.setTag(bloodpressure);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlWarnTime = (RelativeLayout) findViewById(R.id.rl_warn_time);
        mCustomSwitchList = new ArrayList<>();
        mCustomSwitchList.add(cs1);
        mCustomSwitchList.add(cs2);
        mCustomSwitchList.add(cs3);
        mCustomSwitchList.add(cs4);
    }

    @Override
    protected void initViewsListener() {
        rlWarnTime.setOnClickListener(this);
        // Each of the four listeners repaints its own switch and, once the initial load has
        // finished, pushes the full set of all four switches to the server, not just the one that
        // changed.
        cs1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cs1.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_press1));
                } else {
                    cs1.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_normal1));
                }
                // While isFirst is true the change comes from judgmentCs applying server state, so
                // nothing is sent back.
                if (!isFirst)
                    setNoticeItem();

            }
        });
        cs2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cs2.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_press1));
                } else {
                    cs2.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_normal1));
                }
                if (!isFirst)
                    setNoticeItem();
            }
        });
        cs3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cs3.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_press1));
                } else {
                    cs3.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_normal1));
                }
                if (!isFirst)
                    setNoticeItem();
            }
        });
        cs4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cs4.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_press1));
                } else {
                    cs4.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.swich_button_normal1));
                }
                if (!isFirst)
                    setNoticeItem();
            }
        });
    }

    @Override
    protected void initData() {
        getNoticeItem(AccountUtils.getCurrentMemberId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_warn_time:
                // Clearing runs only from the dialog's confirm click; dismissing the dialog leaves
                // the alarm list untouched.
                DialogUtil.TvDialog(this, "提示", "你确定要清空报警信息？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clerWarnList();
                    }
                });
                break;
        }
    }

    /**
     * Starts true and is cleared only when getNoticeItem receives status "1"; after a failed or
     * rejected load it stays true, so switch changes are not sent.
     */
    boolean isFirst = true;
    public void getNoticeItem(String memberId){
        showInProgress();
        YhApi.build().getNoticeItem(this, memberId, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                NoticeBean bean = (NoticeBean) response;
                // Only status "1" is treated as success; any other status leaves the switches at
                // their layout defaults.
                if (bean.getSts().equals("1")){
                    mNoticeItem = bean.getBiz().getNoticeItem();

                    // For example, "SOS,HEARTRATE," checks cs1 and cs3 and unchecks cs2 and cs4.
                    judgmentCs(cs1,mNoticeItem.contains(sos));
                    judgmentCs(cs2,mNoticeItem.contains(location));
                    judgmentCs(cs3,mNoticeItem.contains(heartrate));
                    judgmentCs(cs4,mNoticeItem.contains(bloodpressure));

                    // Set after all four judgmentCs calls, because setChecked fires the listeners
                    // and they must not post while server state is being applied.
                    isFirst = false;
                }

            }
        });
    }

    //判断是否选中
    private void judgmentCs(CustomSwitch cs,boolean isCheck){
        if (isCheck) {
            cs.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.swich_button_press1));
        } else {
            cs.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.swich_button_normal1));
        }
        // The background is set above as well, because setChecked with an unchanged value does not
        // fire the listener that would otherwise repaint it.
        cs.setChecked(isCheck);
    }

    /**
     * 设置提醒项目
     */
    public void setNoticeItem(){
        // Builds a tag string with a trailing comma for each checked switch, e.g. cs1 and cs3 on
        // gives "SOS,HEARTRATE,"; with all switches off an empty string is sent.
        String temp = "";
        for (CustomSwitch cs : mCustomSwitchList) {
            String tag = (String) cs.getTag();
            if (cs.isChecked()){
                if (!temp.contains(tag)){
                    temp = temp + tag + ",";
                }
            }else{
                if (temp.contains(tag)){
                    temp = temp.replace(tag + ",", "");
                }
            }
        }
        String noticeItem = temp;

        Log.e("WarningSettingActivity",noticeItem);
        showInProgress();
        // The request always carries the whole rebuilt string, so the server value is replaced
        // rather than patched.
        YhApi.build().setNoticeItem(this, AccountUtils.getCurrentMemberId(), noticeItem, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                NoticeBean bean = (NoticeBean) response;
                if (bean.getSts().equals("1")){
                    Toast.makeText(WarningSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                }else{
                    showToast("设置失败");
                }
            }
        });
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "报警信息";
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_warning_setting;
    }

    /**
     * 清空报警信息
     */
    public void clerWarnList() {
        showInProgress(getResources().getString(R.string.progress_do_deleting_warning_msg), true, true);
        Map<String, String> map = new HashMap<>();
        // The clear request names both the current member and the account's own member id as
        // follow_id.
        map.put("member_id", AccountUtils.getCurrentMemberId());
        map.put("follow_id", AccountUtils.getMemberId());


        YhApi.build().doHttpGet(this, "healthCloud.app.alarmMsg.clearAll", map, WarnResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                try {
                    BaseData baseData = (BaseData) response;
                    if (baseData.getSts().equals("1")) {
                        // Result code 101 lets the calling screen tell that the alarm list was
                        // cleared.
                        WarningSettingActivity.this.setResult(101);
                        WarningSettingActivity.this.finish();
                    } else {
                        // On a non-"1" status the server's remark text is shown and the screen
                        // stays open.
                        showToast(baseData.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows the voice reminders stored on the server for the device whose "imei" came in the launching
 * Intent, and lets the user switch each one on or off or delete it. To add or edit a reminder, it
 * opens VoiceSettingActivity. initData wires the adapter and its listeners to the shared mList and
 * then calls getDefaultVoice, which refills mList and saves the default audio bean passed to the
 * settings screen. Toggle and delete change the row on screen first, then call aboutVoice to post
 * the change. A result code of 1 from the settings screen triggers a reload. The add card is
 * hidden once three or more reminders exist.
 */
package com.fenvivel.xkt.me.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.DefaultAudioBean;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.BaseRecycleAapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class VoiceReminderActivity extends CustomTitleActivity {
    private RecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter; getDefaultVoice clears and refills this same object and never
     * reassigns the field.
     */
    private List<DefaultAudioBean.BizBean> mList = new ArrayList<>();
    private BaseRecycleAapter mBaseRecycleAapter;
    private CardView mCardView;
    private String mImei;
    /**
     * Default audio from the last successful fetch; it stays null until then, and the settings
     * screen is opened without "default_bean" while it is null.
     */
    private DefaultAudioBean.DefaultAmrBean mDefaultAmr;
    /**
     * Used only by getDefaultVoice, whose requests are cancelled through this client in
     * destroyTasks; aboutVoice builds its own client for each post.
     */
    private final AsyncHttpClient mAsyncClient = new AsyncHttpClient();
    /**
     * Index matches a position in a cycle string: 0 is one-time only, 1 to 7 are Sunday through
     * Saturday, as read by arrToString.
     */
    private String[] arr = {"仅一次", "每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};
    /**
     * Turns server type codes into display labels; any type not in the map is shown as the raw
     * code.
     */
    Map<String, String> mMap = new HashMap<>();

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "语音提醒";
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_voice_reminder;
    }

    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.voice_reminder_ll);
    }

    /**
     * Shows how many reminders exist and how many more may be added, out of three.
     */
    private TextView voice_reminder_tv;

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.voice_reminder_rv);
        mCardView = (CardView) findViewById(R.id.cardview1);
        voice_reminder_tv = (TextView) findViewById(R.id.voice_reminder_tv);
    }

    @Override
    protected void initViewsListener() {
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a new reminder: unlike a row tap, no "audio_bean" extra is sent. Request
                // code 1 is the one onActivityResult checks.
                Intent intent = new Intent(VoiceReminderActivity.this, VoiceSettingActivity.class);
                intent.putExtra("imei", mImei);
                if (mDefaultAmr != null)
                    intent.putExtra("default_bean", mDefaultAmr);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData() {
        // Sent with every request in this screen; it is null if the launcher gave no such extra.
        mImei = getIntent().getStringExtra("imei");
        mMap.put("bed", "起床");
        mMap.put("children", "接孩子");
        mMap.put("medicine", "吃药");
        mMap.put("water", "喝水");
        mMap.put("sport", "运动");

        // The adapter must be in place before getDefaultVoice runs, so the fetched rows have
        // somewhere to go.
        mBaseRecycleAapter = new BaseRecycleAapter<>(R.layout.item_voice_reminder, mList);
        mRecyclerView.setAdapter(mBaseRecycleAapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBaseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener() {
            @Override
            public void dataToView(BaseViewHolder helper, Object item) {
                DefaultAudioBean.BizBean bizBean = (DefaultAudioBean.BizBean) item;

                helper.setText(R.id.item_voice_tv1, bizBean.getTime());
                String type = bizBean.getType();
                if (mMap.containsKey(type)) {
                    helper.setText(R.id.item_voice_tv2, (String) mMap.get(type));
                } else {
                    helper.setText(R.id.item_voice_tv2, type);
                }
                Log.e("VoiceReminderActivity", bizBean.getCycle());
                // For example, cycle "01000001" shows Sunday and Saturday, joined by a comma.
                helper.setText(R.id.item_voice_tv3, arrToString(bizBean.getCycle(), arr));
                ImageView img = (ImageView) helper.getView(R.id.item_voice_tv5);
                // Only enable value 1 selects the switch image; any other value leaves it
                // unselected.
                img.setSelected(bizBean.getEnable() == 1 ? true : false);

                // Registering these two views sends their taps to the child-click listener below
                // instead of the row click: tv5 toggles and tv4 deletes.
                helper.addOnClickListener(R.id.item_voice_tv5)
                        .addOnClickListener(R.id.item_voice_tv4);
            }
        });
        mBaseRecycleAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping a row opens the settings screen with that reminder's bean, so it can be
                // edited.
                DefaultAudioBean.BizBean bizBean = (DefaultAudioBean.BizBean) baseQuickAdapter.getData().get(i);
                Intent intent = new Intent(VoiceReminderActivity.this, VoiceSettingActivity.class);
                intent.putExtra("imei", mImei);
                intent.putExtra("audio_bean", bizBean);
                if (mDefaultAmr != null)
                    intent.putExtra("default_bean", mDefaultAmr);
                startActivityForResult(intent, 1);
            }
        });
        mBaseRecycleAapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The bean is read before the dialog opens, so the delete callback still has its
                // cid after the row is removed.
                DefaultAudioBean.BizBean bizBean = (DefaultAudioBean.BizBean) baseQuickAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_voice_tv4:
                        AlertDialog.Builder builder = new AlertDialog.Builder(VoiceReminderActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否删除该条数据?");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The row is removed on screen before the server is told. The
                                // later post only reports back through a toast.
                                mBaseRecycleAapter.getData().remove(position);
                                mBaseRecycleAapter.notifyDataSetChanged();

                                // Same three-reminder limit that getDefaultVoice applies after
                                // loading.
                                if (mBaseRecycleAapter.getData().size() >= 3) {
                                    mCardView.setVisibility(View.GONE);
                                } else {
                                    mCardView.setVisibility(View.VISIBLE);
                                    voice_reminder_tv.setText("您已经添加了" + mList.size() + "个提醒，还可以添加" + (3 - mList.size()) + "个提醒");
                                }
                                // Delete sends the row's current enable value along with flag
                                // "del".
                                aboutVoice(bizBean.getCid() + "", bizBean.getEnable() + "", "del");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        break;
                    case R.id.item_voice_tv5:
                        // Flips 1 to 0 and any other value to 1, so 0 becomes 1 and 2 also becomes
                        // 1.
                        bizBean.setEnable(bizBean.getEnable() == 1 ? 0 : 1);
                        baseQuickAdapter.notifyDataSetChanged();
                        // The post carries the value that was just flipped and is already drawn.
                        aboutVoice(bizBean.getCid() + "", bizBean.getEnable() + "", "edit");
                        break;
                }
            }
        });
        getDefaultVoice();
        // Tracing "00001111": index 0 is not the one-time pattern, indexes 1 to 3 are '0', and
        // indexes 4 to 7 add Wednesday to Saturday.
        Log.e("VoiceReminderActivity", arrToString("00001111", arr));
    }

    /**
     * 第0位表示仅一次，第1–7位表示周日，周一–>周六，对应位为1表示打开
     */
    private String arrToString(String cycle, String[] test) {
        // Null or empty cycle gives an empty label.
        if (TextUtils.isEmpty(cycle)) return "";
        String str = "";
        // "10000000" stops at index 0 with the one-time label, and "01111111" stops at index 1
        // with the every-day label. For any other string, index 0 is ignored, so "11000000" gives
        // only Sunday.
        for (int i = 0; i < cycle.length(); i++) {
            char c = cycle.charAt(i);
            if (i == 0) {
                if (cycle.equals("10000000")) {
                    str = "仅一次";
                    break;
                }
            } else {
                if (cycle.equals("01111111")) {
                    str = "每天";
                    break;
                }
                // A character that is not a digit throws NumberFormatException here. A '1' past
                // index 7 reads beyond the eight-entry array.
                if (Integer.parseInt(c + "") == 1) {
                    str += test[i] + ",";
                }
            }
        }
        // Drops the trailing comma. "00000000" adds no days and returns an empty string.
        if (str.lastIndexOf(",") != -1) {
            str = str.substring(0, str.lastIndexOf(","));
        }
        return str;
    }

    public void getDefaultVoice() {
        // Each callback below calls cancelInProgress to close this progress indicator.
        showInProgress();
        RequestParams params = new RequestParams();
        params.put("imei", mImei);
        mAsyncClient.get(this, AppConfig.route("https://api.vendor.example/api/ecare/getNotice"), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        cancelInProgress();
                        Log.e("VoiceSettingActivity", new String(responseBody));
                        // The body is parsed as DefaultAudioBean. Only sts "1" updates the list;
                        // any other value leaves the rows and the card as they were.
                        DefaultAudioBean defaultAudioBean = new Gson().fromJson(new String(responseBody), DefaultAudioBean.class);
                        if (defaultAudioBean.getSts().equals("1")) {
                            List<DefaultAudioBean.BizBean> list = defaultAudioBean.getBiz();
                            // Updated only on success, so the default sent to the settings screen
                            // is the one from the last good fetch.
                            mDefaultAmr = defaultAudioBean.getDefaultAmr();

                            mList.clear();
                            mList.addAll(list);
                            mBaseRecycleAapter.notifyDataSetChanged();
                            // At three or more reminders the add card is hidden. With one, for
                            // example, the text reports one added and two still allowed.
                            if (mList.size() >= 3) {
                                mCardView.setVisibility(View.GONE);
                            } else {
                                mCardView.setVisibility(View.VISIBLE);
                                voice_reminder_tv.setText("您已经添加了" + mList.size() + "个提醒，还可以添加" + (3 - mList.size()) + "个提醒");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes,
                                          Throwable throwable) {
                        cancelInProgress();
                        showToastErrorNetWork();
                    }
                });
    }

    public void aboutVoice(String cid, String enable, String flag) {
        try {
            RequestParams params = new RequestParams();
            String fromuser = AccountUtils.getUserAccount();// 获取帐号
            params.put("cid", cid);
            params.put("imei", mImei);
            // Edit and delete change only enable; cycle, time and type are sent empty, and cid and
            // flag pick the reminder and the action.
            params.put("cycle", "");
            params.put("time", "");
            params.put("type", "");
            params.put("enable", enable);
            params.put("fromuser", fromuser);
            params.put("flag", flag);// edit 或 del
            Log.e("VoiceReminderActivity", "params:" + params.toString());

            // A new client for each post, separate from mAsyncClient.
            AsyncHttpClient client = new AsyncHttpClient();

            showInProgress();
            client.post(this, AppConfig.route("https://api.vendor.example/api/ecare/setNotice"), params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            cancelInProgress();
                            String responString = new String(responseBody);
                            Log.e("HomeMainFrag", responString);
                            Gson gson = new Gson();
                            BaseData baseData = gson.fromJson(responString,
                                    BaseData.class);
                            // Shows the server's rmk text whatever the outcome it reports.
                            Toast.makeText(VoiceReminderActivity.this, baseData.getRmk(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            Log.e("HomeMainFrag1", "fdsfs");
                            cancelInProgress();
                            Toast.makeText(VoiceReminderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                    });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with result code 1. Any other result, such as backing
        // out, keeps the current rows.
        if (requestCode == 1 && resultCode == 1) {
            getDefaultVoice();
        }
    }


    @Override
    protected void destroyTasks() {
        // Cancels this Activity's fetch requests, allowing running ones to be interrupted.
        mAsyncClient.cancelRequests(this, true);
    }
}

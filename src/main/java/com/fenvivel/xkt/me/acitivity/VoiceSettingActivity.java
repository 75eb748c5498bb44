/*
 * Edits one voice reminder and posts it to the server: its type, repeat cycle, time and whether it
 * uses a default or a recorded audio clip. onCreate tints the status bar, then finds the views,
 * wires the listeners and calls initData, which either fills the form from a reminder passed in
 * the launching Intent or starts a one-time medicine reminder at the current time. The grid
 * callbacks and onClick change shared fields (type, cycle, isShowing, isCustomize, filePath,
 * isFile), and the save button reads them to build the request in aboutVoice. mStrings and
 * pathList are parallel lists, so a type key at index i names the default audio at the same index.
 * A reply with status 1 sets result code 1 and closes the screen.
 */
package com.fenvivel.xkt.me.acitivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.home.AudioFragment;
import com.fenvivel.xkt.me.RepeatFragment;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.DefaultAudioBean;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.BaseRecycleAapter;
import com.fenvivel.xkt.utils.SystemBarTintManager;
import com.fenvivel.xkt.view.EditDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * One onClick switch handles the repeat, time and notice rows, the default and custom audio
 * buttons, and save.
 */
public class VoiceSettingActivity extends FragmentActivity implements View.OnClickListener{
    private RecyclerView mRecyclerView;
    private TextView mVoice_setting_tv1;
    private RelativeLayout mVoice_setting_rl1,mVoice_setting_rl2,mVoice_setting_rl3;
    private TextView mVoice_setting_tv2,mVoice_setting_tv3,mVoice_setting_tv4;
    private TextView mVoice_setting_save;

    private String mImei;
    private String mCid;
    /**
     * Sent unchanged as the enable parameter: a new reminder sends 1, and an edited one keeps the
     * value it was loaded with.
     */
    private int mEnable=1;

    /**
     * Six type choices shown in the grid. The last one has an empty key and is the custom entry
     * that asks for free text.
     */
    private List<CheckBean> list = new ArrayList<>();
    /**
     * Default type keys. Index i here matches index i in pathList, so this order must follow the
     * getters used to fill pathList.
     */
    private List<String> mStrings = new ArrayList<>();
    /**
     * Default audio locations from the default bean. The list is empty when no bean was passed, so
     * lookups by index must be bounds-checked.
     */
    private List<String> pathList = new ArrayList<>();

    private boolean isCanClicked = true;
    private boolean isCustomize = false;
    private DefaultAudioBean.BizBean mBizBean;
    private DefaultAudioBean.DefaultAmrBean mDefault_bean;

    /**
     * Labels indexed by cycle position: index 0 is the one-time flag, and 1 to 7 are Sunday to
     * Saturday.
     */
    private String arr[] = {"仅一次","每周日","每周一", "每周二","每周三","每周四","每周五","每周六"};
    /**
     * Picker column flags in the order year, month, day, hour, minute, second. A one-time reminder
     * picks a full date and time without seconds.
     */
    private boolean[] showAll = {true,true,true,true,true,false};
    /**
     * Repeating reminders pick only the hour and minute.
     */
    private boolean[] showHourAndMinutes = {false,false,false,true,true,false};
    /**
     * True while cycle is the one-time mask. It chooses both the picker columns and whether the
     * time text is written as a full date or as HH:mm.
     */
    private boolean isShowing = true;
    private TextView mVoice_mo;
    private TextView mVoice_zi;
    private LinearLayout mNotic_container;
    private ImageView mVoice_reminder_iv;
    private MediaPlayer mMediaPlayer;
    private String filePath = "";
    /**
     * Eight-character repeat mask. 10000000 means once.
     */
    private String cycle = "10000000";
    /**
     * Set to true together with filePath when a recording completes, and cleared by the
     * default-audio button. The file is uploaded only while this is true.
     */
    private boolean isFile = false;
    private boolean showOrHide = false;
    /**
     * Holds either a preset's key or the custom text the user typed, and is sent as the type
     * parameter. It starts as medicine to match the first option, which a new reminder checks.
     */
    private String type = "medicine";
    private LinearLayout mView;
    /**
     * Audio content of the reminder being edited, empty for a new one. It is compared with
     * pathList to tell default audio from custom audio.
     */
    private String path = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting);
        //修改状态栏颜色，4.4以上版本下应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the status bar translucent and tints it with the theme color. Older versions
            // keep the default bar.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.the_theme_color);//通知栏所需颜色
        }
        // Order matters: initData writes into views that initViews looks up.
        initViews();
        initViewsListener();
        initData();
    }

    protected void initViews() {
        mRecyclerView = ((RecyclerView) findViewById(R.id.voice_setting_rv));
        mVoice_setting_tv1 = (TextView) findViewById(R.id.voice_setting_tv1);
        mVoice_setting_rl1 = ((RelativeLayout) findViewById(R.id.voice_Setting_rl1));
        mVoice_setting_rl2 = ((RelativeLayout) findViewById(R.id.voice_Setting_rl2));
        mVoice_setting_rl3 = ((RelativeLayout) findViewById(R.id.voice_setting_rl3));
        mVoice_setting_tv2 = ((TextView) findViewById(R.id.voice_Setting_tv2));
        mVoice_setting_tv3 = ((TextView) findViewById(R.id.voice_Setting_tv3));
        mVoice_setting_tv4 = ((TextView) findViewById(R.id.voice_Setting_tv4));
        mVoice_setting_save = ((TextView) findViewById(R.id.voice_setting_save));
        mVoice_mo = ((TextView) findViewById(R.id.voice_mo));
        mVoice_zi = ((TextView) findViewById(R.id.voice_zi));
        mNotic_container = ((LinearLayout) findViewById(R.id.notic_container));
        mVoice_reminder_iv = ((ImageView) findViewById(R.id.voice_reminder_iv));
        mView = (LinearLayout)findViewById(R.id.voice_ll);
        ((TextView) findViewById(R.id.tv_title_name)).setText("语音提醒");
    }

    protected void initViewsListener() {
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVoice_setting_rl1.setOnClickListener(this);
        mVoice_setting_rl2.setOnClickListener(this);
        mVoice_setting_rl3.setOnClickListener(this);
        mVoice_mo.setOnClickListener(this);
        mVoice_zi.setOnClickListener(this);
        mVoice_setting_save.setOnClickListener(this);
    }

    protected void initData() {
        list.add(new CheckBean("吃药","medicine",false));
        list.add(new CheckBean("喝水","water",false));
        list.add(new CheckBean("运动","sport",false));
        list.add(new CheckBean("接孩子","children",false));
        list.add(new CheckBean("起床","bed",false));
        // Its empty key keeps this entry out of mStrings, which is how initData recognises the
        // custom choice.
        list.add(new CheckBean("自定义","",false));
        //默认音频名字
        mStrings.add("bed");
        mStrings.add("children");
        mStrings.add("medicine");
        mStrings.add("water");
        mStrings.add("sport");

        Intent intent = getIntent();
        mImei = intent.getStringExtra("imei");
        mBizBean = intent.getParcelableExtra("audio_bean");
        mDefault_bean = intent.getParcelableExtra("default_bean");
        // Added in the same order as mStrings, so voice_mo can map a type's index to its default
        // audio.
        if(mDefault_bean!=null){
            pathList.add(mDefault_bean.getBed());
            pathList.add(mDefault_bean.getChildren());
            pathList.add(mDefault_bean.getMedicine());
            pathList.add(mDefault_bean.getWater());
            pathList.add(mDefault_bean.getSport());
        }

        // Editing an existing reminder: restore its type, time, cycle and audio mode.
        if(mBizBean!=null){
            mCid = ""+mBizBean.getCid();
            String type = mBizBean.getType();
            // A preset whose key equals the saved type is checked, and the loop stops. Otherwise
            // each preset pass copies the saved type into this.type, so the custom entry (index 5)
            // shows the saved text. Example: for a saved type "call home", passes 0 to 4 set
            // this.type, then entry 5 is checked and displays it.
            for (int i=0;i<list.size();i++){
                CheckBean checkBean = list.get(i);
                String textEn = checkBean.getTextEn();
                if(mStrings.contains(textEn)){
                    if(textEn.equals(type)){
                        checkBean.setChecked(true);
                        isCanClicked = true;
                        mVoice_setting_tv1.setText(checkBean.getText());
                        break;
                    }else{
                        this.type = type;
                    }
                }else{
                    isCanClicked = false;
                    checkBean.setChecked(true);
                    this.isCustomize = true;
                    mVoice_setting_tv1.setText(this.type);
                    this.type = type;
                }
            }
            mVoice_setting_tv3.setText(mBizBean.getTime());
            cycle = mBizBean.getCycle();
            // A one-time mask keeps the full date picker; any other mask limits the picker to hour
            // and minute.
            if(cycle.equals("10000000")){
                isShowing = true;
            }else{
                isShowing = false;
            }
            String s = arrToString(cycle,arr);
            mVoice_setting_tv2.setText(s);
            path = mBizBean.getContent();
            mEnable = mBizBean.getEnable();
            // Audio that equals one of the default locations is shown as default; any other
            // content is shown as custom.
            if(pathList.contains(path)){
                isCustomize = false;
                mVoice_setting_tv4.setText("默认");
            }else{
                mVoice_setting_tv4.setText("自定义");
                isCustomize = true;
            }
        }else{
            list.get(0).setChecked(true);
            mVoice_setting_tv2.setText("仅一次");
            mVoice_setting_tv3.setText( new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }

        final BaseRecycleAapter<CheckBean> aapter = new BaseRecycleAapter<CheckBean>(
                R.layout.item_voice_setting, list);
        mRecyclerView.setAdapter(aapter);
        // Three columns, so the six options form two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        aapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener() {
            @Override
            public void dataToView(BaseViewHolder holder, Object item) {
                CheckBean playerBean = (CheckBean) item;
                holder.setText(R.id.item_voice_setting_tv, playerBean.getText());
                TextView textView = (TextView) holder.getView(R.id.item_voice_setting_tv);
                if (playerBean.isChecked()) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.item_voice_setting_checked);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.the_theme_color));
                    textView.setBackgroundResource(R.drawable.item_voice_setting);
                }
            }
        });

        aapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Single selection: the clicked position is checked and every other entry is
                // cleared.
                for (int i=0;i<adapter.getData().size();i++){
                    if (i==position){
                        list.get(position).setChecked(true);
                        // The last position is the custom option, which asks for free text.
                        if(position==adapter.getData().size()-1){
                            isCanClicked = false;
                            final EditDialog editDialog = new EditDialog(VoiceSettingActivity.this);
                            editDialog.setEditTextHint("请输入自定义提醒内容");
                            editDialog.setOnConfirmListener(new EditDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    String editContent = editDialog.getEditContent();
                                    if(TextUtils.isEmpty(editContent)){
                                        Toast.makeText(VoiceSettingActivity.this, "请输入自定义内容", Toast.LENGTH_SHORT).show();
                                    }else{
                                        mVoice_setting_tv1.setText(editContent);
                                        type = editContent;
                                        // Audio mode depends only on whether the loaded path is
                                        // one of the defaults, not on the chosen type.
                                        if(pathList.contains(path)){
                                            isCustomize = false;
                                        }else{
                                            isCustomize = true;
                                        }
                                    }
                                }
                            });
                        }else{
                            if(pathList.contains(path)){
                                isCustomize = false;
                            }else{
                                isCustomize = true;
                            }
                            isCanClicked = true;
                        }
                    }else{
                        list.get(i).setChecked(false);
                    }
                }
                // For a preset this sets type to its key, such as water. For the custom entry it
                // sets type to an empty string until the dialog is confirmed.
                CheckBean checkBean = list.get(position);
                mVoice_setting_tv1.setText(checkBean.getText());
                type = checkBean.getTextEn();
                // Redraws every item so the check colors follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Releases any earlier player before creating a new one, so only one is held at a time. The
     * completion listener releases a finished player and clears the field only if that player is
     * still the current one.
     */
    private void initMedicaPlayer(String path){
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            // Loads the source synchronously. An unreadable path throws IOException, which is
            // printed.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mMediaPlayer == mp) {
                        mMediaPlayer = null;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Current time as dash-separated fields, split below to set the earliest moment the picker
        // allows.
        String s1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date());
        switch (v.getId()) {
            case R.id.voice_Setting_rl1:
                // The repeat dialog receives the cycle text currently shown.
                final RepeatFragment fragmentInstance = RepeatFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("select_list",mVoice_setting_tv2.getText().toString().trim());
                fragmentInstance.setArguments(bundle);
                fragmentInstance.show(getSupportFragmentManager(), RepeatFragment.class.getSimpleName());
                fragmentInstance.setOnComfirmListener(new RepeatFragment.OnComfirmListener() {
                    @Override
                    public void onConfirm(String s1, String cycles) {
                        // A new cycle resets the time text to now, because one-time reminders keep
                        // a full date and repeating ones keep only a time of day.
                        cycle = cycles;
                        mVoice_setting_tv2.setText(s1);
                        if(cycles.equals("10000000")){
                            isShowing = true;
                            mVoice_setting_tv3.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                        }else{
                            isShowing = false;
                            mVoice_setting_tv3.setText(new SimpleDateFormat("HH:mm").format(new Date()));
                        }
                    }
                });
                break;
            case R.id.voice_Setting_rl2:
                // 可选范围：当前时间到 2100-12-31
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();

                Log.e("VoiceSettingActivity", isShowing+"");
                // Fields are year, month, day, hour and minute. Calendar months are zero-based, so
                // a month field of 03 becomes 2.
                String[] split = s1.split("-");
                selectedDate.set(Integer.parseInt(split[0]),Integer.parseInt(split[1])-1,Integer.parseInt(split[2]),
                        Integer.parseInt(split[3]), Integer.parseInt(split[4]));
                // Month 11 is December, which gives the upper bound named in the comment above.
                // The time of day keeps its current value.
                startDate.set(2100,11,31);
                // The picked time is formatted to match the mode, and isShowing also chooses which
                // picker columns appear.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if(isShowing){
                            mVoice_setting_tv3.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                        }else{
                            mVoice_setting_tv3.setText(new SimpleDateFormat("HH:mm").format(date));
                        }
                    }
                }).setType(isShowing?showAll:showHourAndMinutes)
                        .setCancelColor(getResources().getColor(R.color.the_theme_color))
                        .setSubmitColor(getResources().getColor(R.color.the_theme_color))
                        .setRangDate(selectedDate,startDate)
                        .setLabel("年","月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .build().show();
                break;
            case R.id.voice_setting_save:
                //保存提醒设置
                String s = mVoice_setting_tv3.getText().toString().trim();
                // saveCostomeize is sent as isdefault: 1 for default audio, and 0 when the audio
                // is custom or a recording path exists.
                boolean willDetailed = isCustomize?true:false;
                File file = null;
                String saveCostomeize = willDetailed?"0":"1";
                if(!TextUtils.isEmpty(filePath)){
                    file = new File(filePath);
                    saveCostomeize = "0";
                }
                // The recording is uploaded only while isFile is true. The flag is add when mCid
                // is empty (a new reminder, where mCid stays null) and edit otherwise.
                aboutVoice(isFile?new File(filePath):null, mCid, cycle, s,type, mEnable+"", TextUtils.isEmpty(mCid)?"add":"edit",saveCostomeize);
                break;
            case R.id.voice_mo:
                // Switching to default audio drops any recording, so save sends no file.
                mVoice_mo.setSelected(true);
                mVoice_zi.setSelected(false);
                mVoice_setting_tv4.setText("默认");
                isCustomize = false;
                isFile = false;
                filePath = "";
                // Hands the default audio for the current type to the player by index. For
                // example, type water is index 3 in mStrings, so pathList.get(3) is used. Custom
                // types and an empty pathList load nothing.
                if(mStrings.contains(type)){
                    for (int i=0;i<mStrings.size();i++){
                        if(mStrings.get(i).equals(type) && i < pathList.size()){
                            initMedicaPlayer(pathList.get(i));
                        }
                    }
                }
                break;
            case R.id.voice_zi:
                mVoice_mo.setSelected(false);
                mVoice_setting_tv4.setText("自定义");
                mVoice_zi.setSelected(true);

                // Only a custom path is passed to the recorder; a default path is replaced by an
                // empty string.
                AudioFragment audioFragment = AudioFragment.getInstance();
                Bundle audioBundle = new Bundle();
                Log.e("VoiceSettingActivity", path);
                audioBundle.putString("path",pathList.contains(path)?"":path);
                audioFragment.setArguments(audioBundle);
                audioFragment.show(getSupportFragmentManager(),AudioFragment.class.getSimpleName());
                audioFragment.setOnCompleteAudioListner(new AudioFragment.OnCompleteAudioListner() {
                    @Override
                    public void onCompleteAudio(String filePath,String dataPath) {
                        isFile = true;
                        VoiceSettingActivity.this.filePath = filePath;
                    }
                });
                break;
            case R.id.voice_setting_rl3:
                // Toggles the notice container and swaps the arrow icon to match.
                showOrHide = !showOrHide;
                if(showOrHide){
                    mNotic_container.setVisibility(View.VISIBLE);
                    mVoice_reminder_iv.setImageResource(R.mipmap.dropdown);
                }else{
                    mNotic_container.setVisibility(View.GONE);
                    mVoice_reminder_iv.setImageResource(R.mipmap.icon_more);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if one is still held when the screen is destroyed.
        if (mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Posts one reminder as a multipart request. cid is empty for add; content is the type key or
     * the custom text; flag is add or edit; isDefault is 1 or 0.
     */
    public void aboutVoice(File file,String cid,String cycle,String time,String content,String enable,String flag,String isDefault){
        // Adding a file that cannot be read throws. Any exception here ends the method without
        // sending a request or showing a message.
        try {
            RequestParams params = new RequestParams();
            // Without a file, the request carries only the form fields.
            if(file!=null){
                params.put("upfile", file, "multipart/form-data");
            }
            params.put("cid", cid);//新增为空,其他不空
            params.put("imei", mImei);
            params.put("cycle", cycle);
            params.put("time", time);
            params.put("type", content);
            params.put("enable", enable);//是否启用
            params.put("fromuser", AccountUtils.getUserAccount());
            params.put("flag", flag);
            params.put("isdefault", isDefault);

            Log.e("VoiceSettingActivity", filePath);
            Log.e("VoiceSettingActivity",  "params:"+params.toString());
            new AsyncHttpClient().post(VoiceSettingActivity.this, AppConfig.route("https://api.example/api/ecare/setNotice"), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    BaseData bean = new Gson().fromJson(s, BaseData.class);
                    Toast.makeText(VoiceSettingActivity.this, bean.getRmk(), Toast.LENGTH_SHORT).show();
                    if(bean.getSts().equals("1")){
                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("HomeMainFrag1", "fdsfs");
                    Toast.makeText(VoiceSettingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * One selectable reminder type: its display label, the key sent to the server, and whether it
     * is checked in the grid.
     */
    class CheckBean {
        private String text;
        private boolean isChecked;
        private String textEn;

        public String getTextEn() {
            return textEn;
        }

        public void setTextEn(String textEn) {
            this.textEn = textEn;
        }

        public CheckBean(String text, String en, boolean isChecked) {
            this.text = text;
            this.isChecked = isChecked;
            this.textEn = en;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * 将数组转成对应的字符串
     */
    private String arrToString(String arr, String[] tips) {
        // Turns a cycle mask into label text. Example: for 01000001, index 0 is skipped, then
        // tips[1] and tips[7] are added, giving 每周日,每周六 once the last comma is cut.
        String result = "";

        // A null or empty mask gives an empty label.
        if (TextUtils.isEmpty(arr))
            return "";

        for (int j = 0; j < arr.length(); j++) {
            char c = arr.charAt(j);
            int flag = 0;
            // Index 0 is the one-time flag. Exactly 10000000 shows 仅一次; otherwise the flag is
            // skipped, so 10000001 lists only Saturday.
            if (j == 0) {
                if(arr.equals("10000000")){
                    result = "仅一次";
                    break;
                }else{
                    continue;
                }
            }else{
                // A mask with all seven days set becomes 每天 instead of the full list.
                if(arr.equals("01111111")){
                    result="每天";
                    break;
                }
            }

            flag = Integer.parseInt("" + c);
            if (flag == 1)
                result += tips[j] + ",";
        }
        // Removes the trailing comma after the last day. A mask with no day bits returns an empty
        // string.
        int bb = result.lastIndexOf(",");
        if (bb!=-1){
            result = result.substring(0,result.lastIndexOf(","));
        }

        return result;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears the translucent status bar flag. onCreate calls this only on API 19 or
        // later, which matches the annotation.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}

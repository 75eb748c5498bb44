/*
 * Settings screen that sends each row tap to a sub-screen, a logout, a share panel or a
 * customer-hotline call. The listeners and the hotline text use views looked up in initViews, so
 * that lookup comes first. initData builds one ShareAction that is reused across shares. shareApp
 * fetches share text from the server, OpenShare attaches it as web media and opens the panel, and
 * CustomShareListener reports each outcome as a toast. onActivityResult forwards results to the
 * share library so that platform callbacks can reach the listener.
 */
package com.fenvivel.xkt.me.acitivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.ShareResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.AppManager;

import java.util.HashMap;

public class SettingActivity extends CustomTitleRightTextActivity implements View.OnClickListener {

    private Button btnLogout;
    private RelativeLayout rlModifyPassword;
    private RelativeLayout rlSosSetting;
    private RelativeLayout rlShareFriend;
    private RelativeLayout rlShareDoctor;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlAboutApp;
    private RelativeLayout rl_server_phone;
    private LinearLayout mLlTitle;
    /**
     * Share panel built once in initShareAction. OpenShare attaches media to it and
     * onConfigurationChanged closes it, so both rely on initData having run.
     */
    private ShareAction mShareAction;
    /**
     * Receives every share outcome for mShareAction. It is created together with the panel in
     * initShareAction.
     */
    private CustomShareListener mShareListener;
    @Override
    protected void initViews() {
        btnLogout = (Button) findViewById(R.id.btn_logout);
        rlModifyPassword = (RelativeLayout) findViewById(R.id.rl_modify_password);
        rlSosSetting = (RelativeLayout) findViewById(R.id.rl_sos_setting);
        rlShareFriend = (RelativeLayout) findViewById(R.id.rl_share_friend);
        rlShareDoctor = (RelativeLayout) findViewById(R.id.rl_share_doctor);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlAboutApp = (RelativeLayout) findViewById(R.id.rl_about_app);
        rl_server_phone = (RelativeLayout) findViewById(R.id.rl_server_phone);
        mLlTitle = (LinearLayout)findViewById(R.id.ll_title);
        // server_tel is declared further down the class, but fields are visible throughout the
        // class. initData later fills it with the hotline number.
        server_tel= (TextView)findViewById(R.id.server_tel);
    }

    @Override
    protected void initViewsListener() {
        btnLogout.setOnClickListener(this);
        rlModifyPassword.setOnClickListener(this);
        rlSosSetting.setOnClickListener(this);
        rlShareFriend.setOnClickListener(this);
        rlShareDoctor.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlAboutApp.setOnClickListener(this);
        rl_server_phone.setOnClickListener(this);
    }
    /**
     * Shows the customer hotline number read from AccountUtils in initData. The call row re-reads
     * the number itself instead of using this text.
     */
    private TextView server_tel;

    @Override
    protected void initData() {
        // OpenShare reuses mShareAction, so the panel has to exist before a share row is tapped.
        initShareAction();
        server_tel.setText(AccountUtils.getConsumerHotline());
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return mLlTitle;
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    /**
     * Returns null for the right label, and onRightClick below does nothing either way.
     */
    @Override
    public String getRightName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return "设置";
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Dispatches by view id. Only the nine views registered in initViewsListener reach this
     * method, and every one of them has a case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_logout://点击注销

                AccountUtils.putLogoutStatus(0);//修改注销状态为已退出
                // The logout status and the last user ID are stored before the activity stack is
                // torn down. The login screen is started last, from this finishing activity.
                AccountUtils.putLastUserId(AccountUtils.getUserID());//保存当前用户ID
                AppManager.finishAllActivity();
                finish();
                startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                break;
            case R.id.rl_modify_password:
                startActivity(new Intent(SettingActivity.this,ModifyPasswordActivity.class));
                break;
            case R.id.rl_sos_setting:
                startActivity(new Intent(SettingActivity.this,SosSettingActivity.class));
                break;
            // Both share rows run the same shareApp request and open the same panel with the same
            // content.
            case R.id.rl_share_friend:
                shareApp();
                break;
            case R.id.rl_share_doctor:
                shareApp();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(SettingActivity.this,AboutAppActivity.class));
                break;
            case R.id.rl_server_phone:
                try {
                        // The number is read again at tap time and kept final so that the dialog
                        // listener can capture it. An empty or null value skips the dialog and
                        // shows the "no hotline" toast in the else branch.
                        final String ttsUrl = AccountUtils.getConsumerHotline();
                        if (!TextUtils.isEmpty(ttsUrl)) {
                            new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle("是否拨打客服电话？")
                                    .setMessage(ttsUrl)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                            // ACTION_CALL places the call directly, without going
                                            // through the dialer. That is why CALL_PHONE is
                                            // checked before the intent is started.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ttsUrl));
                                            // without the call permission nothing is dialed
                                            if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            startActivity(intent);
                                        }
                                    })
                                    .show(); //显示对话框
                        } else {
                            Toast.makeText(SettingActivity.this, "暂无客服电话", Toast.LENGTH_SHORT).show();
                        }
                    }

                 catch (Exception e) {
                    // Any exception while building or showing the dialog is logged and reported
                    // with the phone-permission message string.
                    e.printStackTrace();
                    showToast(getString(R.string.dialog_permission_phone));
                }
                break;
            case R.id.rl_about_app:
                startActivity(new Intent(SettingActivity.this,WebViewActivity.class));
                break;
        }
    }

    /**
     * Sends the share request with an empty parameter map. When sts is "1" the biz bean goes to
     * OpenShare, and for any other status the server's rmk is shown. A null or malformed result
     * falls into the catch, which shows the exception message as a toast.
     */
    private void shareApp() {
        HashMap<String, String> maps = new HashMap<>();

        YhApi.build().doHttpGet(this, "healthCloud.app.share", maps, ShareResult.class, new VolleyInterface() {

            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object result) {

                try {
                    ShareResult bean = (ShareResult) result;
                    if(bean.getSts().equals("1")){
                        ShareResult.ShareBean biz = bean.getBiz();
                        OpenShare(biz);
                    }else{
                        showToast(bean.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("异常："+e.getMessage());
                }

            }
        });

    }

    /**
     * Limits the panel to six platforms, sets the routed share URL as the plain text and attaches
     * the listener that receives every result.
     */
    private void initShareAction() {
        mShareListener = new CustomShareListener();
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
                .withText(AppConfig.route("http://share.example/api/userDirection/appshare.html"))
                .setCallback(mShareListener);
    }
    /**
     * Builds web media for the routed share URL. Title and description start from string resources
     * and are replaced only when biz is non-null. A non-null biz with a null title or description
     * passes that null to the media unchanged.
     */
    public void OpenShare(ShareResult.ShareBean biz) {
        String title = getResources().getString(R.string.share_default_title);
        String content = getResources().getString(R.string.share_default_content);
        String url = AppConfig.route("http://share.example/api/userDirection/appshare.html");
        if (biz!=null){
            title=biz.getTitle();
            content=biz.getDescription();
        }
        // The same routed URL is used as the panel text in initShareAction, so the text and the
        // link point to the same page.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(this, R.drawable.icon_share));
        // The media is attached to the shared mShareAction before the panel opens. Each share
        // therefore carries the most recently fetched title and description.
        ShareAction action = mShareAction.withMedia( web );
        action.open();
    }

    /**
     * Turns share outcomes into toasts. onResult and onError stay silent for every platform in the
     * exclusion list; for example, a WEIXIN result shows "分享成功" and an EMAIL result shows nothing.
     * onCancel toasts for every platform, and onStart does nothing.
     */
    public class CustomShareListener implements UMShareListener {

        private CustomShareListener() {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

                Toast.makeText(SettingActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

                Toast.makeText(SettingActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SettingActivity.this, "已取消分享", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    }

    /**
     * Passes results on to UMShareAPI after the base handling, so the share library can finish
     * callbacks from platform screens it launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * mShareAction is created in initData, so this close assumes initialization has already run
     * before any configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 关闭分享面板
        mShareAction.close();
    }

}

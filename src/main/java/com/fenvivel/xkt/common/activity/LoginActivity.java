/*
 * Signs a user in to the app by phone number and password or through WeChat, and stores the
 * returned account data. A password login validates the two fields, calls the
 * healthCloud.app.login endpoint, and on success wipes preferences, saves the profile through
 * AccountUtils and opens MainActivity. A WeChat login runs in three steps: OAuth verification,
 * then a platform profile fetch that fills wexinResult, then the server thirdLogin call. That last
 * step either opens ThirdRegisterActivity for an account that is not yet bound or stores the
 * profile and opens MainActivity. The screen also closes when an EventBus event of 1 arrives or
 * when RegisterActivity returns result code 2.
 */
package com.fenvivel.xkt.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewPersonInfoResult;
import com.fenvivel.xkt.net.bean.ThirdLoginReult;
import com.fenvivel.xkt.net.bean.WexinResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.PreferenceUtils;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends CustomActivity implements View.OnClickListener {

    private Button btnRegister;//注册按钮

    private Button btnLogin;//登陆按钮

    private RelativeLayout rlForgotPassword;//忘记密码

    private EditText etPhone;//手机号

    private EditText etPassword;//密码

    /**
     * Created in initData; used for the WeChat install check, OAuth and profile calls, and the
     * activity-result and saved-state forwarding further down.
     */
    UMShareAPI mShareAPI = null;

    /**
     * Filled only inside the profile-fetch callback in doThirdLogin, just before thirdLogin(uid)
     * runs; thirdLogin reads it in both of its branches, so it must be set first.
     */
    private WexinResult wexinResult;

    private ImageView ivWechat;//微信第三方登陆

    /**
     * Obtained in onCreate; used after each successful login to bind the member id as a push
     * alias.
     */
    private PushAgent mPushAgent;


    private ImageView delete_iv;//删除按钮

    private ImageView password_iv;//密码按钮

    /**
     * True while the password is shown as plain text; it starts false, matching the hidden input
     * state.
     */
    private boolean isShow=false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        btnRegister = (Button) findViewById(R.id.btn_register);//注册按钮

        btnLogin = (Button) findViewById(R.id.btn_login);//登陆按钮

        rlForgotPassword = (RelativeLayout) findViewById(R.id.rl_forgot_password);//忘记密码

        etPhone = (EditText) findViewById(R.id.et_phone);//手机号

        etPassword = (EditText) findViewById(R.id.et_password);//密码

        ivWechat = (ImageView) findViewById(R.id.iv_wechat);//微信第三方登陆

        delete_iv= (ImageView) findViewById(R.id.delete_iv);//删除按钮

        password_iv= (ImageView) findViewById(R.id.password_iv);//密码按钮

        // Prefills the form from stored credentials only when a non-blank user name is saved; a
        // blank or missing stored password leaves the password field empty.
        if (AccountUtils.getUserNmae() != null && !(AccountUtils.getUserNmae().trim()).equals("")) {
            etPhone.setText(AccountUtils.getUserNmae().trim());
            String pwd = "";
            if (AccountUtils.getPwd() != null && !(AccountUtils.getPwd().trim()).equals("")) {
                pwd = AccountUtils.getPwd().trim();
            }
            etPassword.setText(pwd);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up here rather than in initViews, so the push agent exists before any login callback
        // reaches addAlias.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    @Override
    protected void initViewsListener() {
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        rlForgotPassword.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        delete_iv.setOnClickListener(this);
        password_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registration pairs with the unregister in destroyTasks; without it, onReceiveMessage
        // would never run.
        EventBus.getDefault().register(this);
        mShareAPI = UMShareAPI.get(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(Object event) {
        int index = (Integer) event;
        if(index==1){
            finish();
        }
    }

    /**
     * 按钮点击处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登陆
                login();
                break;
            case R.id.btn_register://注册
                // Request code 1 is matched in onActivityResult: if registration returns result
                // code 2, this screen finishes as well.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            case R.id.delete_iv://删除
                etPhone.setText("");
                etPassword.setText("");
                break;
            case R.id.rl_forgot_password://忘记密码
                openActivity(ForgotPasswordActivity.class);
                break;
            case R.id.iv_wechat:
                // Stops before OAuth when the WeChat app is missing, because the verify call is
                // only started when WeChat is installed.
                if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    showToast(getResources().getString(R.string.wx_not_install));
                    return;
                }
                // Starts step one of the WeChat flow; a successful result reaches
                // umAuthListener.onComplete, which goes on to doThirdLogin.
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.password_iv://密码
                // Switches between the two input modes and swaps the icon to match. Starting from
                // isShow false, the first tap shows the text, and the second tap restores
                // TYPE_CLASS_TEXT with the password variation.
                if (isShow) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password_iv.setImageResource(R.drawable.password);
                    isShow = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password_iv.setImageResource(R.drawable.text_password);
                    isShow = true;
                }
                break;
        }
    }

    /**
     * login
     */
    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The checks run in
        // this order: empty phone, empty password, then phone format, and the first failure shows
        // its toast and returns.
        String phoneNo = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        if (StringUtils.isNullOrEmpty(phoneNo)) {
            showToast(getString(R.string.please_enter_your_mobile_number));
            return;
        }
        if (StringUtils.isNullOrEmpty(password)) {
            showToast(getString(R.string.please_enter_password));
            return;
        }

        if (!StringUtils.isMobileNumber(phoneNo)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return;
        }

        // Every path after this point ends by calling cancelInProgress, in both onFail and
        // onSuccess.
        showInProgress();

        HashMap<String,String> map = new HashMap<>();
        map.put("user_code",phoneNo);
        map.put("password",password);
        final String finalPhoneNo = phoneNo;
        YhApi.build().doHttpGet(this, "healthCloud.app.login", map,
                NewPersonInfoResult.class, new VolleyInterface() {

                    @Override
                    protected void onFail(VolleyError error) {
                        cancelInProgress();
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(Object object) {
                        cancelInProgress();

                       try {
                           NewPersonInfoResult userResponse = (NewPersonInfoResult) object;
                           // A sts of "1" means success; any other value shows the server's rmk
                           // text as a toast and keeps the user on this screen.
                           if (userResponse.getSts().equals("1")) {
                               // The first-login flag and the last user id are read before
                               // removeAll and written back afterwards, so wiping the previous
                               // session's preferences does not lose these two values.
                               Boolean first = AccountUtils.getFirstLogin();

                               String lastMemberId = AccountUtils.getLastUserId();
                               PreferenceUtils.removeAll(LoginActivity.this);

                               AccountUtils.IsFirstLogin(first);
                               AccountUtils.putLastUserId(lastMemberId);

                               // Runs after the wipe, so the stored profile holds only the new
                               // account's data plus the two preserved values.
                               saveInfo(userResponse.getBiz(), password, finalPhoneNo);
                               // Binds the member id as a push alias of type "String"; the
                               // callback only logs whether this worked and never blocks the move
                               // to MainActivity.
                               mPushAgent.addAlias(userResponse.getBiz().getMemberId(), "String", new UTrack.ICallBack() {
                                   @Override
                                   public void onMessage(boolean isSuccess, String message) {
                                       Log.e("LoginActivity", "b:" + isSuccess);
                                   }
                               });
                               Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                               startActivity(intent);
                               finish();
                           } else {
                               showToast(userResponse.getRmk());
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                       }

                    }

                });
    }


    /**
     * Stores the password and the typed phone number as user name, which is what initViews
     * prefills from next time. It also sets logout status 1 and copies each profile field from the
     * server's biz object.
     */
    private void saveInfo(NewPersonInfoResult.BizBean dataBean, String pwd, String name) {
        AccountUtils.putPwd(pwd);
        AccountUtils.putUserName(name);
        AccountUtils.putLogoutStatus(1);
        AccountUtils.putPhoneNo(dataBean.getPhoneNo());
        AccountUtils.putMemberId(dataBean.getMemberId());
        AccountUtils.putHeadPic(dataBean.getHeadPic());
        AccountUtils.putNickName(dataBean.getNickName());
        AccountUtils.putRealName(dataBean.getRealName());
        AccountUtils.putUserID(dataBean.getUserId());
        AccountUtils.putIdCard(dataBean.getIdentityCard());
        AccountUtils.putEmial(dataBean.getEmail());
        AccountUtils.putGender(dataBean.getGenderView());
        AccountUtils.putUserAccount(dataBean.getUserAccount());
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The success toast appears only in debug builds; in every build, the flow goes on to
            // fetch the WeChat profile.
            if (YhApplication.isDEBUG()) {
                showToast(getResources().getString(R.string.wx_auth_success));
            }
            doThirdLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast(getResources().getString(R.string.wx_auth_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast(getResources().getString(R.string.wx_auth_cancle));
        }
    };

    /**
     * Step two of the WeChat flow. It asks the SDK for the WeChat user's profile map, reads the
     * uid, gender, iconurl and name keys, and keeps them in wexinResult before calling the server
     * with the uid.
     */
    void doThirdLogin() {
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (YhApplication.isDEBUG()) {
                    showToast(getResources().getString(R.string.wx_get_uinfo_success));
                    // Debug builds also print the whole profile map to standard output.
                    System.out.println("-----------------map: " + data);
                }

                String uid = data.get("uid");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                String name = data.get("name");

                wexinResult = new WexinResult();
                wexinResult.setUid(uid);
                wexinResult.setGender(gender);
                wexinResult.setIconurl(iconurl);
                wexinResult.setName(name);

                // Must run after wexinResult is assigned, because the success branches of
                // thirdLogin read it.
                thirdLogin(uid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(getResources().getString(R.string.wx_get_uinfo_error));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (YhApplication.isDEBUG()) {
                    showToast(getResources().getString(R.string.wx_get_uinfo_cancle));
                }
            }
        });
    }


    /**
     * Step three of the WeChat flow. It sends the uid with the platform tag "wechat"; the
     * response's is_auth flag decides whether to register a new account or sign in.
     */
    public void thirdLogin(String uid) {
        showInProgress();
        YhApi.build().thirdLogin(LoginActivity.this, uid, "wechat", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object object) {
                cancelInProgress();
                try {
                    ThirdLoginReult result = (ThirdLoginReult) object;
                    if (result.getSts().equals("1")) {
                        boolean isAuth = result.getBiz().isIs_auth();
                        // An unbound WeChat account goes to ThirdRegisterActivity with wexinResult
                        // as a Serializable extra under "wexinResult". This screen stays open in
                        // this case, unlike the bound case, which finishes.
                        if (!isAuth) {
                            //未注册过
                            Intent intent=new Intent(LoginActivity.this,ThirdRegisterActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("wexinResult",wexinResult);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            ThirdLoginReult.BizBean.ProfileBean userProfile=result.getBiz().getProfile();

                            // Uses the same preserve-and-wipe pattern as the password login, but
                            // without keeping the last user id.
                            Boolean first = AccountUtils.getFirstLogin();
                            PreferenceUtils.removeAll(LoginActivity.this);
                            AccountUtils.IsFirstLogin(first);
                            AccountUtils.putLogoutStatus(1);
                            // WeChat identity fields come from wexinResult, while account fields
                            // come from the server profile.
                            AccountUtils.putUid(wexinResult.getUid());
                            AccountUtils.putweixinIconurl(wexinResult.getIconurl());
                            AccountUtils.putweixinName(wexinResult.getName());
                            AccountUtils.putweixinGender(wexinResult.getGender());

                            AccountUtils.putHeadPic(userProfile.getHeadPic());
                            AccountUtils.putNickName(userProfile.getNickName());
                            AccountUtils.putPhoneNo(userProfile.getPhoneNo());
                            AccountUtils.putMemberId(userProfile.getMemberId());
                            // Gender is taken from the WeChat data, not from the server profile.
                            AccountUtils.putGender(wexinResult.getGender());
                            AccountUtils.putRealName(userProfile.getRealName());
                            AccountUtils.putUserID(userProfile.getUserId());
                            AccountUtils.putIdCard(userProfile.getIdentityCard());
                            AccountUtils.putEmial(userProfile.getEmail());
                            AccountUtils.putUserAccount(userProfile.getUserAccount());

                            mPushAgent.addAlias(userProfile.getMemberId(), "String", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.e("LoginActivity", "b:" + isSuccess);
                                }
                            });

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showToast(result.getRmk());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void destroyTasks() {
        // Undoes the registration made in initData so EventBus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK delivers WeChat authorization results through this forwarded activity
        // result; without it, the OAuth listeners would not be called.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Only the registration screen opened with request code 1 returning result code 2 closes
        // the login screen; all other results only pass through to the SDK.
        if(resultCode==2&&requestCode==1){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API object created in initData when the activity is destroyed.
        mShareAPI.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its own state alongside the activity's, so an in-progress
        // authorization can carry over if the activity is recreated.
        mShareAPI.onSaveInstanceState(outState);
    }


}

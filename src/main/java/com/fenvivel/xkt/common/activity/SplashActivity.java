/*
 * Splash screen that makes sure every permission in Const.MAP_PERMISSION is granted, then waits
 * 1.5 s and routes the user. If the first-login flag is false it opens FirstOpenActivity;
 * otherwise login() tries a silent sign-in. initData starts CheckInstallPermission. When
 * permissions are missing it requests them, and onRequestPermissionsResult either continues to
 * loadAPP or opens the app details page, marking mOpenedAppDetails so onRestart checks again on
 * return. login picks a stored WeChat uid (thirdLogin) or stored name and password (userLogin),
 * and each reply leads to LoginActivity, ThirdRegisterActivity or MainActivity, saving the profile
 * in AccountUtils on success.
 */
package com.fenvivel.xkt.common.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.android.volley.VolleyError;
import com.dangel.util.Const;
import com.dangel.util.PermissionUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.fenvivel.xkt.R;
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

public class SplashActivity extends CustomActivity {
    /**
     * Set in onCreate and used after a successful sign-in to tie the member id to push messages as
     * an alias.
     */
    private PushAgent mPushAgent;

    private String TAG = this.getClass().getSimpleName();

    /**
     * Holds the delayed routing runnable from loadAPP, so destroyTasks can drop it.
     */
    private final Handler mHandler = new Handler();

    /**
     * Set just before the app details page is opened, so only the onRestart that follows that trip
     * repeats the permission check.
     */
    private boolean mOpenedAppDetails = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPushAgent = PushAgent.getInstance(this);
        //在欢迎界面打开友盟接口
        mPushAgent.onAppStart();
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        CheckInstallPermission();
    }

    @Override
    protected void destroyTasks() {
        // Passing null removes every pending runnable and message, so a destroyed splash cannot
        // still start another activity 1.5 s later.
        mHandler.removeCallbacksAndMessages(null);
    }

    void loadAPP() {
        // Routing runs 1500 ms after the permission check passes, keeping the splash layout on
        // screen for that long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean i = AccountUtils.getFirstLogin();
                // A false first-login flag sends the user to FirstOpenActivity; true goes on to
                // the stored-credential checks.
                if (!i) {
                    Intent intent = new Intent(SplashActivity.this, FirstOpenActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    login();

                }
            }
        }, 1500);
    }

    private void login() {
        // Checks run in this order: logout status 0 wins even if a uid or password is stored, then
        // a WeChat uid, then name plus password, else the login screen. saveInfo writes status 1
        // after a password sign-in.
        if (AccountUtils.getLogoutStatus() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        else if (StringUtils.isNotNull(AccountUtils.getUid())) {
            // A stored WeChat uid takes precedence over a stored user name and password.
            thirdLogin(AccountUtils.getUid());
        }
        else if (!StringUtils.isNullOrEmpty(AccountUtils.getUserNmae()) && !StringUtils.isNullOrEmpty(AccountUtils.getPwd())) {
            userLogin();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Signs in with the stored WeChat uid under the "wechat" platform; the progress dialog shown
     * here is closed in both callbacks.
     */
    public void thirdLogin(String uid) {
        showInProgress();
        YhApi.build().thirdLogin(this, uid, "wechat", new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                // A failed request shows a toast and goes to LoginActivity, as userLogin does.
                showToastErrorNetWork();
                cancelInProgress();
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    ThirdLoginReult r = (ThirdLoginReult) result;
                    // Any sts other than "1" shows the server remark and goes to LoginActivity.
                    if (r.getSts().equals("1")) {
                        // An unbound WeChat account (is_auth false) goes to ThirdRegisterActivity
                        // with a WexinResult rebuilt from the stored WeChat fields; this activity
                        // is not finished on that path, so Back returns here.
                        if (!(boolean) r.getBiz().isIs_auth()) {
                            Intent intent = new Intent(SplashActivity.this, ThirdRegisterActivity.class);
                            Bundle b = new Bundle();
                            WexinResult wexinResult = new WexinResult();
                            wexinResult.setGender(AccountUtils.getweixinGender());
                            wexinResult.setIconurl(AccountUtils.getweixinIconurl());
                            wexinResult.setName(AccountUtils.getweixinName());
                            wexinResult.setUid(AccountUtils.getUid());
                            b.putSerializable("wexinResult", wexinResult);
                            intent.putExtras(b);
                            startActivity(intent);
                        } else {
                            ThirdLoginReult.BizBean.ProfileBean object = r.getBiz().getProfile();
                            // The first-login flag is read before PreferenceUtils.removeAll and
                            // written back right after, so it survives the clear while the profile
                            // fields below are stored fresh from the server profile.
                            Boolean isLogin = AccountUtils.getFirstLogin();
                            PreferenceUtils.removeAll(SplashActivity.this);
                            AccountUtils.IsFirstLogin(isLogin);
                            AccountUtils.putHeadPic(object.getHeadPic());
                            AccountUtils.putNickName(object.getNickName());
                            AccountUtils.putPhoneNo(object.getPhoneNo());
                            AccountUtils.putMemberId(object.getMemberId());
                            // Gender comes from the stored WeChat data, not from the server
                            // profile.
                            AccountUtils.putGender(AccountUtils.getweixinGender());//微信信息
                            AccountUtils.putRealName(object.getRealName());
                            AccountUtils.putUserID(object.getUserId());
                            AccountUtils.putIdCard(object.getIdentityCard());
                            AccountUtils.putEmial(object.getEmail());
                            // Sets the push alias to the member id with alias type "String"; the
                            // callback only logs the outcome.
                            mPushAgent.setAlias(object.getMemberId(),"String", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                    Log.e("LoginActivity", "b:" + b);
                                }
                            });
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showToast(r.getRmk());
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a failed cast or missing biz,
                    // ends on LoginActivity without a toast.
                    e.printStackTrace();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    private void userLogin() {
        final Map<String, String> args = new HashMap<>();
        args.put("user_code", AccountUtils.getUserNmae());
        args.put("password", AccountUtils.getPwd());
        // Sends a GET to "healthCloud.app.login" with user_code and password from AccountUtils and
        // parses the reply as NewPersonInfoResult.
        YhApi.build().doHttpGet(this, "healthCloud.app.login", args, NewPersonInfoResult.class, new VolleyInterface
                () {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
                cancelInProgress();
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(Object result) {
                cancelInProgress();
                try {
                    NewPersonInfoResult r = (NewPersonInfoResult) result;
                    if (r.getSts().equals("1")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        // finish() only schedules the close, so the alias and saveInfo below still
                        // run after MainActivity is started.
                        mPushAgent.addAlias(r.getBiz().getMemberId(), "String", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.e("LoginActivity", "b:" + b);
                            }
                        });
                        saveInfo(r.getBiz());
                    } else {
                        showToast(r.getRmk());
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Unlike thirdLogin, a parse failure here also shows the network_request_error
                    // toast.
                    showToast(getString(R.string.network_request_error));
                    e.printStackTrace();
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void saveInfo(NewPersonInfoResult.BizBean biz) {
        AccountUtils.putPhoneNo(biz.getPhoneNo());
        AccountUtils.putMemberId(biz.getMemberId());
        AccountUtils.putHeadPic(biz.getHeadPic());
        AccountUtils.putNickName(biz.getNickName());
        AccountUtils.putRealName(biz.getRealName());
        AccountUtils.putUserID(biz.getUserId());
        AccountUtils.putIdCard(biz.getIdentityCard());
        AccountUtils.putEmial(biz.getEmail());
        AccountUtils.putGender(biz.getGenderView());
        // Status 1 keeps the next launch's login() from taking the status-0 branch to
        // LoginActivity.
        AccountUtils.putLogoutStatus(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here are paired with the page end and pause in onPause for the
        // "SplashScreen" statistics.
        MobclickAgent.onPageStart("SplashScreen");//统计页面"SplashScreen"
        MobclickAgent.onResume(this);//统计页面

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the app details page re-runs the check; the flag is cleared first so a
        // later restart does not repeat it.
        if (mOpenedAppDetails) {
            mOpenedAppDetails = false;
            CheckInstallPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");//统计页面"SplashScreen"
        MobclickAgent.onPause(this);//统计页面
    }

    /**
     * 安卓权限检测
     */
    private void CheckInstallPermission() {
        //检测未授予的app权限
        if (!PermissionUtil.checkPermissionAllGranted(Const.MAP_PERMISSION, getApplicationContext())) {
            // Request code 10000 is the value onRequestPermissionsResult matches; the answer
            // arrives there, not here.
            ActivityCompat.requestPermissions(SplashActivity.this, Const.MAP_PERMISSION,
                    10000);
        } else {
            //所有权限都已经获得，继续流程
            loadAPP();
        }
    }

    /**
     * 检查权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == 10000) {
            boolean isAllGranted = true;
            // Any single denial is enough to stop the flow; an empty grantResults array leaves
            // isAllGranted true and goes on to loadAPP.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //所有权限都已经获得，继续流程
                loadAPP();
            } else {
                //权限不足，打开应用详情页让用户手动授权
                mOpenedAppDetails = true;
                // The flow stops here until the user comes back, when onRestart sees
                // mOpenedAppDetails and checks again.
                PermissionUtil.openAppDetails(SplashActivity.this);
            }
        }
    }
}

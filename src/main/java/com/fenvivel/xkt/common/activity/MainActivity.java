/*
 * Runs the app's main screen. Five bottom tab labels each swap the fl_container content, through
 * switchFragment, to a fragment that is created on first use, and only the chosen label stays
 * highlighted. At startup initData does four things in order: it registers the activity with
 * AppManager, shows the home tab, deletes an APK path saved in preferences, and asks the server
 * for the newest version. If the server's version code is higher than the installed one, a dialog
 * hands apkURL to VersionUpdate. bindService passes download work to the application object, whose
 * completion callback onComplete reports the download for the saved kid. Each resume checks the
 * Const.MAP_PERMISSION permissions again.
 */
package com.fenvivel.xkt.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.dangel.helper.VersionUpdateImpl;
import com.dangel.util.APPUtil;
import com.dangel.util.Const;
import com.dangel.util.PermissionUtil;
import com.dangel.util.VersionUpdate;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;
import com.fenvivel.xkt.attention.CareMainFragment;
import com.fenvivel.xkt.common.CustomFragmentActivity;
import com.fenvivel.xkt.health.fragment.HealthMainFragment;
import com.fenvivel.xkt.home.HomeMainFrag;
import com.fenvivel.xkt.me.MeMainFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AppVersionResult;
import com.fenvivel.xkt.net.bean.DownLoadBean;
import com.fenvivel.xkt.shop.ShopFragment;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.AppManager;
import com.fenvivel.xkt.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends CustomFragmentActivity implements  VersionUpdateImpl, YhApplication.OnDowmloadCompleteListener {
    static final String TAG = MainActivity.class.getSimpleName();
    private TextView mHomeTv, mHealthTv, mAttentionTv,mMeTv,mMallTv;
    /**
     * The tab fragments stay null until their tab is first shown, then are kept and reused on
     * later switches.
     */
    private HomeMainFrag mWorkFragment;
    private HealthMainFragment mMsgFragment;
    private CareMainFragment mContactFragment;
    private MeMainFragment mMeFragment;
    /**
     * Unlike the other tabs this fragment is created up front, so onActivityResult can show it
     * even if the mall tab was never opened.
     */
    private ShopFragment mShopFragment=new ShopFragment();
    private Fragment currentFragment;
    /**
     * One tag string per tab, passed to switchFragment along with that tab's fragment.
     */
    private String family_Tag = "familyfragment";
    private String doctor_Tag = "doctorfragment";
    private String service_Tag = "servicefragment";
    private String interact_Tag = "interactfragment";
    private String shop_Tag="shopfragment";
    private Intent intent = new Intent();
    private String mLastUserId;
    private boolean isFirst = true;
    /**
     * Filled from the latest-version response and read when the user accepts the update; it stays
     * empty until that response succeeds.
     */
    String apkURL = "";
    /**
     * Set from the same response; onComplete reports a finished download only when this is
     * non-empty.
     */
    String kid;
    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }
    /**
     * 初始化界面信息
     */
    @Override
    protected void initViews() {
        mHomeTv = (TextView) findViewById(R.id.tv_home);
        mHealthTv = (TextView) findViewById(R.id.tv_health);
        mAttentionTv = (TextView) findViewById(R.id.tv_attention);
        mMeTv = (TextView) findViewById(R.id.tv_me);
        mMallTv = (TextView) findViewById(R.id.tv_mall);
    }
    /**
     * 初始化监听器
     */
    @Override
    protected void initViewsListener() {
        UserOnClickListener listener = new UserOnClickListener();
        mHomeTv.setOnClickListener(listener);
        mHealthTv.setOnClickListener(listener);
        mAttentionTv.setOnClickListener(listener);
        mMeTv.setOnClickListener(listener);
        mMallTv.setOnClickListener(listener);
    }
    /**
     * 业务数据类
     */
    @Override
    protected void initData() {
        AppManager.addActivity(this);
        // The home tab is shown before the version request is sent, so the screen has content
        // whether or not the network answers.
        showHome();
        // The old APK is removed here and again in both callbacks of init.
        removeOldApk();
        init();
        // Registering here lets the application call onComplete when a download it started
        // finishes.
        YhApplication.getInstance().setOnDowmloadCompleteListener(this);
    }
    /**
     * destroy执行体
     */
    @Override
    protected void destroyTasks() {

    }
    /**
     * 重置导航栏样式
     */
    private void resetAllNavigationBar() {
        // Clearing all five labels before a show method selects one keeps exactly one label
        // highlighted.
        mHomeTv.setSelected(false);
        mAttentionTv.setSelected(false);
        mHealthTv.setSelected(false);
        mMeTv.setSelected(false);
        mMallTv.setSelected(false);
    }

    /**
     * 首页
     */
    private void showHome() {
        resetAllNavigationBar();
        mHomeTv.setSelected(true);
        if (mWorkFragment == null) {
            mWorkFragment = new HomeMainFrag();
        }
        // The returned fragment is stored as currentFragment and passed back as the fragment being
        // left on the next switch.
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mWorkFragment, family_Tag);

    }
    /**
     * 健康
     */
    private void showHealth() {
        resetAllNavigationBar();
        mHealthTv.setSelected(true);
        if (mMsgFragment == null) {
            mMsgFragment = new HealthMainFragment();
        }
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mMsgFragment, doctor_Tag);
    } /**
     * 商城
     */
    private void showMall() {
        resetAllNavigationBar();
        mMallTv.setSelected(true);
        if (mShopFragment == null) {
            mShopFragment = new ShopFragment();
        }
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mShopFragment, shop_Tag);
    }

    /**
     * 关爱
     */
    private void showAttention() {
        resetAllNavigationBar();
        mAttentionTv.setSelected(true);
        if (mContactFragment == null) {
            mContactFragment = new CareMainFragment();
        }
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mContactFragment, service_Tag);
    }

    /**
     * 我的
     */
    private void showMe() {
        resetAllNavigationBar();
        mMeTv.setSelected(true);
        if (mMeFragment == null) {
            mMeFragment = new MeMainFragment();
        }
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mMeFragment, interact_Tag);
    }





    /**
     * 导航条点击事件
     */
    private class UserOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The view id of the tapped label picks the tab; clicks from any other view fall to
            // default and do nothing.
            switch (v.getId()) {
                case R.id.tv_home:
                    showHome();
                    break;
                case R.id.tv_health:
                    showHealth();
                    break;case R.id.tv_mall:
                    showMall();
                    break;
                case R.id.tv_attention:
                    showAttention();
                    break;
                case R.id.tv_me:
                    showMe();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    /**
     * 再按一次退出程序
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back exits only if pressed again within 2000 ms. Example: a press at 10000 ms shows the
        // toast and stores 10000; a press at 11500 ms (gap 1500) exits; a press at 13000 ms (gap
        // 3000) shows the toast again. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                showToast(getString(R.string.click_again_exit));
                firstTime = secondTime;
                return true;
            } else {
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from a started activity makes the mall tab current. The fragment is set up
        // when the field is declared, so it needs no null check here.
        if (resultCode == 2) {
            resetAllNavigationBar();
            mMallTv.setSelected(true);
            currentFragment = switchFragment(R.id.fl_container,
                    currentFragment, mShopFragment, shop_Tag);
        }
    }
    //    ///回调借口方法，绑定下载服务
    @Override
    public void bindService(String url) {
        // The URL goes to the application object, which binds the download service and later calls
        // onComplete.
        YhApplication.getInstance().bindDownloadServices(url);
    }

    @Override
    public void onComplete() {
        // With no kid from a successful version response there is nothing to report, so the call
        // is skipped.
        if (!TextUtils.isEmpty(kid)) {
            countDownLoad(kid);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Permissions are checked on every resume, so a denied permission is asked for again each
        // time the activity comes back to the foreground.
        CheckInstallPermission();
    }

    /**
     * 下载后拉取服务接口 给服务器的数
     * @param kid
     */
    private void countDownLoad(String kid) {
        // The server gets the version kid and the current user id. An sts other than "1" shows the
        // server's remark, and failures are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("kid",kid);
        params.put("user_id", AccountUtils.getUserID());
        Log.e("请求的参数",params.toString());
        YhApi.build().doHttpGet(this, "healthCloud.app.totalVersionNum", params, DownLoadBean.class, new VolleyInterface() {

            @Override
            public void onSuccess(Object responseObject) {
                DownLoadBean downLoadBean = (DownLoadBean) responseObject;
                if (!downLoadBean.getSts().equals("1")) {
                    showToast(downLoadBean.getRmk());
                }
            }
            @Override
            protected void onFail(VolleyError error) {

            }

        });
    }


    /**
     * 删除已存储的历史版本的APK
     */
    private void removeOldApk() {

        // The saved path is read from the "fenvivel_cloud" preferences under "download.path".
        File fileName = new File(PreferenceUtils.getString(this, "fenvivel_cloud"
                , "download.path", ""));
        Log.e(TAG,"历史APK的存储路径 =" + PreferenceUtils.getString(this, "fenvivel_cloud"
                , "download.path", ""));
        Log.e(TAG, "fileName.isFile():" + fileName.isFile());
        Log.e(TAG, "fileName.exists():" + fileName.exists());
        // Only an existing regular file is deleted, so a missing path or a directory is left
        // alone.
        if (fileName.exists() && fileName.isFile()) {
            fileName.delete();
            Log.e(TAG, "存储器内存在历史版本APK，进行删除操作");
        }
    }

    void init() {
        Map<String, String> params = new HashMap<>();
        // Asks the server for the newest release of version type XKT.
        params.put("version_type", "XKT");
        YhApi.build().doHttpGet(this, "healthCloud.app.getNewVersion", params, AppVersionResult.class, new VolleyInterface() {
            @Override
            public void onSuccess(Object responseObject) {
                // Deleting again after the response repeats the startup cleanup.
                removeOldApk();
                try {
                    AppVersionResult versionResult = (AppVersionResult) responseObject;
                    // A status of "1" means success. apkURL and kid are stored whether or not an
                    // update is offered.
                    if (versionResult.getSts().equals("1")) {
                        apkURL = versionResult.getBiz().getCDownloadUrl();
                        kid = versionResult.getBiz().getKid();
                        // Example: a server code of 12 against an installed 11 opens the dialog;
                        // 11 against 11 does nothing.
                        if (versionResult.getBiz().getIVersionCode() > APPUtil.getVersionCode(MainActivity.this)) {
                            showUpdateDialog(versionResult.getBiz().getCVersionDesc(),versionResult.getBiz().getCUpdateDesc());

                        }
                    } else {
                        showToast(versionResult.getRmk());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            protected void onFail(VolleyError error) {
                // On network failure the old APK is still removed before the error toast.
                removeOldApk();
                showToast(getString(R.string.network_error));
            }

        });
    }

    private void showUpdateDialog(String version,String describe) {
        String versionName = version;  //成功获取后台传递的新版本号
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新应用" + " V" + versionName);
        builder.setMessage(describe);
        // Because the dialog is cancelable, Back or a tap outside closes it without updating, just
        // like "稍后更新".
        builder.setCancelable(true);
        builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // apkURL is read when the button is pressed, so it uses the URL saved by the
                // latest successful response.
                VersionUpdate.checkVersion(MainActivity.this, apkURL);    //调起静态类
            }
        });
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    private void CheckInstallPermission() {
        if (!PermissionUtil.checkPermissionAllGranted(
                Const.MAP_PERMISSION, getApplicationContext())) {
            // Request code 10000 links this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, Const.MAP_PERMISSION, 10000);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        // If any permission is denied, the app's settings page opens. An empty grantResults array
        // leaves isAllGranted true, so nothing opens.
        if (requestCode == 10000) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                return;
            }
            PermissionUtil.openAppDetails(this);
        }
    }

}

/*
 * Runs a five-tab main screen in which four labels swap fl_container to fragments created on first
 * use, and the mall label only shows a notice. At startup initData shows the home tab, deletes an
 * APK path saved in preferences, and asks the server for the newest version; a higher server
 * version code opens a dialog that hands apkURL to VersionUpdate. bindService binds
 * DownloadService directly, with the URL as an extra. The connection's progress listener unbinds
 * and shows a toast when progress reports completion, and destroyTasks unbinds if the service is
 * still bound. isBindService is the shared flag that keeps those two paths from both calling
 * unbindService.
 */
package com.fenvivel.xkt.common.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dangel.core.service.DownloadService;
import com.dangel.helper.VersionUpdateImpl;
import com.dangel.util.APPUtil;
import com.dangel.util.MToast;
import com.dangel.util.VersionUpdate;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;
import com.fenvivel.xkt.attention.AttentionMainFragment;
import com.fenvivel.xkt.common.CustomFragmentActivity;
import com.fenvivel.xkt.health.fragment.HealthMainFragment;
import com.fenvivel.xkt.home.HomeMainFragment;
import com.fenvivel.xkt.me.MeMainFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AppVersionResult;
import com.fenvivel.xkt.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity2 extends CustomFragmentActivity implements VersionUpdateImpl {

    static final String TAG = MainActivity2.class.getSimpleName();
    private TextView mHomeTv, mHealthTv, mAttentionTv,mMeTv,mMallTv;
    private HomeMainFragment mWorkFragment;
    private HealthMainFragment mMsgFragment;
    private AttentionMainFragment mContactFragment;
    private MeMainFragment mMeFragment;
    private Fragment currentFragment;
    private String family_Tag = "familyfragment";
    private String doctor_Tag = "doctorfragment";
    private String service_Tag = "servicefragment";
    private String interact_Tag = "interactfragment";
  private Intent intent = new Intent();
    private boolean isFirst = true;
    /**
     * True only between a successful bindService and the first unbind, whether from the progress
     * listener or from destroyTasks.
     */
    private boolean isBindService;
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
        // The home tab is shown first, then the cleanup and version check run.
        showHome();
        removeOldApk();
        init();
    }


    /**
     * 重置导航栏样式
     */
    private void resetAllNavigationBar() {
        // All labels are cleared so the show method that follows leaves exactly one highlighted.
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
            mWorkFragment = new HomeMainFragment();
        }
        // The returned fragment becomes currentFragment, which the next switch passes as the
        // fragment to leave.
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
        if (mMsgFragment == null) {
            mMsgFragment = new HealthMainFragment();
        }
        currentFragment = switchFragment(R.id.fl_container,
                currentFragment, mMsgFragment, doctor_Tag);
    }
    /**
     * 关爱
     */
    private void showAttention() {
        resetAllNavigationBar();
        mAttentionTv.setSelected(true);
        if (mContactFragment == null) {
            mContactFragment = new AttentionMainFragment();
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
            // Dispatches on the tapped label's id; an unknown id does nothing.
            switch (v.getId()) {
                case R.id.tv_home:
                    showHome();
                    break;
                case R.id.tv_health:
                    showHealth();
                    // The mall label does not switch tabs; it only shows a "feature not yet
                    // available" toast.
                    break;case R.id.tv_mall:
                showToast("功能暂未开通");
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // A second Back within 2000 ms of the last toast exits. Example: presses at 5000 ms
            // and 6200 ms exit, but presses at 5000 ms and 7500 ms show the toast twice.
            if (secondTime - firstTime > 2000) {
                showToast(getString(R.string.click_again_exit));
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void destroyTasks() {
        // Unbinding a connection that is not bound makes Android throw IllegalArgumentException,
        // so the flag is checked and then cleared.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }

    }



    //    ///回调借口方法，绑定下载服务
    @Override
    public void bindService(String url) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        // Android's bindService returns false if the service can't be bound, and then nothing will
        // need unbinding. BIND_AUTO_CREATE starts the service if it isn't running.
        isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because DownloadService returns its own DownloadBinder from the
            // same process.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService mService = binder.getService();
            mService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // Progress is logged only in debug builds.
                    if (YhApplication.isDEBUG())
                        Log.i(TAG, "下载进度：" + fraction);
                    //{下载完成：2.0
                    if (fraction == 2.0 && isBindService) {
                        unbindService(conn);
                        isBindService = false;
                        MToast.shortToast("下载完成！");
                    }
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * 删除已存储的历史版本的APK
     */
    private void removeOldApk() {

        // The path is read from the "fenvivel_cloud" preferences under "download.path".
        File fileName = new File(PreferenceUtils.getString(this, "fenvivel_cloud"
                , "download.path", ""));
        if(YhApplication.isDEBUG())
            Log.i(TAG,"历史APK的存储路径 =" + PreferenceUtils.getString(this, "fenvivel_cloud"
                , "download.path", ""));
        // Only an existing regular file is deleted, so a missing path or a directory is skipped.
        if (fileName.exists() && fileName.isFile()) {
            fileName.delete();
            if(YhApplication.isDEBUG())
                Log.i(TAG, "存储器内存在历史版本APK，进行删除操作");
        }
    }

    void init() {
        Map<String, String> params = new HashMap<>();
        params.put("version_type", "XKT");
        YhApi.build().doHttpGet(this, "healthCloud.app.getNewVersion", params, AppVersionResult.class, new VolleyInterface() {
            @Override
            public void onSuccess(Object responseObject) {
                try {
                    AppVersionResult versionResult = (AppVersionResult) responseObject;
                    // Only status "1" is treated as a valid version response; otherwise the
                    // server's remark is shown.
                    if (versionResult.getSts().equals("1")) {
                        if (YhApplication.isDEBUG()) {
                            System.out.println("Debug-Info： " + TAG + " APP Local Version Code is :" + APPUtil.getVersionCode(MainActivity2.this));
                        }
                        // apkURL is saved before the comparison, so it holds the server URL even
                        // when no update is offered.
                        apkURL = versionResult.getBiz().getCDownloadUrl();
                        // Example: server code 20 against installed 19 opens the dialog; 19
                        // against 19 does nothing.
                        if (versionResult.getBiz().getIVersionCode() > APPUtil.getVersionCode(MainActivity2.this)) {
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
                // A network failure only shows a toast, since the old APK was already handled in
                // initData.
                showToast(getString(R.string.network_error));
            }

        });
    }
    /**
     * Though declared after init, this instance field is set to "" when the object is built,
     * before any callback can run.
     */
    String apkURL = "";

    private void showUpdateDialog(String version,String describe) {
        String versionName = version;  //成功获取后台传递的新版本号
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新应用" + " V" + versionName);
        builder.setMessage(describe);
        // Back or a tap outside closes the dialog without starting the update.
        builder.setCancelable(true);
        builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // VersionUpdate gets the apkURL saved by the latest successful response.
                VersionUpdate.checkVersion(MainActivity2.this, apkURL);    //调起静态类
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
}

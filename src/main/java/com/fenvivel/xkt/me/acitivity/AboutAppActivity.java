package com.fenvivel.xkt.me.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dangel.helper.VersionUpdateImpl;
import com.dangel.util.APPUtil;
import com.dangel.util.VersionUpdate;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.YhApplication;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AppVersionResult;
import com.fenvivel.xkt.net.bean.DownLoadBean;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.AppManager;
import com.fenvivel.xkt.utils.PreferenceUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：关于
 * @ClassName AboutAppActivity
 */
public class AboutAppActivity extends CustomTitleActivity implements View.OnClickListener, VersionUpdateImpl, YhApplication.OnDowmloadCompleteListener {
    static final String TAG = "AboutAppActivity";

    private TextView mTVVersion = null;
    private TextView mTVCopyright = null;
    private RelativeLayout mRLIntr = null;
    private RelativeLayout mRLOpin = null;
    private RelativeLayout mRLCheck = null;
    private LinearLayout llTitle;
    //APK地址
    String apkURL = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_about_us;
    }
    private TextView privacy_policy;
    @Override
    protected void initViews() {
        llTitle= (LinearLayout) findViewById(R.id.ll_title);
        mTVVersion = (TextView) findViewById(R.id.tvVersionShow);
        mTVCopyright = (TextView) findViewById(R.id.tvAboutCopyright);
        mRLIntr = (RelativeLayout) findViewById(R.id.rlAPPIntroduction);
        mRLOpin = (RelativeLayout) findViewById(R.id.rlAPPOpinion);
        mRLCheck = (RelativeLayout) findViewById(R.id.rlCheckVersion);
        privacy_policy = (TextView) findViewById(R.id.privacy_policy);
    }

    @Override
    protected void initViewsListener() {
        mRLIntr.setOnClickListener(this);
        mRLOpin.setOnClickListener(this);
        mRLCheck.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAPPIntroduction:
                //应用介绍
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity is opened with type 1 here and type 2 for the privacy policy
                // below; that extra selects the page.
                intent.putExtra("tag_ws_type", 1);
                startActivity(intent);
                break;
            case R.id.rlAPPOpinion:
                //意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rlCheckVersion:
                //检查版本
                CheckVersion();
                break;
            case R.id.privacy_policy:
                //隐私政策
                Intent ppintent = new Intent(this, WebViewActivity.class);
                ppintent.putExtra("tag_ws_type", 2);
                startActivity(ppintent);
                break;
        }
    }

    @Override
    protected void initData() {
        // Version text is the app name plus AppManager's version name, separated by a space.
        mTVVersion.setText(getResources().getString(R.string.app_name) + " " + AppManager.getMyVersionName(this));
        // The end year comes from the device clock, so it advances without code changes.
        mTVCopyright.setText("示例单位 版权所有\nCopyright © 2016-" + Calendar.getInstance().get(Calendar.YEAR) + " EXAMPLECO.\nAll Rights Reserved.");
        // Registration lets onComplete report finished downloads; onDestroy clears it so the
        // application stops calling into a destroyed activity.
        YhApplication.getInstance().setOnDowmloadCompleteListener(this);
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.about_us);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so no later download callback reaches this instance.
        YhApplication.getInstance().setOnDowmloadCompleteListener(null);
        super.onDestroy();
    }


    /**
     * Hands the download URL to the application object, which binds its download service.
     */
    @Override
    public void bindService(String url) {
        YhApplication.getInstance().bindDownloadServices(url);
    }

    /**
     * APK版本更新模块
     */
    private String mKid;

    /**
     * The wait dialog is closed in both callbacks, and the old APK is removed whatever the
     * outcome.
     */
    void CheckVersion() {
        showInProgress(getResources().getString(R.string.progress_check_version_msg));
        Map<String, String> mPar = new HashMap<String, String>();
        mPar.put("version_type", "XKT");
        YhApi.build().doHttpGet(this, "healthCloud.app.getNewVersion", mPar, AppVersionResult.class, new VolleyInterface() {
            @Override
            public void onSuccess(Object object) {
                cancelInProgress();
                removeOldApk();
                try {
                    AppVersionResult mAppVersionResult = (AppVersionResult) object;
                    // The biz payload is read only when sts is "1"; any other status shows the
                    // server's rmk text.
                    if (mAppVersionResult.getSts().equals("1")) {
                        if (YhApplication.isDEBUG()) {
                            System.out.println("Debug-Info： " + TAG + " APP Local Version Code is :" + APPUtil.getVersionCode(AboutAppActivity.this));
                        }
                        // apkURL and mKid are stored before the comparison. The update dialog's
                        // button reads apkURL, and onComplete reads mKid.
                        apkURL = mAppVersionResult.getBiz().getCDownloadUrl();
                        mKid = mAppVersionResult.getBiz().getKid();
                        // Example: server code 12 against local 11 opens the update dialog; 11
                        // against 11 shows the latest-version toast.
                        if (mAppVersionResult.getBiz().getIVersionCode() > APPUtil.getVersionCode(AboutAppActivity.this)) {
                            //弹出发现新版本对话框
                            showUpdateDialog(mAppVersionResult.getBiz().getCVersionDesc(), mAppVersionResult.getBiz().getCUpdateDesc());
                        } else {
                            showToast(getResources().getString(R.string.app_is_the_latest_version));
                        }
                    } else {
                        showToast(mAppVersionResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFail(VolleyError error) {
                cancelInProgress();
                removeOldApk();
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * 有新版本发布时弹出的对话框
     *
     * @param versionName 版本号
     * @param desc        更新信息
     */
    private void showUpdateDialog(final String versionName, final String desc) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("更新应用 V" + versionName);
        dialog.setMessage(desc);
        dialog.setCancelable(true);
        dialog.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                // Uses the apkURL field, which CheckVersion set before opening this dialog.
                VersionUpdate.checkVersion(AboutAppActivity.this, apkURL);
            }
        });
        dialog.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * 清除过去的Apk安装包
     */
    private void removeOldApk() {
        // The stored download path comes from the "fenvivel_cloud" preferences. Only an existing
        // regular file is deleted, so a directory path is left alone.
        File mOldApkFile = new File(PreferenceUtils.getString(this, "fenvivel_cloud", "download.path", ""));
        // Debug builds log the stored path by reading the preference a second time.
        if (YhApplication.isDEBUG()) {
            Log.i(TAG, "历史APK的存储路径 =" + PreferenceUtils.getString(this, "fenvivel_cloud", "download.path", ""));
        }
        if (mOldApkFile.exists() && mOldApkFile.isFile()) {
            mOldApkFile.delete();
            if (YhApplication.isDEBUG()) {
                Log.i(TAG, "存储器内存在历史版本APK，进行删除操作");
            }
        }
    }

    private CustomWaitDialog mProgressDialog=null;
    /**
     * Builds and shows a dialog only when none is held, so a second call while one is open keeps
     * the first message. Locks on the activity, like cancelInProgress.
     */
    protected void showInProgress(String info) {
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(this);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                mProgressDialog.setMessage(info);
                mProgressDialog.setIndeterminate(true);
                // Cancelable dialogs can be dismissed by the user, but the field is cleared only
                // in cancelInProgress.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Cancels the held dialog and nulls the field so the next showInProgress builds a fresh one.
     */
    @Override
    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Skips reporting until a successful check has stored a non-empty kid.
     */
    @Override
    public void onComplete() {
        if (!TextUtils.isEmpty(mKid)) {
            countDownLoad(mKid);
        }
    }

    /**
     * Sends the stored kid with the current user id. Failures are ignored, a status other than "1"
     * shows rmk, and success shows nothing.
     */
    private void countDownLoad(String kid) {

        Map<String, String> map = new HashMap<>();
        //获取APP版本最新版本为参数
        map.put("kid", kid);
        map.put("user_id", AccountUtils.getUserID());
        Log.e("请求的参数", map.toString());
        YhApi.build().doHttpGet(this, "healthCloud.app.totalVersionNum", map, DownLoadBean.class, new VolleyInterface() {

            @Override
            protected void onFail(VolleyError error) {
            }

            @Override
            public void onSuccess(Object object) {
                DownLoadBean basicResult = (DownLoadBean) object;
                if (!basicResult.getSts().equals("1")) {
                    showToast(basicResult.getRmk());
                }
            }
        });
    }
}

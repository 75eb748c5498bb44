/*
 * Sets one activity's status bar to a colour resource. It does this only after tinting is enabled
 * and only on API 21 or later; otherwise the window is left as it is.
 */
package com.fenvivel.xkt.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色（Android 5.0 及以上通过 Window 设置状态栏颜色）
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only records the flag; the bar changes on the next setStatusBarTintResource call.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /**
     * 把状态栏设为颜色资源 res；未启用着色时不做处理
     */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // setStatusBarColor takes effect only when the window draws the system bar backgrounds
            // and translucent status is off, so both flags are set first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(res));
        }
    }
}

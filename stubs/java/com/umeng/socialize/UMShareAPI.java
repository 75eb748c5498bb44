// Stand-in for Umeng share (the library is not served): sign-in answers from accounts a run provides.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * No platform app is reached: a run puts the installed platforms in INSTALLED and each platform's
 * account (uid, name, gender, iconurl) in ACCOUNTS.
 */
public class UMShareAPI {
    public static final Set<SHARE_MEDIA> INSTALLED = new HashSet<>();
    public static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new HashMap<>();

    public static UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        return new UMShareAPI();
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return INSTALLED.contains(platform);
    }

    /** Signs in: answers action 0 with the platform's account. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    /** Reads the account: answers action 2 with the platform's account. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = ACCOUNTS.get(platform);
        if (account == null) {
            listener.onError(platform, action, new IllegalStateException("没有" + platform + "账号"));
        } else {
            listener.onComplete(platform, action, new HashMap<>(account));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}

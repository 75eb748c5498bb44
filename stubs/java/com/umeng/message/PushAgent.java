// Stand-in for Umeng push (its jars fail verification under Robolectric): registers at once and keeps the alias and message handler.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * No push service is reached. register answers with a device token made from the package and the
 * ANDROID_ID (a UUID kept for the process when there is none); alias calls succeed at once.
 */
public class PushAgent {
    private static final String PROCESS_ID = UUID.randomUUID().toString();
    private static PushAgent sInstance;

    private final Context mContext;
    private String mAlias;
    private UmengMessageHandler mMessageHandler;

    private PushAgent(Context context) {
        mContext = context;
    }

    /** One agent per application, so a new application (a new test run) starts afresh. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onSuccess(mContext.getPackageName() + ":" + (id != null ? id : PROCESS_ID));
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        mAlias = alias;
        callBack.onMessage(true, "");
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        mAlias = alias;
        callBack.onMessage(true, "");
    }

    /** The alias last set or added. */
    public String getAlias() {
        return mAlias;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }
}

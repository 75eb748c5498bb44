/*
 * Tracks the live activities in one static stack shared by the whole process. addActivity pushes
 * an activity. popStackForActivity drops entries that are already destroyed, and finishAllActivity
 * closes and clears them all. The single instance is used only to reach the instance method.
 */
package com.fenvivel.xkt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理：基类在 onCreate 时入栈、onDestroy 时出栈，注销时可一次关闭全部
 */
public class AppManager {

    /**
     * The stack holds strong references, so an activity stays reachable until a later pop or clear
     * removes it.
     */
    private static final Stack<Activity> sActivityStack = new Stack<>();
    private static final AppManager sInstance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sInstance;
    }

    public static void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    /**
     * 把已销毁的 activity 移出栈（在 onDestroy 中调用）
     */
    public void popStackForActivity() {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the stack inside the loop would throw.
        Iterator<Activity> iterator = sActivityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDestroyed()) {
                iterator.remove();
            }
        }
    }

    /**
     * 关闭栈中所有 activity 并清空栈
     */
    public static void finishAllActivity() {
        // Iterating over a copy means that finish callbacks which change the stack cannot disturb
        // this loop.
        for (Activity activity : new ArrayList<>(sActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once, before the activities' onDestroy has run.
        sActivityStack.clear();
    }

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getMyVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string tells callers that the name could not be read.
            return "";
        }
    }
}

/*
 * Static access to one private SharedPreferences file named ecg_collector, opened lazily from the
 * application context by whichever accessor runs first. Each put commits synchronously, so the
 * value is written to disk before the call returns. Each get returns the caller's default when the
 * key is absent. The public string fields are key names for callers to pass in.
 */
package com.fenvivel.xkt.jkb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvivel.xkt.YhApplication;

public class ShareUtils {
    private static final String NAME = "ecg_collector";
    /**
     * Read once when the class initialises, so YhApplication.getContext() must already return a
     * context the first time ShareUtils is touched.
     */
    private static Context context = YhApplication.getContext();
    /**
     * Stays null until the first accessor call; every method repeats the null check, so no init
     * call is needed.
     */
    private static SharedPreferences sp;
    public static String PRE_PHONE_NUM = "pre_phone_num";
    public static String LOGIN_STATE = "login_state";
    public static String MY_PHONE_NUM = "my_phone_num";

    public static void putBoolean(String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    /**
     * value and defValue in getFloat are unboxed, so passing a null Float throws
     * NullPointerException.
     */
    public static void putFloat(String key, Float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    public static Float getFloat(String key, Float defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defValue);
    }
}

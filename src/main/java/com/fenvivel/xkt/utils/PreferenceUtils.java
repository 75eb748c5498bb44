/*
 * Static wrappers around Android SharedPreferences. Each typed get, put or remove call opens the
 * named preferences file in private mode (0) and reads or writes one key. Each typed write is
 * committed synchronously before the method returns. The typed methods are synchronized on the
 * class, so they serialize with each other but not with the untyped put/get pair. That pair always
 * uses the fixed file PREFERENCENAME and picks the getter or setter from the runtime type of the
 * value. The string constants at the bottom are key names for callers, and the class itself does
 * not use them.
 */
package com.fenvivel.xkt.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	/**
	 * Name of the default preferences file, used by removeAll(Context), put and get; every other
	 * method takes the file name as packernName.
	 */
	public static final String PREFERENCENAME ="fenvivel_cloud";
	
	/**
	 * Returns defValue when the key is absent. SharedPreferences throws ClassCastException if the
	 * key holds a non-long value, so a key must be written and read with the same type.
	 */
	public static synchronized long getLong(Context context,String packernName,String key , long defValue) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		return shared.getLong(key, defValue);
	}
	
	/**
	 * Here defValue is the value that gets stored, not a fallback. commit blocks until the write
	 * is done, and its boolean result is ignored.
	 */
	public static synchronized void putLong(Context context,String packernName,String key,long defValue){
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);		
		shared.edit().putLong(key, defValue).commit();
	}
	
	public static synchronized String getString(Context context,String packernName,String key , String defValue) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		return shared.getString(key, defValue);
	}
	
	public static synchronized void putString(Context context,String packernName,String key,String defValue){
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);		
		shared.edit().putString(key, defValue).commit();
	}
	
	public static synchronized boolean getBoolean(Context context,String packernName,String key , boolean defValue) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		return shared.getBoolean(key, defValue);
	}
	
	public static synchronized void putBoolean(Context context,String packernName,String key,boolean defValue){
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);		
		shared.edit().putBoolean(key, defValue).commit();
	}	
	
	public static synchronized int getInt(Context context,String packernName,String key , int defValue) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		return shared.getInt(key, defValue);
	}
	
	public static synchronized void putInt(Context context,String packernName,String key,int defValue){
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);		
		shared.edit().putInt(key, defValue).commit();
	}
	
	/**
	 * Removing an absent key still commits and leaves the file unchanged.
	 */
	public static synchronized void remove(Context context, String packernName, String key) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		shared.edit().remove(key).commit();
	}
	
	/**
	 * Clears only the PREFERENCENAME file; the overload below clears any other named file.
	 */
	public static synchronized void removeAll(Context context) {
		SharedPreferences shared = context.getSharedPreferences(PREFERENCENAME, 0);
		shared.edit().clear().commit();
	}
	
	public static synchronized void removeAll(Context context,String packernName) {
		SharedPreferences shared = context.getSharedPreferences(packernName, 0);
		shared.edit().clear().commit();
	}
	
	/**
	 * Dispatches on the runtime type: String, Long, Integer, Boolean and Float are stored. A null
	 * or any other type, such as Double, matches no branch, so the editor is committed with no
	 * change.
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCENAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		}
		editor.commit();
		editor.apply();
	}


	/**
	 * The type of defaultObject picks the getter, so the default must match the stored type. For
	 * example, a long key needs 0L, because a plain 0 would call getInt and throw
	 * ClassCastException. A null or unsupported default returns null, and callers must cast the
	 * boxed result.
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCENAME,
				Context.MODE_PRIVATE);

		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		return null;
	}

	/**
	 * Key names for callers of the methods above.
	 */
	public final static String KEY_USER_ID = "key_user_id";

	public final static String LAST_KEY_USER_ID = "last_key_user_id";
	public final static String KEY_USER_NAME = "key_user_name";
	public final static String KEY_USER_PWD = "key_user_pwd";
	public final static String KEY_REALNAME = "key_realname";
	public final static String KEY_PHONENO = "key_phoneno";
	public final static String KEY_EMIAL = "key_emial";
	public final static String KEY_IDENTITYCARD = "key_identitycard";
	public final static String KEY_GENDER = "key_gender";
	public final static String KEY_HEADPIC = "key_headpic";
	public final static String KEY_USERACCOUNT = "key_useraccount";
	public final static String KEY_MEMBERID = "key_memberid";
	public final static String KEY_NICKNAME = "key_nickname";
	public final static String KEY_EMPID = "key_empid";

	public final static String KEY_TOTAL_STEP = "key_total_step";

	public final static String KEY_IS_FIRST_LOGIN = "key_is_first_login";

	/**
	 * Plain int values, not preference keys.
	 */
	public static final int LOGIN_OFFLINE = 0;
	public static final int LOGIN_ONLINE = 1;

	public final static String KEY_LOGIN_USER_ID = "key_login_user_id";
	
	public final static String KEY_CURRENT_IMEI = "key_current_imei";

	public final static String KEY_CURRENT_MEMBER_ID = "key_current_member_id";

	public final static String KEY_LOGOUT_STATUS = "key_logout_status";
	

    public final static String IS_JUDGE = "is_judge";
	public final static String GENDER = "gender";
	public final static String WEIXINNAME = "weixinname";
	public final static String ICONURL = "iconurl";
	public final static String CONSUMERHOTLINE = "consumerHotline";

    public final static String UID = "uid";
	public final static String devicecategory = "devicecategory";
	public final static String deviceType = "deviceType";

}

/*
 * Wraps reads and writes of the "config" preferences file behind static helpers. Each helper
 * lazily opens the file into a cached static field on first use, so only the first Context passed
 * matters. Every save calls commit, which writes synchronously, and its success result is ignored.
 * configPrefs and stringPrefs both open "config", so keys written through either family of methods
 * are visible through the other.
 */
package com.lanterex.sfrzmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {

	/**
	 * These caches are shared by all callers; once set they stay set, and clearData only empties
	 * their contents.
	 */
	private static SharedPreferences clearPrefs, configPrefs, stringPrefs;

	public static void saveBooleanData(Context context, String key, boolean value) {
		if (configPrefs == null)
			configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		configPrefs.edit().putBoolean(key, value).commit();
		
	}
	public static boolean getBooleanData(Context context, String key, boolean defaultValue) {
		if (configPrefs == null)
			configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return configPrefs.getBoolean(key, defaultValue);
	}
	/**
	 * This stores a boolean under key. A null value throws when it is unboxed.
	 */
	public static void saveBooleanSp(Context context, String key, Boolean value){
		if (stringPrefs == null)
			stringPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		stringPrefs.edit().putBoolean(key, value).commit();
		
	}
	public static boolean getBooleanSp(Context context, String key, boolean defaultValue) {
		if (stringPrefs == null)
			stringPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return stringPrefs.getBoolean(key, defaultValue);
	}
	
	public static void saveStringSp(Context context, String key, String value){
		if (stringPrefs == null)
			stringPrefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		stringPrefs.edit().putString(key, value).commit();
		
	}
	/**
	 * Returns defaultValue only when the key is absent; the UUID helper passes "null" here as its
	 * marker for no stored value.
	 */
	public static String getStringSp(Context context, String key, String defaultValue) {
		if (stringPrefs == null)
			stringPrefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		return stringPrefs.getString(key, defaultValue);
	}
	
	/**
	 * 清空SharedPreferences中所有数据
	 */
	public static void clearData() {
		// Only fields that are already initialised get cleared. Each of them empties the whole
		// shared "config" file, including "uuidKey", so a new UUID is generated on the next call.
		if (clearPrefs != null)
			clearPrefs.edit().clear().commit();
		if (stringPrefs != null)
			stringPrefs.edit().clear().commit();
		if (configPrefs != null)
			configPrefs.edit().clear().commit();
	}

	public static void saveLongData(Context context, String key, Long value) {
		if (configPrefs == null)
			configPrefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// A null Long is unboxed for putLong and throws a NullPointerException; getLongData
		// likewise unboxes its default.
		configPrefs.edit().putLong(key, value).commit();
		
	}

	public static long getLongData(Context context, String key,Long defaultValue) {
		if (configPrefs == null)
			configPrefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		return configPrefs.getLong(key, defaultValue);
	}

}

/*
 * Reads and writes booleans and strings in one private preferences file named gesture_cache. Each
 * call looks the file up again, and a missing boolean reads as false unless a default is given.
 */
package cn.com.quarelor.ldbook.gesturelogin.utils;

import android.content.Context;

/** The gesture lock's settings, kept in their own preferences. */
public class CacheUtils {
	private static final String NAME = "gesture_cache";

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// commit writes to disk before it returns, so the caller waits on it.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}

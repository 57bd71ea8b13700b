/*
 * Reads and writes object fields by name through reflection, finds the current process and checks
 * whether a named process is running, inserts text before a file extension, and checks for a Wi-Fi
 * connection. Both field helpers share one lookup: they try the object's own class, then each
 * superclass, and stop at the first class that declares the field.
 */
package com.selmero.reader.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

public class AppUtil {

	
	/**
	 * Returns the field's value, or null when target is null, no class in the chain declares the
	 * field, or reading it throws (that case is logged).
	 */
	public static Object getFieldValue(Object target, String fName) {
		if (target == null) {
			return null;
		}
		Class clazz = target.getClass();
		Field f = null;

		// walk up the class hierarchy until the field is found
		while (f == null && clazz != null) {
			try {
				// getDeclaredField throws when this class lacks the field; the empty catch leaves
				// f null so the loop moves on to the superclass.
				f = clazz.getDeclaredField(fName);
				if (f != null) {
					f.setAccessible(true);
				}
			} catch (Exception e) {

			}
			if (f == null) {
				clazz = clazz.getSuperclass();
			}
		}

		if (f != null) {
			try {

				return f.get(target);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				LOG.e(e);
			}
		}

		return null;
	}
	
	

	
	/**
	 * Matches this process's pid against the running app processes and returns that entry's name,
	 * or null when none matches.
	 */
	public static String getProcessName(Context context) {
		int mPid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == mPid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	
	/**
	 * Splits at the last dot, so "book.epub" with "_v2" gives "book_v2.epub". With no dot,
	 * substring(0, -1) throws, the error is logged, and path comes back unchanged.
	 */
	public static String insertBeforeExtension(String path,String insertStr) {
		if (TextUtils.isEmpty(insertStr)) {
			return path;
		}

		try {
			String fileName = path.substring(0, path.lastIndexOf("."));
			String extension = path.substring(path.lastIndexOf("."));
			return fileName + insertStr + extension;
		} catch (Throwable e) {
			LOG.e(e);
		}
		
		return path;
	}

	
	/**
	 * Uses the same hierarchy walk as getFieldValue; a missing field is printed to stderr and a
	 * failing set is logged.
	 */
	public static void setFieldValue(Object target, String fName, Object value) {
		if (target == null || TextUtils.isEmpty(fName)) {
			return;
		}

		Field f = null;
		Class clazz = target.getClass();
		while (f == null && clazz != null) {
			try {
				f = clazz.getDeclaredField(fName);
				if (f != null) {
					f.setAccessible(true);
				}
			} catch (Throwable e3) {

			}
			if (f == null) {
				clazz = clazz.getSuperclass();
			}
		}

		if (f != null) {
			try {
				f.set(target, value);
			} catch (Throwable e) {
				LOG.e(e);
			}
		} else {
			System.err.print(fName + " is not found in " + target.getClass().getName());
		}
	}

	
	/**
	 * True only when some running process name equals processName exactly; an empty name gives
	 * false.
	 */
	public static boolean isProcessRunning(Context context,String processName) {
		if (!TextUtils.isEmpty(processName)) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager != null) {
				List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
					if (appProcess.processName.equals(processName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Both conditions must hold: an active network exists and its type is Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

}

/*
 * Works out whether the screen has a display cutout and keeps the answer in two static fields,
 * which hasNotch and getNotchHeight return. On API 28 and later, handleNotchForPie asks an
 * attached view for the cutout's bounding rects. On API 26 and 27, initNotch tries four
 * vendor-specific probes that use reflection, a system property or a system feature. Both paths
 * pass their result to OSUtils.NotchUtils.judgeNotch. Only the API 28 path sets notchHeight, so on
 * older systems it stays 0.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.OSUtils;

import java.lang.reflect.Method;
import java.util.List;

public class NotchHelper {
	private static boolean hasNotch = false;
	private static int notchHeight = 0;

	public static int getNotchHeight(){
		return notchHeight;
	}

	/**
	 * Reads a hidden platform property through reflection. Any failure, including the class or
	 * method being absent, returns defaultValue.
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method get = clz.getMethod("get", String.class, String.class);
			return (String) get.invoke(clz, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	// api 28 以上有专门接口
	@TargetApi(28)
	public static void handleNotchForPie(View view) {
		if (isPieOrAbove()) {
			// getRootWindowInsets returns null until the view is attached, so this method must be
			// called after the view is attached to a window.
			WindowInsets insets = view.getRootWindowInsets();
			DisplayCutout cutout = insets.getDisplayCutout();
			// This returns without changing hasNotch or calling judgeNotch, so any earlier values
			// stay in place.
			if (cutout == null) {
				Log.e("handleNotchForP" , "cutout==null, is not notch screen");
				return;
			}
			List<Rect> rects = cutout.getBoundingRects();
			if (rects == null || rects.size() == 0) {
				hasNotch = false;
				Log.e("handleNotchForP" , "rects==null || rects.size()==0, is not notch screen");
			} else {
				hasNotch = true;
				// Only the height of the first bounding rect is kept. With several cutouts, the
				// others are only logged.
				notchHeight = rects.get(0).height();
				Log.e("handleNotchForP" , "rect size:"  + rects.size());
				for (Rect rect : rects) {
					Log.e("handleNotchForP" , "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
							+ ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
							+ ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
							+ ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight()
							+ ", cutout.rects:" + rect);
				}
			}

			OSUtils.NotchUtils.judgeNotch(hasNotch);
		}
	}

	private static boolean isOreoSdk() {
		int sdk = Build.VERSION.SDK_INT;
		// This holds for API 26, or for API 27 unless the release string is "P". isPieOrAbove
		// counts that single case as Pie, so the two checks never both hold.
		return sdk == 26 || (sdk == 27 && !TextUtils.equals(Build.VERSION.RELEASE, "P"));
	}

	public static boolean isPieOrAbove() {
		int sdk = Build.VERSION.SDK_INT;
		return sdk >= 28 || (sdk == 27 && TextUtils.equals(Build.VERSION.RELEASE, "P"));
	}

	public static boolean hasNotch(){
		return hasNotch;
	}

	private static boolean checkHuaweiNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			// On devices without this class the lookup throws, and the probe reports false.
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			LogUtils.e("isNotchForHuawei", "HwNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			LogUtils.e("isNotchForHuawei", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			LogUtils.e("isNotchForHuawei", "Exception");
			e.printStackTrace();
		} finally {
			LogUtils.e("isNotchForHuawei", "ret=" + ret);
		}
		return ret;
	}

	private static boolean checkMiuiNotch(Context context) {
		boolean ret;
		//1刘海屏，0非刘海是
		ret = TextUtils.equals("1", getSystemProperty("ro.miui.notch", "0"));
		LogUtils.e("isNotchForMiui", "ret=" + ret);
		return ret;
	}

	private static boolean checkOppoNotch(Context context) {
		boolean ret = false;
		try {
			ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		} catch (Exception e) {
			LogUtils.e("isNotchForOppo", "Exception");
			e.printStackTrace();
		} finally {
			LogUtils.e("isNotchForOppo", "ret=" + ret);
		}
		return ret;
	}

	private static boolean checkVivoNotch(Context context) {
		Boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class FtFeature =  cl.loadClass("android.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			ret = ((Boolean) get.invoke(FtFeature, 0x00000020)).booleanValue();//0x00000020 是否有刘海
		} catch (ClassNotFoundException e){
			LogUtils.e("isNotchForVivo", "FtFeature ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			LogUtils.e("isNotchForVivo", "isFeatureSupport NoSuchMethodException");
		} catch (Exception e) {
			LogUtils.e("isNotchForVivo", "Exception");
			e.printStackTrace();
		} finally {
			LogUtils.e("isNotchForVivo", "ret=" + ret);
		}
		return ret;
	}

	public static void initNotch(Context context) {

		context = context.getApplicationContext();

		//大于等于28的android P，有专门提供是否刘海屏的判断接口
		if (isOreoSdk()) {
			// The || chain stops at the first probe that reports true, so later probes are not
			// run. Each probe turns its own failure into false.
			boolean result = checkHuaweiNotch(context)
					|| checkOppoNotch(context)
					|| checkVivoNotch(context)
					|| checkMiuiNotch(context);

			// hasNotch is set only inside the API 26–27 branch. On any other version it keeps its
			// previous value.
			hasNotch = result;
			OSUtils.NotchUtils.judgeNotch(result);
		}
	}
}

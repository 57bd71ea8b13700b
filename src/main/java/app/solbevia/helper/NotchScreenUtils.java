/*
 * Detects whether the screen has a cutout and stores the result in two static fields that the
 * getters read. On API 28 and later, detectNotchForP reads the display cutout from the root view.
 * detectNotch, for API 26 and 27, tries vendor-specific checks through reflection, system
 * properties and package features. Each path passes its result to the bar library's NotchUtils.
 * The detection that matches the device must run first; before that, hasNotch and getNotchHeight
 * return false and 0.
 */
package app.solbevia.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.OSUtils;

import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenUtils {
    /**
     * Stays false until a detection runs; detectNotchForP also leaves it unchanged when no cutout
     * object exists.
     */
    private static boolean hasNotch;
    /**
     * Height in pixels of the first cutout rectangle. Only detectNotchForP sets it, so the vendor
     * path leaves it at 0.
     */
    private static int notchHeight;

    public static int getNotchHeight() {
        return notchHeight;
    }

    // Reads a system property through the hidden android.os.SystemProperties class
    private static String getSystemProperty(String propertyName, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // The static get is invoked with the class as receiver, which reflection ignores for
            // static methods; any failure returns defaultValue.
            value = (String) getMethod.invoke(clazz, propertyName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @TargetApi(28)
    public static void detectNotchForP(View rootView) {
        if (!isAndroidPOrLater()) {
            return;
        }
        // getRootWindowInsets gives insets only once the view is attached, so call this after the
        // view is attached to a window.
        DisplayCutout cutout = rootView.getRootWindowInsets().getDisplayCutout();
        if (cutout == null) {
            Log.e("handleNotchForP", "cutout==null, is not notch screen");
        } else {
            List<Rect> rects = cutout.getBoundingRects();
            if (rects == null || rects.size() == 0) {
                hasNotch = false;
                Log.e("handleNotchForP", "rects==null || rects.size()==0, is not notch screen");
            } else {
                hasNotch = true;
                // Only the first rectangle's height is kept; for example, a cutout 120 pixels high
                // gives 120.
                notchHeight = rects.get(0).height();
                Log.e("handleNotchForP", "rect size:" + rects.size());
                for (Rect rect : rects) {
                    Log.e(
                            "handleNotchForP",
                            "cutout.getSafeInsetTop():"
                                    + cutout.getSafeInsetTop()
                                    + ", cutout.getSafeInsetBottom():"
                                    + cutout.getSafeInsetBottom()
                                    + ", cutout.getSafeInsetLeft():"
                                    + cutout.getSafeInsetLeft()
                                    + ", cutout.getSafeInsetRight():"
                                    + cutout.getSafeInsetRight()
                                    + ", cutout.rects:"
                                    + rect
                    );
                }
            }
            // Runs only when a cutout object exists, so NotchUtils is not told anything when there
            // is none.
            OSUtils.NotchUtils.judgeNotch(hasNotch);
        }
    }

    private static boolean isAndroidOreo() {
        int apiLevel = Build.VERSION.SDK_INT;
        // API 27 reporting release "P" counts as P rather than Oreo, so this check and
        // isAndroidPOrLater never both hold.
        return apiLevel == 26 || (apiLevel == 27 && !TextUtils.equals(Build.VERSION.RELEASE, "P"));
    }

    public static boolean isAndroidPOrLater() {
        int apiLevel = Build.VERSION.SDK_INT;
        return apiLevel >= 28 || (apiLevel == 27 && TextUtils.equals(Build.VERSION.RELEASE, "P"));
    }

    public static boolean hasNotch() {
        return hasNotch;
    }

    private static boolean isHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> notchUtilClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchMethod = notchUtilClass.getMethod("hasNotchInScreen");
            // Calls a static no-argument vendor method; the result stays false if the class or
            // method is absent.
            hasNotch = (Boolean) hasNotchMethod.invoke(notchUtilClass);
        } catch (ClassNotFoundException e) {
            LogUtils.e("isNotchForHuawei", "HwNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("isNotchForHuawei", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("isNotchForHuawei", "Exception");
            e.printStackTrace();
        } finally {
            LogUtils.e("isNotchForHuawei", "ret=" + hasNotch);
        }

        return hasNotch;
    }

    private static boolean isMiuiNotch(Context context) {
        // The property must equal "1"; an unset property falls back to "0", which reads as no
        // notch.
        boolean hasNotch = TextUtils.equals("1", getSystemProperty("ro.miui.notch", "0"));
        LogUtils.e("isNotchForMiui", "ret=" + hasNotch);
        return hasNotch;
    }

    private static boolean isOppoNotch(Context context) {
        PackageManager packageManager = null;
        boolean hasNotch = false;
        try {
            packageManager = context.getPackageManager();
            hasNotch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            LogUtils.e("isNotchForOppo", "Exception");
            e.printStackTrace();
        } finally {
            LogUtils.e("isNotchForOppo", "ret=" + hasNotch);
        }
        return hasNotch;
    }

    private static boolean isVivoNotch(Context context) {
        boolean hasNotch = false;
        try {
            // Loaded through the app class loader; on devices without this class the check logs
            // and returns false.
            Class<?> ftFeatureClass = context.getClassLoader().loadClass("android.util.FtFeature");
            Method getFeatureMethod = ftFeatureClass.getMethod("isFeatureSupport", int.class);
            hasNotch = (Boolean) getFeatureMethod.invoke(ftFeatureClass, 32);
        } catch (ClassNotFoundException e) {
            LogUtils.e("isNotchForVivo", "FtFeature ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("isNotchForVivo", "isFeatureSupport NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("isNotchForVivo", "Exception");
            e.printStackTrace();
        } finally {
            LogUtils.e("isNotchForVivo", "ret=" + hasNotch);
        }

        return hasNotch;
    }

    // Vendor-specific notch detection for Android 8.x devices
    public static void detectNotch(Context context) {
        context = context.getApplicationContext();
        // On any other API level this leaves hasNotch unchanged and does not notify NotchUtils.
        if (isAndroidOreo()) {
            // The checks short-circuit in order, so later vendor checks are skipped once one
            // reports a notch.
            hasNotch = isHuaweiNotch(context)
                    || isOppoNotch(context)
                    || isVivoNotch(context)
                    || isMiuiNotch(context);
            OSUtils.NotchUtils.judgeNotch(hasNotch);
        }

    }
}

// Stand-in for blankj utilcode's ScreenUtils, with the fork's isDensityXhigh.
package com.blankj.utilcode.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** True up to xhdpi (at most 320 dpi). */
    public static boolean isDensityXhigh() {
        return Utils.getApp().getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XHIGH;
    }
}

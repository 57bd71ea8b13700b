/*
 * Two small helpers: one checks whether text is blank, the other reads the screen width in pixels
 * from an activity's default display.
 */
package cn.com.quarelor.ldbook.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class CommonUtils {

    /** 空字符串或只有空白时为真 */
    public static boolean isNull(String text) {
        // The text is trimmed first, so a string of only spaces or tabs counts as blank and "  "
        // gives true.
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /** 屏幕宽度（像素） */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

/*
 * Static helpers for copying text with an event record, building a user-agent string, opening the
 * app's settings page, checking runtime permissions and limiting EditText length.
 */
package app.sysutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.widget.EditText;

import app.tracking.EventTracker;

import cn.daltefen.solbevia.app.BaseSpApp;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * app相关工具类
 */

public class AppUtil {


    /**
     * 复制文本到剪切板
     *
     * @param content 要复制的文本
     */
    public static void copyToClipboard(String content) {
        ClipboardUtils.copyText(content);
        /* 复制内容埋点 */
        EventTracker.trackEvent("39");
    }

    public static String getUserAgent() {
        String ua = BaseSpApp.getUA();
        // Appends a fixed product token to the stored user agent; HeaderManager appends a
        // different token, so the two strings differ.
        return ua + " ExampleApp/2.1.1";
    }


    public static void openAppSettings() {
        AppUtils.getAppDetailsSettings(AppUtils.getAppPackageName());
    }

    public static boolean isPermissionPermanentlyDenied(Context context, String permission) {
        // True only when the permission is not granted and the system reports it as always denied.
        return !isPermissionGranted(context, permission) &&
                PermissionUtils.hasAlwaysDeniedPermission(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {

        // Runtime permissions arrived with API 23; before that they are granted at install, so
        // true is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // The double negation is the same as checkPermission returning PERMISSION_GRANTED.
        return !(context.getPackageManager().checkPermission(permission,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED);

    }

    public static void applyMaxEmsAsFilter(EditText editText) {
        // getMaxEms is read before setLengthFilter resets it to -1, so the old ems value becomes
        // the character limit.
        setLengthFilter(editText, editText.getMaxEms(), true);
    }

    public static void setLengthFilter(EditText editText, int length, boolean setMaxEmsToNoLimit) {
        if (editText == null) {
            return;
        }
        // The ems limit is cleared whatever length is; for a positive length setFilters replaces
        // any existing filters with one LengthFilter, while 0 or less leaves the filters as they
        // were.
        editText.setMaxEms(-1);
        if (length > 0) {
            //设置过滤器
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }
}

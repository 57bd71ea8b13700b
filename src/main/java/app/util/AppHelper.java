/*
 * Static helpers for text input, runtime permissions, the app settings page, the web user agent
 * and the clipboard, with no shared state. Two of them build on others: a permission counts as
 * permanently denied only after the plain grant check fails, and the length reset goes through the
 * limit setter.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import cn.daltefen.solbevia.app.BaseSpApp;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PermissionUtils;

public class AppHelper {
    public static void applyEditTextLengthLimit(EditText editText, int maxLength, boolean isNumeric) {
        if (editText == null) {
            return;
        }
        editText.setMaxEms(-1);
        // setFilters replaces every filter already on the field, so any other InputFilter set
        // earlier is dropped; when maxLength is zero or negative the old filters stay as they
        // were.
        if (maxLength > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filters);
        }
    }

    public static void resetEditTextLength(EditText editText) {
        applyEditTextLengthLimit(editText, editText.getMaxEms(), true);
    }

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Before API 23 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission(permission, context.getPackageName());
        return (result != PackageManager.PERMISSION_GRANTED) ? false : true;
    }

    public static boolean isPermissionPermanentlyDenied(Context context, String permission) {
        if (isPermissionGranted(context, permission)) {
            return false;
        }
        // Reached only when the permission is not granted, so a granted permission never counts as
        // permanently denied.
        return PermissionUtils.hasAlwaysDeniedPermission(context, permission);
    }

    public static void openAppSettings() {
        AppUtils.getAppDetailsSettings(AppUtils.getAppPackageName());
    }

    public static String getUserAgentWithAppName() {
        return BaseSpApp.getUA() + " SampleApp/2.0.3";
    }

    public static void copyToClipboard(String content) {
        ClipboardUtils.copyText(content);
        AnalyticsHelper.logEvent("39");
    }
}

// Stand-in for blankj utilcode's AppUtils, with the fork's isInstallApp/getAppDetailsSettings.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo pi = packageInfo(getAppPackageName());
        return pi == null ? "" : pi.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo pi = packageInfo(getAppPackageName());
        return pi == null ? -1 : pi.versionCode;
    }

    public static boolean isInstallApp(String packageName) {
        return packageName != null && !packageName.isEmpty() && packageInfo(packageName) != null;
    }

    /** Opens the system settings page of the package. */
    public static void getAppDetailsSettings(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public static void installApp(File file, String authority) {
        if (file == null || !file.isFile()) {
            return;
        }
        // Always makes a content URI through FileProvider and grants read access, unlike utilcode,
        // which uses a plain file URI below Android 7.0 and adds the read grant only from 7.0 on.
        Uri uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Utils.getApp().startActivity(intent);
    }

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private static PackageInfo packageInfo(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

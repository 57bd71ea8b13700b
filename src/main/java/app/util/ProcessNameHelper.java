/*
 * Tells which of the app's processes the code is running in. It compares the current process name,
 * found by matching this pid among the running processes, with the main process name taken from
 * the package's application info. Each name is cached in a static field after the first successful
 * lookup. A failed lookup returns an empty string, caches nothing, and is tried again on the next
 * call.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class ProcessNameHelper {

    private static final String CHANNEL_PROCESS_SUFFIX = ":channel";

    private static String mainProcessName;

    private static String currentProcessName;

    /**
     * 主进程的进程名都为包名
     */
    public static String getMainProcessName(Context context) {
        if (TextUtils.isEmpty(mainProcessName)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SERVICES);
            } catch (Exception e) {
                new StringBuilder().append("Could not get package info for ").append(context.getPackageName());
                return "";
            }
            mainProcessName = packageInfo.applicationInfo.processName;
            new StringBuilder().append("mainProcess ").append(mainProcessName);
        }

        return mainProcessName;
    }

    public static String getCurrentProcessName(Context context) {
        if (TextUtils.isEmpty(currentProcessName)) {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // When the ActivityManager or its process list is null, no match is found and the
            // method returns an empty string.
            List<ActivityManager.RunningAppProcessInfo> processes =
                    activityManager != null ? activityManager.getRunningAppProcesses() : null;
            ActivityManager.RunningAppProcessInfo myProcess = null;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        myProcess = process;
                        break;
                    }
                }
            }

            if (myProcess == null) {
                new StringBuilder().append("Could not find running process for ").append(pid);
                return "";
            } else {
                currentProcessName = myProcess.processName;
                new StringBuilder().append("myProcess ").append(currentProcessName);
            }
        }

        return currentProcessName;
    }

    public static boolean isMainProcess(Context context) {
        // If both lookups fail, both sides are empty strings and this returns true.
        return TextUtils.equals(getMainProcessName(context), getCurrentProcessName(context));
    }

    public static boolean isChannelProcess(Context context) {
        String mainProcessName = getMainProcessName(context);
        // For example, a main process named x.y gives x.y:channel. If the main name lookup fails,
        // the name compared is just ":channel".
        String channelProcessName = mainProcessName + CHANNEL_PROCESS_SUFFIX;
        return TextUtils.equals(channelProcessName, getCurrentProcessName(context));
    }
}

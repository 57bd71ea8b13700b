// Stand-in for blankj utilcode's CrashUtils, with the fork's setCrashHandleRunnable: an uncaught
// exception is written to a file in the crash folder, the runnable runs, then the default handler.
package com.blankj.utilcode.util;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private static Runnable crashHandleRunnable;

    private CrashUtils() {
    }

    public static void init(File crashDir) {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            FileIOUtils.writeFileFromString(new File(crashDir, "crash_" + time + ".txt"), Log.getStackTraceString(e), false);
            if (crashHandleRunnable != null) {
                crashHandleRunnable.run();
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, e);
            }
        });
    }

    public static void setCrashHandleRunnable(Runnable runnable) {
        crashHandleRunnable = runnable;
    }
}

package app.info;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Reports how long the start took: from the process start to leaving the welcome page.
 */
public class StartupTracker {

    public static void onWelcomeLeave() {
        long millis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        Log.i("StartupTracker", "welcome page left " + millis + " ms after the process started");
    }
}

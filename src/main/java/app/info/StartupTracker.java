package app.info;

import android.os.SystemClock;

/**
 * Startup timing: the moment the welcome screen handed over to the next page.
 */
public class StartupTracker {
    private static long welcomeLeaveTime;

    public static void onWelcomeLeave() {
        welcomeLeaveTime = SystemClock.elapsedRealtime();
    }
}

/*
 * Tests the analytics paths at app start and on leaving the launch screen, each against its own
 * local news API server. The first test stores an unsent log row, initialises analytics and polls
 * up to 20 s until the row is marked sent or removed. The second shows LaunchActivity, taps its ad
 * once the skip button is visible, then pauses and stops it. It then waits for Umeng's event store
 * to gain a "17" row and for one quit-log row dated from the test's start.
 */
package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import cn.daltefen.android.analytics.AnalyticsConfig;
import cn.daltefen.android.analytics.ThepaperAnalytics;
import cn.daltefen.android.analytics.database.AnalyticsDatabase;
import cn.daltefen.android.analytics.database.DataLoggerDao;
import cn.daltefen.android.analytics.database.DataLoggerTable;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.ui.splash.welcome.LaunchActivity;
import com.umeng.commonsdk.service.UMGlobalContext;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Analytics: logs stored but not yet sent go out at the next start and are marked sent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsResendTest {

    @Test
    public void storedLogsAreSentAtStartAndMarkedSent() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        DataLoggerDao logs = ThepaperAnalytics.INSTANCE.getDatabase();
        // A nanoTime string serves as the log time, so `findByLogTime` finds only this test's row.
        String time = String.valueOf(System.nanoTime());
        // The last argument is the status: 0 here, and the test treats 1 as sent.
        logs.insert(new DataLoggerTable(0, time, "{\"log_id\":\"log_1\",\"log_time\":\"" + time + "\"}", 0));

        ThepaperAnalytics.INSTANCE.init(app, new AnalyticsConfig());
        // the app's own start may send it first; a later start then deletes the rows already sent
        long end = System.currentTimeMillis() + 20_000;
        // Ends when the row is gone, its status is 1, or 20 s pass. The row is looked up twice
        // each round.
        while (logs.findByLogTime(time) != null && logs.findByLogTime(time).getStatus() != 1
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        DataLoggerTable row = logs.findByLogTime(time);
        assertTrue("not sent", row == null || row.getStatus() == 1);
    }

    /** A tap on the launch ad is an Umeng event (in the SDK's store once the screen pauses); leaving the app stores a quit log. */
    @Test
    public void theLaunchAdTapIsLoggedAndLeavingTheAppStoresAQuitLog() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        BaseSpApp.setGuideVersion(3);
        String since = String.valueOf(System.currentTimeMillis());
        // Umeng's store is shared by every test in the JVM, so this baseline count is taken first
        // and the tap must raise the count above it.
        int before = launchAdTaps();
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The ad is tapped only after the skip button is visible.
        waitFor(() -> launch.get().countMissButton.getVisibility() == View.VISIBLE);
        launch.get().findViewById(R.id.la_layout_image).performClick();
        launch.pause().stop();
        waitFor(() -> launchAdTaps() > before);
        // Exactly one history row must have a logId at or after the test's start time.
        waitFor(() -> count(AnalyticsDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("select count(*) from table_log_history where logId >= ?", new Object[] {since})) == 1);
    }

    /** Umeng's stored "17" events, in the store of the context the SDK was first set up with (one per test JVM). */
    private static int launchAdTaps() {
        Context context = UMGlobalContext.getAppContext();
        // With no context or no ua.db file yet, the count is 0.
        File umeng = context == null ? null : context.getDatabasePath("ua.db");
        return umeng == null || !umeng.exists() ? 0 : count(SQLiteDatabase.openDatabase(umeng.getPath(), null,
                SQLiteDatabase.OPEN_READONLY).rawQuery("select count(*) from __et where __e = ?", new String[] {"17"}));
    }

    private static int count(Cursor cursor) {
        try (Cursor rows = cursor) {
            // count(*) yields one row, and its first column is the count. Try-with-resources
            // closes the cursor.
            rows.moveToFirst();
            return rows.getInt(0);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, so a condition that is already true returns
        // at once. Otherwise each round fails once 20 s have passed, advances the main looper 20
        // ms and sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 20_000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}

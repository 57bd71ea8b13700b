package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.daltefen.android.analytics.AnalyticsConfig;
import cn.daltefen.android.analytics.ThepaperAnalytics;
import cn.daltefen.android.analytics.database.DataLoggerDao;
import cn.daltefen.android.analytics.database.DataLoggerTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics (issue 11, JG9): logs stored but not yet sent go out at the next start and are marked sent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsResendTest {

    @Test
    public void storedLogsAreSentAtStartAndMarkedSent() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        DataLoggerDao logs = ThepaperAnalytics.INSTANCE.getDatabase();
        String time = String.valueOf(System.nanoTime());
        logs.insert(new DataLoggerTable(0, time, "{\"log_id\":\"log_1\",\"log_time\":\"" + time + "\"}", 0));

        ThepaperAnalytics.INSTANCE.init(app, new AnalyticsConfig());
        // the app's own start may send it first; a later start then deletes the rows already sent
        long end = System.currentTimeMillis() + 20_000;
        while (logs.findByLogTime(time) != null && logs.findByLogTime(time).getStatus() != 1
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        DataLoggerTable row = logs.findByLogTime(time);
        assertTrue("not sent", row == null || row.getStatus() == 1);
    }
}

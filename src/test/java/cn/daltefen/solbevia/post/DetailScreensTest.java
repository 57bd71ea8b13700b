package cn.daltefen.solbevia.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.util.RouterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Detail screens (JC1-JC9) opened as the app routes them, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    @Test
    public void articleShowsBodyRelatedAndHotComments() throws Exception {
        RouterUtils.switchToNewsNorm("10002");
        View screen = open().getWindow().getDecorView();
        waitFor(() -> finishPages(screen).contains("rural schools"));
        waitFor(() -> texts(screen).contains("Good to see school buses"));
        String texts = texts(screen);
        assertTrue(texts, texts.contains("Spring session opens with a focus on rural schools"));
        assertTrue(texts, texts.contains(RuntimeEnvironment.getApplication().getString(R.string.detail_related)));
    }

    @Test
    public void knowledgeShowsItsTextAndPullingPastTheEndOpensTheNext() throws Exception {
        RouterUtils.switchToKnowNorm("10015");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> finishPages(screen).contains("A proposal is a written idea"));
        waitFor(() -> texts(screen).contains("What does a committee do?"));
        activity.findViewById(R.id.nested_scroll_view).scrollTo(0, 100000);
        pullUp(activity.findViewById(R.id.refresh_layout));
        Intent next = waitForStarted();
        assertEquals("10016", next.getStringExtra("key_cont_id"));
    }

    /** A finger pulling the content up past its end. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The screen the app asked to start, created as the system would create it. */
    static Activity open() throws Exception {
        Intent next = waitForStarted();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    static Intent waitForStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits on the condition while the main thread's clock runs as a device's would. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * What the device's web engine does with a loaded page: its client hears that it finished.
     * Returns the pages' HTML.
     */
    static String finishPages(View v) {
        StringBuilder html = new StringBuilder();
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            WebView web = (WebView) v;
            html.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) html.append(finishPages(((ViewGroup) v).getChildAt(i)));
        }
        return html.toString();
    }

    /** The texts shown on screen, '|' between them. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

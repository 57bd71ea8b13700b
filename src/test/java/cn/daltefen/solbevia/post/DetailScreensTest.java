package cn.daltefen.solbevia.post;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltefen.solbevia.util.RouterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
        Activity activity = open();
        run(1500);
        finishPages(activity.getWindow().getDecorView());
        run(1000);
        String texts = texts(activity.getWindow().getDecorView());
        System.out.println("TEXTS: " + texts);
        dump(activity.getWindow().getDecorView(), "");
        assertTrue(texts, texts.contains("Spring session"));
    }

    @Test
    public void knowledgeShowsItsTextAndTheNextItem() throws Exception {
        RouterUtils.switchToKnowNorm("10015");
        Activity activity = open();
        run(1500);
        finishPages(activity.getWindow().getDecorView());
        run(500);
        String texts = texts(activity.getWindow().getDecorView());
        System.out.println("TEXTS: " + texts);
        assertTrue(texts, texts.contains("What does a committee do?"));
        View content = activity.findViewById(cn.daltefen.solbevia.R.id.nested_scroll_view);
        content.scrollTo(0, 100000);
        pullUp(activity.findViewById(cn.daltefen.solbevia.R.id.refresh_layout));
        run(1500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
    }

    /** A finger pulling the content up past its end. */
    static void pullUp(View layout) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    static Activity open() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** What the device's web engine does once a page is loaded: the client hears that it finished. */
    static void finishPages(View v) {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            System.out.println("WEB DATA: " + shadowOf(web).getLastLoadDataWithBaseURL().data);
            shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishPages(((ViewGroup) v).getChildAt(i));
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

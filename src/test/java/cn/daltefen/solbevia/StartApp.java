package cn.daltefen.solbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.daltefen.solbevia.ui.base.Screens;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.splash.welcome.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The README start: the stand-in servers, then the app under Robolectric as a user starts it.
 * Robolectric creates PaperApp from the manifest; the launcher activity shows the privacy policy,
 * which is agreed to by a tap on 同意; the welcome page runs out its countdown (or the guide video ends); on
 * MainActivity the News tab loads its channels and feed from the news API stand-in. The texts on
 * the screen are printed and the screen is written to target/start-main.png.
 * Run alone: mvn -B -o test -Dtest=StartApp (its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServers() throws Exception {
        String newsApi = server.news.NewsApiServer.start(0);
        // AppUrlConfig's host setting: the app asks this server.
        System.setProperty("news.api.url", newsApi);
        say("news API stand-in: " + newsApi);
        try {
            server.oa.OaServers.start(false);
            say("office stand-ins on their configured ports");
            server.im.ImServer im = server.im.ImServer.start(server.im.ImServer.configPort());
            say("IM stand-in on port " + im.port());
        } catch (java.io.IOException e) {
            say("office/IM stand-ins not started here (" + e.getMessage() + ")");
        }
    }

    @Test
    public void start() throws Exception {
        say("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // A device draws a frame every 16 ms as its clock runs (by default Robolectric draws the next
        // frame at once, so a running animation, such as the feed's refresh header, never lets the
        // main looper go idle).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        Activity current = shown.get();
        run(500);
        printScreen("launch", current);

        DialogFragment privacy = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager()
                .findFragmentByTag("PrivacyPolicyDialog");
        if (privacy != null) {
            printTexts("privacy policy", privacy.getDialog().getWindow().getDecorView());
            say("tap 同意 on the privacy policy");
            Screens.tap(privacy.getDialog().findViewById(R.id.know));
        }

        // Welcome countdown (5 s), ad or guide video: follow the screens the app opens.
        long deadline = System.currentTimeMillis() + 40_000;
        while (!(current instanceof MainActivity) && System.currentTimeMillis() < deadline) {
            run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                say("-> " + type.getSimpleName());
                // as on a device, the screen left pauses, the next shows, then the one left stops
                ActivityController<? extends Activity> left = shown.pause();
                shown = Robolectric.buildActivity(type, next).setup();
                left.stop();
                current = shown.get();
                printScreen(type.getSimpleName(), current);
            }
        }
        if (!(current instanceof MainActivity)) {
            throw new AssertionError("MainActivity was not reached; last screen " + current);
        }
        // The News tab asks the server for its channels, then the first channel's feed.
        run(4000);
        printScreen("MainActivity", current);
        File png = new File("target/start-main.png");
        writePng(current.getWindow().getDecorView(), png);
        say("screen written to " + png.getAbsolutePath());
    }

    private static final long T0 = System.currentTimeMillis();

    private static void say(String line) {
        System.out.printf("[start %5.1fs] %s%n", (System.currentTimeMillis() - T0) / 1000.0, line);
    }

    /** Lets the app run for about ms: real time for its worker threads, the main looper alongside. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printScreen(String name, Activity activity) {
        printTexts(name, activity.getWindow().getDecorView());
    }

    private static void printTexts(String name, View root) {
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        say("---- " + name + " ----");
        for (String text : texts) {
            say("  " + text);
        }
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

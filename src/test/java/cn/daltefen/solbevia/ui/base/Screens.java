package cn.daltefen.solbevia.ui.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.session.LoginSession;

import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as a user does: the screen the app starts comes to the front and the
 * one below pauses (as on a device, so only the front screen receives the app's events); the app
 * runs on its own threads while the main looper turns.
 */
public final class Screens {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Logs in through the app's login request and session. */
    static void login(String mobile, String password) {
        AtomicReference<Login> result = new AtomicReference<>();
        RemoteDataSource.getInstance().loginRequest(mobile, password, "", "").subscribe(result::set);
        waitFor(() -> result.get() != null);
        LoginSession.login(result.get().getUserInfo());
        assertTrue(LoginSession.isLoggedIn());
    }

    /** The screen the app has just started, brought to the front. */
    Activity open() {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        if (!stack.isEmpty()) stack.peek().pause().stop();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.get().getComponent().getClassName()).asSubclass(Activity.class), next.get());
            stack.push(controller.setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return stack.peek().get();
    }

    /** Closes the front screen; the one below comes back. */
    Activity back() {
        stack.pop().pause().stop().destroy();
        return stack.isEmpty() ? null : stack.peek().restart().resume().get();
    }

    void closeAll() {
        while (!stack.isEmpty()) back();
    }

    /** The dialog fragment with tag shown by any fragment of activity. */
    static <T extends Fragment> T dialog(Activity activity, Class<T> type) {
        AtomicReference<Fragment> found = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Fragment d = f.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
                if (d != null && d.isResumed()) found.set(d);
            }
            return found.get() != null;
        });
        return type.cast(found.get());
    }

    /** The item titled title of the popup menu shown last. */
    static View menuItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        View item = find(popup.getContentView(), title);
        assertNotNull(title, item);
        return item;
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        run(100);
    }

    /**
     * Taps view as a finger does: a touch down and up at the centre of its place on its window (the
     * activity's or the dialog's), so a view with no size or off the screen can't be tapped.
     */
    public static void tap(View view) {
        assertNotNull(view);
        run(50);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0 && view.isShown());
        assertTrue(view + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        run(100);
        // a list or grid clicks its item only once the cell has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The clickable view around the first shown text equal to text, after waiting for it. */
    static View textView(Activity activity, String text) {
        try {
            waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    static View find(View root, String text) {
        View v = first(root, text);
        while (v != null && !v.isClickable() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    static View first(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Lets the app work until condition holds (at most 60 s: a loaded CI machine); condition is asked once per turn. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            if (condition.getAsBoolean()) return;
            run(50);
        }
        throw new AssertionError("timed out");
    }

    public static void run(long ms) {
        for (long t = 0; t < ms; t += 25) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}

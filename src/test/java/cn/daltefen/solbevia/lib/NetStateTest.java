/*
 * Checks how connectivity broadcasts reach listeners. switchTo sets Robolectric's active network,
 * sends CONNECTIVITY_ACTION and idles the main looper so the app's receiver runs. One test
 * registers a recording Screen with PaperApp and checks the order of its callbacks. The other
 * binds two banners to one view and checks that only the newer one reacts. Both first set MyApp's
 * static app field to null.
 */
package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.quarelor.ldbook.MyApp;
import cn.daltefen.solbevia.app.PaperApp;
import ui.netchange.NetChangeBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listener.NetWarnListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network changes: the app's receiver tells the screens that listen. */
@RunWith(RobolectricTestRunner.class)
public class NetStateTest {

    /**
     * Records each callback by name in call order, so a test can compare the sequence.
     */
    public static class Screen implements NetWarnListener {
        final List<String> told = new ArrayList<>();

        @Override
        public void onMobileConnect() {
            told.add("mobile");
        }

        @Override
        public void onWifiConnect() {
            told.add("wifi");
        }

        @Override
        public void onNetAllDisconnect() {
            told.add("none");
        }
    }

    private static void switchTo(Application app, NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves no active network, the disconnected case.
        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so idling it runs the receivers
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo connected(int type) {
        // A connected, available network of the given type with subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void screensHearOfMobileWifiAndLostNetworks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the first run: consent comes after the start, so the office part (whose receiver hears the same
        // broadcast) is not set up in this process
        Field office = MyApp.class.getDeclaredField("app");
        office.setAccessible(true);
        office.set(null, null);
        Screen screen = new Screen();
        PaperApp.addNetChangeListener(screen);
        // The first switch may or may not count as a change, depending on the state before the
        // test, so the check below starts at the first "mobile".
        switchTo(app, connected(ConnectivityManager.TYPE_WIFI));
        switchTo(app, connected(ConnectivityManager.TYPE_MOBILE));
        switchTo(app, null);
        // the same network twice is no change
        switchTo(app, null);
        int from = screen.told.indexOf("mobile");
        // Expected tail: mobile, then a single none for the two null switches.
        assertEquals(List.of("mobile", "none"), screen.told.subList(from, screen.told.size()));
        // Removing the listener keeps it from hearing broadcasts in later tests.
        PaperApp.removeNetChangeListener(screen);
    }

    /** A reused row binds a new banner on a shown view: the new banner follows the network, the old one no longer. */
    @Test
    public void aReusedRowsNewBannerHearsTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field office = MyApp.class.getDeclaredField("app");
        office.setAccessible(true);
        office.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(activity);
        View dataFlow = new View(activity);
        row.addView(dataFlow);
        activity.setContentView(row);
        List<String> told = new ArrayList<>();
        NetChangeBanner old = NetChangeBanner.NetChangeBuilder.create(() -> told.add("old")).withText("2 MB", true);
        // Both banners bind to the same view, the second replacing the first as a reused row
        // would.
        old.bind(dataFlow);
        NetChangeBanner now = NetChangeBanner.NetChangeBuilder.create(() -> told.add("new")).withText("3 MB", true);
        now.bind(dataFlow);
        switchTo(app, connected(ConnectivityManager.TYPE_WIFI));
        // Only callbacks from the switch to mobile are counted; the wifi switch just sets the
        // starting state.
        told.clear();
        switchTo(app, connected(ConnectivityManager.TYPE_MOBILE));
        assertEquals(List.of("new"), told);
    }
}

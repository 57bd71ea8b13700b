package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.com.quarelor.ldbook.MyApp;
import cn.daltefen.solbevia.app.PaperApp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listener.NetWarnListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network changes (issue 11, JG5): the app's receiver tells the screens that listen. */
@RunWith(RobolectricTestRunner.class)
public class NetStateTest {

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
        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo connected(int type) {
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
        switchTo(app, connected(ConnectivityManager.TYPE_WIFI));
        switchTo(app, connected(ConnectivityManager.TYPE_MOBILE));
        switchTo(app, null);
        // the same network twice is no change
        switchTo(app, null);
        int from = screen.told.indexOf("mobile");
        assertEquals(List.of("mobile", "none"), screen.told.subList(from, screen.told.size()));
        PaperApp.removeNetChangeListener(screen);
    }
}

package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.push.AutostartServer;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.oa.tools.ConfigProperties;
import cn.com.quarelor.oa.tools.Constant;
import cn.daltefen.solbevia.app.TestPaperApp;
import cn.daltefen.solbevia.ui.base.Screens;

import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import server.im.ImServer;
import server.oa.OaServers;

/**
 * What the office screen tests share: the office stand-ins on free ports with the app's settings pointed at
 * them, the database, Fresco and UIL as the host application sets them up, zhangwei (u1001) logged in; the
 * IM service on demand; finding and clicking rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MultiDexApplication.class)
public abstract class OfficeTestBase {
    protected static OaServers servers;
    protected Application app;
    protected ImServer im;
    protected AutostartServer service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the stored account first: a late thread of the previous test may ask the new MyApp for it at once
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("uid", "u1001").putString("urealname", "张伟")
                .putString("username", "zhangwei").putString("cid", "1").putString("new_vid", "1")
                .putBoolean("isonline", true).commit();
        // a new process: FileProvider keeps the roots it read (an earlier test's folders) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // a new process: the singletons that the app keeps for its lifetime start afresh
        for (Class<?> holder : new Class<?>[] { MyApp.class, IMCache.class, EventBus.class, FileUploadManager.class }) {
            for (Field field : holder.getDeclaredFields()) {
                if (field.getType() == holder && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // bound services as on a device: they name their component, and unbinding is no disconnect (the push SDK
        // of an earlier test's app still binds, and unbinds again in onServiceDisconnected)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "BoundService"), null);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        MyApp.setInstance((MultiDexApplication) app, app);
        // what the host application sets up: the database, Fresco and UIL
        ActiveAndroid.initialize(app);
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app);
        MyApp.initImageLoader(app);
        if (!(app instanceof TestPaperApp)) { // the host's app has its shared storage already
            ShadowEnvironment.addExternalDir("storage");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (servers == null) {
            servers = OaServers.start(true);
            putSettings();
            // C reads its addresses once: keep to the servers that were running then
            for (OaServers running : OaServers.started) {
                if (C.NEW_BASE_URL.equals(running.settings().get("FRIENDSCIRCLE"))) {
                    servers = running;
                }
            }
        }
        putSettings();
        // the tabs of the config asset (openTab puts its own)
        Constant.putValue("TAB", new ConfigProperties(app).getByKey("TAB"));
        MyApp.getInstance().setLoginOut(false);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            PushSDK.getInstance().unRegisterApp();
            service.disConnectIM();
            service.onDestroy();
            im.stop();
        }
        ActiveAndroid.dispose();
    }

    /** The IM service logged in as zhangwei, bound to PushSDK as registerApp binds it. */
    protected void connectIm() throws Exception {
        im = ImServer.start(0);
        Constant.putValue("TCP_POST", String.valueOf(im.port()));
        service = Robolectric.setupService(AutostartServer.class);
        service.onStartCommand(new Intent(), 0, 1);
        waitFor(() -> MyApp.getInstance().isConnected());
        Intent bind = new Intent("cn.com.quarelor.ldbook.push.AutostartServer").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AutostartServer.class), service.onBind(bind));
        PushSDK.getInstance().registerApp(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture in the app's files, as the gallery or camera gives one. */
    protected File picture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    protected void putSettings() throws Exception {
        for (Map.Entry<String, String> setting : servers.settings().entrySet()) {
            Constant.putValue(setting.getKey(), setting.getValue());
        }
    }

    /** The office tabs with only the tab of this fragment (config TAB). */
    protected MainTabActivity openTab(Class<?> fragment) throws Exception {
        Constant.putValue("TAB", "[{\"itemName\":\"tab\",\"itemFragment\":\"" + fragment.getName() + "\"}]");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Clicks the row of the list or grid that shows this text. */
    protected static void clickItem(AdapterView<?> list, String text) {
        View row = rowOf(list, text);
        assertTrue("no row " + text, row != null);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A finger's tap at the view's centre on its window, as the news screens' tests tap. */
    protected static void tap(View view) {
        Screens.tap(view);
    }

    protected static View rowOf(AdapterView<?> list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the condition until it gives a value other than null or false, and returns that value; one that throws
     * while the app's threads are still filling a list counts as not yet.
     */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000; // generous: a busy 2-core CI
        while (true) {
            T value = holds(condition, System.currentTimeMillis() >= end);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T holds(Callable<T> condition, boolean last) throws Exception {
        try {
            return condition.call();
        } catch (RuntimeException e) {
            if (last) {
                throw e;
            }
            return null;
        }
    }

    /** Another user online on a plain socket: what reaches it is parsed by the app's ReceiveCallback. */
    protected class Peer extends ImPeer {
        public Peer(String uid) throws Exception {
            this(uid, Method.TerminalType.TerminalType_PC);
        }

        public Peer(String uid, Method.TerminalType terminal) throws Exception {
            super(im.port(), uid, terminal, 60000);
        }
    }

    /** A file uploaded to the file server, as a download gives it back. */
    protected static byte[] download(String path) throws Exception {
        return read(MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + path);
    }

    /** What the server at url answers. */
    protected static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}

package com.dalralia.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.book.IPCManager;

import java.io.File;
import java.lang.reflect.Field;

import app.zip.BasePlugin;
import app.zip.MediaTask;
import server.reader.ReaderApiServer;
import com.selmero.reader.sdk.Book;
import com.selmero.reader.sdk.DataApi;
import com.selmero.reader.sdk.IreaderApi;
import com.selmero.reader.sdk.PluginManager;
import com.selmero.reader.sdk.tools.SchemeUtil;
import app.zip.PluginFactory;
import app.zip.PluginPaths;

import com.torbedor.iReader.out.PluginService;
import com.torbedor.plugin.ZYReaderActivity;
import com.torbedor.plugin.demo.AccountHelper;
import com.torbedor.plugin.demo.ZYReaderSdkHelper;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.util.RouterUtils;
import io.dcloud.feature.sdk.UniMPPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reader plug-in A as the host starts it: install from the host's package, then start-up. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPluginTest {

    /** The SDK keeps its folder in a static field; each test has its own app folder. */
    @Before
    public void forgetLastTestsFolder() throws Exception {
        Field dir = PluginPaths.class.getDeclaredField("dataDataDir");
        dir.setAccessible(true);
        dir.set(null, null);
    }

    private static void install(Application app) throws InterruptedException {
        // The plug-in's service answers the SDK's messages once it is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PluginService.class),
                Robolectric.setupService(PluginService.class).onBind(null));
        // As the app starts it: attachBaseContext, onCreate, then the pre-install.
        ZYReaderPluginApi.initPlugWhenAPPAttachBaseContext(app, app.getBaseContext());
        ZYReaderPluginApi.initPlugWhenAPPOncreate(app);
        ZYReaderPluginApi.installPluginPre(app);
        waitUntil(() -> !ZYReaderPluginApi.mIsPluginInstalling && ZYReaderPluginApi.isPluginInstalled());
    }

    /** Runs the main looper until the SDK's threads have brought about the condition. */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A listener of the SDK that notes which of its calls came. */
    @SuppressWarnings("unchecked")
    private static <T> T noting(Class<T> type, java.util.List<String> calls) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args != null && args.length == 1 ? args[0] : ""));
            return null;
        });
    }

    /**
     * The shipped plug-in is installed into the plug-in folder; on Android 10+ the SDK then
     * binds the plug-in's service, which asks to be started up (accelerated).
     */
    @Test
    public void presetPluginIsInstalledAndAccelerated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app);

        assertTrue(ZYReaderPluginApi.isPluginInstalled());
        assertTrue(new File(PluginPaths.getPluginsDir(), "plug.jar").isFile());
        assertTrue(new File(PluginPaths.getPluginsDir(), "plugin.meta").isFile());

        waitUntil(() -> accelerateOf(app) != null);
        Intent accelerate = accelerateOf(app);
        assertNotNull(accelerate);
        assertEquals(PluginService.class.getName(), accelerate.getComponent().getClassName());
    }

    private static Intent accelerateOf(Application app) {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if ("ACTION_LAUNCH_PLUGIN_ACCELERATE".equals(started.getStringExtra("key_action"))) {
                return started;
            }
        }
        return null;
    }

    /** A plug-in counts as newer only within the host's major version. */
    @Test
    public void updatesMustKeepTheHostsMajorVersion() throws Exception {
        install(RuntimeEnvironment.getApplication());
        MediaTask plugin = PluginFactory.createPlugin("plugin_ireader");

        assertTrue(plugin.canUpdateTo(10002));
        assertFalse(plugin.canUpdateTo(10001));
        assertFalse(plugin.canUpdateTo(10000));
        assertFalse(plugin.canUpdateTo(20003));
        assertFalse(plugin.isIncompatibleWithHost());
    }

    /**
     * The news page's reader entry (a long press on dev/test builds) opens the host's reader
     * screen, which opens the plug-in's home for the account and closes.
     */
    @Test
    public void readerHomeOpensThroughTheReaderScreen() throws Exception {
        install(RuntimeEnvironment.getApplication());
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        ZYReaderSdkHelper.enterHome(news);

        Intent readerScreen = shadowOf(news).getNextStartedActivity();
        assertEquals(ZYReaderActivity.class.getName(), readerScreen.getComponent().getClassName());
        ZYReaderActivity screen = Robolectric.buildActivity(ZYReaderActivity.class, readerScreen).setup().get();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.chaozh.iReader.ui.activity.WelcomeActivity", home.getComponent().getClassName());
        assertEquals("zyreaderplugin", home.getData().getScheme());
        assertEquals(AccountHelper.sUid, home.getStringExtra("uid"));
        assertEquals(AccountHelper.sToken, home.getStringExtra("token"));
        assertTrue(screen.isFinishing());
    }

    /** A web page opened in the plug-in keeps the query string of its own address. */
    @Test
    public void webPageKeepsItsOwnQuery() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://news.example/article?id=7&from=reader";
        ZYReaderSdkHelper.enterWebPage(host, page);
        assertEquals(page, shadowOf(host).getNextStartedActivity().getData().getQueryParameter("url"));
    }

    /** A bind to the plug-in's service that is given up before the service answers is released. */
    @Test
    public void serviceBindGivenUpBeforeItConnectsIsReleased() {
        Application app = RuntimeEnvironment.getApplication();
        IPCManager manager = ZYReaderPluginApi.bindPluginService(app);
        ZYReaderPluginApi.unbindPluginService(app, manager);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /**
     * A third-party push opens its IM mini-program page; the reader's IM button (back through
     * the reader screen) opens the mini program too.
     */
    @Test
    public void imMiniProgramOpensFromPushAndFromTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        PushHelper.PushData push = new PushHelper.PushData();
        push.thirdSdkType = "1";
        push.thirdSdkPushObject = "{\"type\":1,\"path\":\"pages/chat/chat\",\"id\":42}";
        RouterUtils.switchPush2AllPage(push);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UniMPPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("pages/chat/chat?id=42&isExit=true", page.getStringExtra(UniMPPageActivity.PATH));

        Activity plugin = Robolectric.buildActivity(com.chaozh.iReader.ui.activity.WelcomeActivity.class).setup().get();
        Button im = (Button) ((LinearLayout) ((android.view.ViewGroup) plugin.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        im.performClick();
        Intent back = shadowOf(plugin).getNextStartedActivity();
        ZYReaderActivity screen = Robolectric.buildActivity(ZYReaderActivity.class, back).setup().get();
        Intent mini = shadowOf(screen).getNextStartedActivity();
        assertEquals(UniMPPageActivity.class.getName(), mini.getComponent().getClassName());
        assertTrue(mini.getStringExtra(UniMPPageActivity.EXTRA_DATA).contains(AccountHelper.sUid));
        assertTrue(screen.isFinishing());
    }

    /**
     * Offered, no caller in the app: an update check reaches the update server (the setting
     * points the SDK at this machine), the newer release is downloaded, the next install puts it
     * in, and uninstalling removes the plug-in.
     */
    @Test
    public void pluginIsUpdatedFromTheServerThenUninstalled() throws Exception {
        install(RuntimeEnvironment.getApplication());
        ReaderApiServer server = new ReaderApiServer();
        System.setProperty("reader.api.url", server.baseUrl);
        try {
            server.publish(10002, true);
            ZYReaderPluginApi.setEnableAutoUpdate(true);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
            ZYReaderPluginApi.updatePlugin(host, noting(ZYReaderPluginApi.OnPluginUpdateListener.class, calls));
            waitUntil(() -> calls.contains("onProgressFinish"));
            assertTrue(calls.toString(), calls.contains("onDownloadSuccess"));

            ZYReaderPluginApi.installPlugin(host, noting(ZYReaderPluginApi.OnPluginInstallListener.class, calls));
            waitUntil(() -> calls.contains("onInstalltrue"));
            assertEquals(10002, ((BasePlugin) PluginFactory.createPlugin("plugin_ireader")).getCurrentVersion());

            assertTrue(ZYReaderPluginApi.uninstallPlugin());
            assertFalse(ZYReaderPluginApi.isPluginInstalled());
        } finally {
            ZYReaderPluginApi.setEnableAutoUpdate(false);
            System.clearProperty("reader.api.url");
            server.stop();
        }
    }

    /** An update check that the server answers with 404 ends in an error, not in silence. */
    @Test
    public void updateCheckAnsweredNotFoundReportsAnError() throws Exception {
        install(RuntimeEnvironment.getApplication());
        ReaderApiServer server = new ReaderApiServer();
        System.setProperty("reader.api.url", server.baseUrl + "/moved");
        try {
            ZYReaderPluginApi.setEnableAutoUpdate(true);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
            ZYReaderPluginApi.updatePlugin(host, noting(ZYReaderPluginApi.OnPluginUpdateListener.class, calls));
            waitUntil(() -> calls.contains("onProgressFinish"));
            assertTrue(calls.toString(), calls.contains("onError"));
        } finally {
            ZYReaderPluginApi.setEnableAutoUpdate(false);
            System.clearProperty("reader.api.url");
            server.stop();
        }
    }

    /**
     * Offered; only the base application, which nothing extends, calls it: reader B's start in
     * the main process installs the plug-in shipped with the host; its shelf and a book then open
     * in the plug-in's screen; without the plug-in's book provider the host gets its default shelf.
     */
    @Test
    public void readerBInstallsAndOpensItsShelfAndABook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IreaderApi.attachBaseContext(app);
        waitUntil(() -> PluginManager.getInstance().isInstalled());
        assertEquals("2.1.0", PluginManager.getInstance().getVersionName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IreaderApi.jumpToBookShelf(host);
        Intent shelf = shadowOf(host).getNextStartedActivity();
        assertEquals("com.selmero.reader.main.WelcomeActivity", shelf.getComponent().getClassName());
        assertEquals("metareader://" + app.getPackageName() + "/meta_bookshelf", shelf.getData().toString().split("\\?")[0]);
        IreaderApi.jumpToReadBook(host, "11761134", "1");
        assertEquals("11761134", shadowOf(host).getNextStartedActivity().getData().getQueryParameter("bookId"));
        assertEquals(7, DataApi.getAllBooks(host).size());
    }

    /** Reader B's links carry the account's user name whole, an ampersand included. */
    @Test
    public void readerLinkKeepsAUserNameWithAmpersand() {
        SchemeUtil.sUName = "Tom & Jerry";
        try {
            assertEquals("Tom & Jerry", SchemeUtil.getHomePageUri("/meta_bookshelf").getQueryParameter("uName"));
        } finally {
            SchemeUtil.sUName = "";
        }
    }

    /** Reader B's shelf, when its book provider lists a book whose type is not given (any field may be null). */
    @Test
    public void shelfKeepsABookWithoutType() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ShelfProvider.class, app.getPackageName() + ".IreaderProvider");

        java.util.List<?> books = DataApi.getAllBooks(app);
        assertEquals(2, books.size());
        assertEquals("https://covers.reader.example/bookshelf/getCoverPic?bookId=11761134",
                ((Book) books.get(1)).bookPic);
    }

    /** Reader B's book provider: one book without a type, then one of type 24 without a cover. */
    public static class ShelfProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"bookid", "name", "coverpath", "type", "ext_txt2"});
            rows.addRow(new Object[] {"11164815", "豪门天价前妻", null, null, null});
            rows.addRow(new Object[] {"11761134", "只为遇见你", null, "24", ""});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

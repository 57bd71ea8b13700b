package cn.daltefen.solbevia.app;

import android.content.ComponentName;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What Robolectric creates for the manifest's PaperApp (it picks "Test" + the application's name
 * from the test classes): the app itself, plus two things a device build has and the JVM lacks.
 * A device always names the native library folder, which SoLoader (started by Fresco) reads. And
 * the app's build runs ARouter's register plugin, which writes the route tables' register calls
 * into LogisticsCenter (its dex scan finds nothing in a JVM): the same calls are made here, before
 * ARouter.init, for the tables of arouter-api and of the app. A bound service on a device always
 * reports its component name (the push SDK logs it); Robolectric's default reports none.
 * A process starts ARouter once, but Robolectric keeps the library's statics from test to test:
 * its init flags and cached routes are reset, so that each test's app is the router's context.
 */
public class TestPaperApp extends PaperApp {

    static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        registerRoutes();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, "BoundService"), null);
        super.onCreate();
    }

    static void registerRoutes() {
        try {
            for (Class<?> router : new Class<?>[] {ARouter.class,
                    Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = router.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter tables", e);
        }
    }
}

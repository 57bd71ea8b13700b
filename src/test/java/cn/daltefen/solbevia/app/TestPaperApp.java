package cn.daltefen.solbevia.app;

import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.torbedor.iReader.out.PluginService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;

/**
 * What Robolectric creates for the manifest's PaperApp (it picks "Test" + the application's name
 * from the test classes): the app itself, plus two things a device build has and the JVM lacks.
 * A device always names the native library folder, which SoLoader (started by Fresco) reads. And
 * the app's build runs ARouter's register plugin, which writes the route tables' register calls
 * into LogisticsCenter (its dex scan finds nothing in a JVM): the same calls are made here, before
 * ARouter.init, for the tables of arouter-api and of the app. A bound service on a device always
 * reports its component name (the push SDK logs it); Robolectric's default reports none. Unbinding on a
 * device is no disconnect; Robolectric's default answers it with one, and the push SDK unbinds again in
 * onServiceDisconnected: a loop on the main looper that ran out of heap after a few minutes. The reader
 * plug-in's service, declared in the app's own manifest, answers its binding with its own messenger. A device
 * always has its shared storage (the office login asks Environment.isExternalStorageManager about it).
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
        ShadowEnvironment.addExternalDir("storage");
        registerRoutes();
        freshProcessStatics();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, "BoundService"), null);
        Shadows.shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent plugin = new Intent().setClassName(this, PluginService.class.getName());
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(plugin,
                plugin.getComponent(), Robolectric.setupService(PluginService.class).onBind(plugin));
        super.onCreate();
    }

    /**
     * A device runs onCreate once per process; Robolectric runs it per test in one JVM. Statics that
     * the app's start sets once are put back as a new process has them: Glide's view-tag lock and
     * ARouter's init state (else navigation keeps the first test's application), the default EventBus, the crash
     * handler chain and utilcode's app (its preference files, activity list).
     */
    private static final Thread.UncaughtExceptionHandler JVM_CRASH_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    static void freshProcessStatics() {
        // the crash handlers chain to the handler they find: a new process finds the JVM's own
        Thread.setDefaultUncaughtExceptionHandler(JVM_CRASH_HANDLER);
        try {
            setStatic(Class.forName("com.bumptech.glide.request.target.ViewTarget"), "isTagUsedAtLeastOnce", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            // screens an earlier test left open stay subscribed to the old bus, not to the new process's
            setStatic(Class.forName("org.greenrobot.eventbus.EventBus"), "defaultInstance", null);
            // the screens a process has: none yet
            Class<?> tracker = Class.forName("app.activity.ActivityTracker");
            for (String list : new String[] {"activityStack", "trackableActivities", "sessionKeys"}) {
                clearStatic(tracker, list);
            }
            setStatic(tracker, "currentActivityRef", null);
            setStatic(tracker, "startedCount", 0);
            setStatic(tracker, "inBackground", false);
            // the tap guard keeps times of the clock, which starts again with each test
            java.lang.reflect.Constructor<?> queue = Class.forName("util.throttle.BoundedQueue").getDeclaredConstructor(int.class);
            queue.setAccessible(true);
            setStatic(Class.forName("util.throttle.RepeatCallGuard"), "recentCalls", queue.newInstance(20));
            // a player release an earlier test left unfinished (its end runs on the main looper) is not this process's
            setStatic(Class.forName("com.bratetia.player.core.MediaPlayerImpl"), "IJK_RELEASING", false);
            setStatic(Class.forName("com.bratetia.player.core.MediaPlayerImpl"), "IJK_NEED_PREPARE", false);
            // nor is the read-aloud service an earlier test bound
            setStatic(Class.forName("audio.AudioPlayerManager"), "instance", null);
            // utilcode's app, activity list and open preference files are this test's, not the last one's
            setStatic(Class.forName("com.blankj.utilcode.util.Utils"), "app", null);
            clearStatic(Class.forName("com.blankj.utilcode.util.Utils"), "ACTIVITIES");
            clearStatic(Class.forName("com.blankj.utilcode.util.SPUtils"), "INSTANCES");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("process statics", e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof java.util.Map) {
            ((java.util.Map<?, ?>) value).clear();
        } else {
            ((java.util.Collection<?>) value).clear();
        }
    }

    static void registerRoutes() {
        try {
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

/*
 * Sets up the application process: the plugin API at attachBaseContext, then the libraries every
 * process needs (utilities, Fresco, crash handler, ActiveAndroid, connectivity receiver, image
 * loader) at the start of onCreate. Once the privacy guide is agreed, third-party SDKs start and
 * every process except the main one returns early; before that, the process check is skipped and
 * each process runs the rest. The rest sets up routing, the fragment stack, activity tracking and
 * audio, then the subclass's initBusiness, album, deep links and analytics. Static helpers query
 * ActivityTracker to decide whether a welcome screen is due.
 */
package cn.daltefen.solbevia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.service.ActionBarService;
import cn.com.quarelor.ldbook.service.NetworkChange;
import cn.com.quarelor.ldbook.util.CrashHandler;
import cn.daltefen.android.analytics.AnalyticsConfig;
import cn.daltefen.android.analytics.ThepaperAnalytics;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.splash.guide.GuideActivity;
import cn.daltefen.solbevia.ui.splash.welcome.LaunchActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.util.ReflectionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalralia.plug.api.ZYReaderPluginApi;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import me.yokeyword.fragmentation.Fragmentation;

import album.GlideAlbumLoader;

import app.activity.ActivityTracker;
import app.info.ActivityLifecycleTracker;
import app.util.AppInitializer;
import app.util.BuildFlavors;
import app.util.NotchHelper;
import app.util.ProcessNameHelper;
import app.util.StethoHelper;
import app.util.TbsInitializer;

import audio.AudioPlayerManager;

import prefs.store.AppPrefs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

abstract class BaseApplication extends MultiDexApplication {
    public static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Both are assigned at the start of onCreate and stay null before it, so static helpers that
     * read appContext need onCreate to have run.
     */
    public static Application appContext;
    public static Context mContext;

    public static boolean welcomeSdkInit = false;

    /**
     * Custom services returned by getSystemService; filled in onCreate, so earlier lookups fall
     * through to the framework.
     */
    private final Map<String, Object> services = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Debug mode is set before the plugin is initialised so that the init call sees it.
        ZYReaderPluginApi.setDebugMode(BuildFlavors.isDevOrTestBuild());
        ZYReaderPluginApi.initPlugWhenAPPAttachBaseContext(this, base);
    }

    public static boolean isInBackground() {
        return ActivityTracker.isInBackground();
    }

    /**
     * A name found in services returns its registered object, and any other name goes to the
     * framework; onCreate registers only the action bar service key.
     */
    @Override
    public Object getSystemService(String name) {
        if (services != null && services.containsKey(name)) {
            return services.get(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        mContext = this.getApplicationContext();
        Utils.init(BaseApplication.this);
        Fresco.initialize(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());

        // 集成ActiveAndroid数据库框架
        ReflectionUtils.getMetaData(BaseApplication.this, "CUSTOMIZED");
        ActiveAndroid.initialize(this);

        IntentFilter mFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(NetworkChange.getInstance(), mFilter);
        services.put("cn.com.quarelor.im.action_bar_service", new ActionBarService(this));

        initImageLoader(getApplicationContext());

        // Consent branch: a channel process gets push and stats setup and stops, and any other
        // non-main process stops right after the SDK setup.
        if (AppPrefs.hasAgreePrivacyPolicyGuide()) {
            AppInitializer.initThirdPartySdks(this);
            final boolean MAIN_PROCESS = ProcessNameHelper.isMainProcess(appContext);
            if (ProcessNameHelper.isChannelProcess(appContext)) {
                AppInitializer.initPushAndStats(this);
                return;
            }
            if (!MAIN_PROCESS) {
                return;
            }
        }

        final boolean DEBUG = BuildFlavors.isDevBuild();

        StethoHelper.initStetho(this);

        if (DEBUG) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(this);

        Fragmentation.builder()
                .stackViewMode(2)
                .debug(DEBUG)
                .install();

        ActivityTracker.register(this);
        AudioPlayerManager.init(this);

        initBusiness();

        // Second consent check through BaseSpApp; without consent the TBS sensitive APIs are
        // disabled instead of initialising welcome SDKs and TBS.
        if (BaseSpApp.getHasAgreePrivacyPolicyGuide()) {
            AppInitializer.initWelcomeSdks(this);
            TbsInitializer.initTbsIfPermitted(appContext);
        } else {
            TbsInitializer.disableSensitiveApi();
        }

        NotchHelper.initNotch(appContext);

        initAlbum(this);

        // willRestoreScene returns PaperLinkActivity for every MobLink scene, so all deep links
        // open there.
        MobLink.setRestoreSceneListener(new SceneRestoreListener());

        //init analytics
        AnalyticsConfig config = new AnalyticsConfig();
        // Debug is on in every build except the product build; logging follows a separate build
        // flag.
        config.setDebug(!BuildFlavors.isProductBuild());
        config.setOpenLog(BuildFlavors.isNotProductBuildFlag());
        ThepaperAnalytics.INSTANCE.init(this, config);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    private void initAlbum(Context context) {
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(new GlideAlbumLoader())
                .setLocale(Locale.getDefault())
                .build());
    }

    /**
     * 需要应用欢迎页且欢迎页未被注入时才展示欢迎页
     */
    public static boolean needShowWelcome() {
        // Example: the session expired while MainActivity is open, so apply is true and inject is
        // false, and the welcome screen is shown.
        return needApplyWelcome() && !needInjectWelcome();
    }

    public static boolean needApplyWelcome() {
        boolean noActivity = ActivityTracker.getTrackableActivities().isEmpty();
        boolean hasGuide = ActivityTracker.hasActivity(GuideActivity.class);
        // && binds tighter than ||: with no tracked activity the result is true; otherwise it
        // needs an expired session and no open GuideActivity.
        return noActivity || overOneHourInBg() && !hasGuide;

    }

    public static boolean overOneHourInBg() {
        return ActivityTracker.isSessionExpired();
    }

    /**
     * True while a welcome or launch screen is open but MainActivity is not yet, meaning the
     * welcome flow is already running.
     */
    public static boolean needInjectWelcome() {
        boolean hasWelcome = ActivityTracker.hasActivity(WelcomeActivity.class);
        boolean hasLaunch = ActivityTracker.hasActivity(LaunchActivity.class);
        boolean hasMain = ActivityTracker.hasActivity(MainActivity.class);
        return (hasWelcome || hasLaunch) && !hasMain;
    }

    public static void initImageLoader(Context context) {
        // Five loader threads, a 2 * 1024 * 1024 = 2,097,152 byte memory cache and a 50 MiB disk
        // cache; LIFO serves the newest request first, and only one size per image is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    static class SceneRestoreListener implements RestoreSceneListener {

        @Override
        public void completeRestore(final Scene scene) {
            new StringBuilder().append("completeRestore, ").append(scene);
        }

        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene) {
            // MobLink统一跳转至PaperLinkActivity
            return PaperLinkActivity.class;
        }

        @Override
        public void notFoundScene(Scene scene) {
            new StringBuilder().append("notFoundScene, ").append(scene);
        }
    }

    /**
     * Called from onCreate only after the process checks, so in practice it runs in the main
     * process or before consent.
     */
    protected abstract void initBusiness();
}

/*
 * Sets up the whole app process at startup. If the reader SDK's onCreate reports that it handled
 * the process, the rest of the setup is skipped. Otherwise libraries are started in a fixed order,
 * a network receiver is registered, and an action bar service is stored in a map that
 * getSystemService checks before the platform. Privacy-dependent setup then branches on whether
 * the user agreed. Static helpers read the tracked activity stack and the time spent in the
 * background to decide whether the welcome screen should show. Subclasses supply setupApp, which
 * runs after module initialization and before the privacy branch.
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
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.selmero.reader.sdk.IreaderApi;
import com.selmero.reader.sdk.tools.SchemeUtil;

import album.AppAlbumLoader;

import activitystack.ActivityUtils;

import app.solbevia.helper.AppInitializer;
import app.solbevia.helper.DebugConfig;
import apputil.LoginState;
import app.solbevia.helper.NotchScreenUtils;
import apputil.PrivacyHelper;
import app.solbevia.helper.StethoHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * paper 的app的基础配置
 */
abstract class PaperBaseApp extends MultiDexApplication {

    /**
     * Simple class name, usable as a log tag.
     */
    public static final String TAG = PaperBaseApp.class.getSimpleName();
    // ApplicationContext
    public static Application appContext;
    /**
     * Set to getApplicationContext in onCreate, so it is null before onCreate runs.
     */
    public static Context mContext;
    public static boolean welcomeSdkInit = false;
    /**
     * Read by getSystemService ahead of the platform services; only filled in the branch where the
     * reader SDK did not take over startup.
     */
    private final Map<String, Object> services = new HashMap<>();

    /**
     * Reads the default locale once, so a later change of the system language is not passed to the
     * album.
     */
    private void initAlbum(Context context) {
        AlbumConfig config = AlbumConfig.newBuilder(context)
                .setAlbumLoader(new AppAlbumLoader())
                .setLocale(Locale.getDefault())
                .build();
        Album.initialize(config);
    }

    /**
     * The memory cache is 2 * 1024 * 1024 = 2,097,152 bytes and the disk cache is 50 MB, shared by
     * five threads. LIFO means the most recently queued image loads first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with created configuration. Do it once.
        ImageLoader.getInstance().init(config);
    }

    public static boolean isInBackground() {
        return ActivityUtils.isInBackground();
    }

    /**
     * 是否需要应用欢迎页
     *
     * @return 是否应用欢迎页
     */
    public static boolean needApplyWelcome() {
        return ActivityUtils.getActivityList().isEmpty()
                || (overOneHourInBg() && !ActivityUtils.isActivityExists(GuideActivity.class));
    }

    /**
     * 是否存在欢迎页或者splash未被摧毁
     *
     * @return 是否存在欢迎页或者splash
     */
    public static boolean needInjectWelcome() {
        // True while the welcome or launch screen is alive and MainActivity has not yet been
        // created.
        return (ActivityUtils.isActivityExists(WelcomeActivity.class) || ActivityUtils.isActivityExists(LaunchActivity.class))
                && !ActivityUtils.isActivityExists(MainActivity.class);
    }

    /**
     * 应用是否需要展现欢迎页
     *
     * @return 是否需要展现
     */
    public static boolean needShowWelcome() {
        // Example: after more than an hour away, with WelcomeActivity still alive and no
        // MainActivity, apply is true but inject is also true, so the result is false.
        return needApplyWelcome() && !needInjectWelcome();
    }

    /**
     * 前后台切换超过1个小时
     *
     * @return 是否超过1个小时
     */
    public static boolean overOneHourInBg() {
        return ActivityUtils.isOverOneHourInBg();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the reader SDK gets an application whose base context is already
        // attached.
        IreaderApi.attachBaseContext(this);
    }

    @Override
    public Object getSystemService(String key) {
        // Keys found in the map shadow platform services; any other key falls through to the
        // normal lookup.
        if (services != null && services.containsKey(key)) {
            return services.get(key);
        } else {
            return super.getSystemService(key);
        }
    }

    /**
     * Handles scenes restored by MobLink; the two callbacks only build a string.
     */
    static class MobLinkRestoreListener implements RestoreSceneListener {
        @Override
        public void completeRestore(Scene scene) {
            new StringBuilder().append("completeRestore, ").append(scene);
        }


        @Override
        public void notFoundScene(Scene scene) {
            new StringBuilder().append("notFoundScene, ").append(scene);
        }

        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene) {
            // Every restored scene, whatever its content, opens PaperLinkActivity.
            return PaperLinkActivity.class;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set first so that every later initializer reading appContext or mContext
        // sees a value.
        appContext = this;
        mContext = getApplicationContext();
        SchemeUtil.sTenantId = "YOUR_TENANT_ID";
        // When this returns true, no other setup below runs, and the services map stays empty.
        if (IreaderApi.onCreate(this)) {
            System.out.println("元阅SDK初始化成功");
        } else {
            // Utils初始化必须放在最前面
            Utils.init(this);
            // 图片loader初始化
            Fresco.initialize(this);
            // activeAndroid初始化
            ReflectionUtils.getMetaData(this, "CUSTOMIZED");
            // Runs after Utils and Fresco, as ordered by the comments above.
            ActiveAndroid.initialize(this);
            IntentFilter networkChangeFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);

            NetworkChange mNetworkChangeReceiver = NetworkChange.getInstance();
            // The singleton receiver listens for connectivity changes for the life of the process.
            registerReceiver(mNetworkChangeReceiver, networkChangeFilter);
            ActionBarService mActionBarService = new ActionBarService(this);
            // Callers must pass this exact string to getSystemService to get the action bar
            // service.
            services.put("cn.com.quarelor.im.action_bar_service", mActionBarService);
            initImageLoader(getApplicationContext());

            // With the process check on, the third-party SDKs start first, and a logged-in user's
            // login setup runs; the setup below then runs as well.
            if (env.EnvConfig.needProcessCheck()) {
                AppInitializer.initThirdPartySdks(this);
                if (LoginState.isLoggedIn(appContext)) {
                    AppInitializer.onUserLogin(this);
                }
            }
            // Installed only after the process-check setup has already run.
            CrashHandler.getInstance().init(getApplicationContext());
            boolean debugMode = DebugConfig.isDebug();
            /**
             * 初始化stetho
             */
            StethoHelper.initStetho(this);

            if (debugMode) { // 这两行必须写在init之前，否则这些配置在init过程中将无效
                ARouter.openLog();    // 打印日志
                ARouter.openDebug();  // 开启调试模式
                ARouter.printStackTrace();
            }
            // Called after the debug flags so that logging and debug mode take effect.
            ARouter.init(this);

            /**
             * 调试模式 fragmentation
             * */
            me.yokeyword.fragmentation.Fragmentation.builder()
                    .stackViewMode(2)
                    .debug(debugMode)
                    .install();
            /**
             * 添加activity监控
             */
            ActivityUtils.init(this);
            // Runs after ActivityUtils.init, so activity tracking is live for any module that uses
            // it.
            appinit.ModuleInitializer.init(this);
            /**
             * 隐私政策前的初始化
             */
            setupApp();
            /**
             * 隐私政策后初始化
             */
            if (BaseSpApp.getHasAgreePrivacyPolicyGuide()) {
                // With the agreement stored, the privacy-gated SDK setup runs at every start;
                // otherwise the not-agreed path runs.
                AppInitializer.onPrivacyAgreed(this);
                PrivacyHelper.onAgreed(appContext);
            } else {
                PrivacyHelper.onNotAgreed();
            }

            // Notch detection, album setup and the MobLink listener come after the privacy branch.
            NotchScreenUtils.detectNotch(appContext);
            initAlbum(this);
            MobLink.setRestoreSceneListener(new MobLinkRestoreListener());
            AnalyticsConfig config = new AnalyticsConfig();
            // Every build that is not a release build reports to analytics in debug mode.
            config.setDebug(!DebugConfig.isReleaseBuild());
            config.setChannel(DebugConfig.getChannel());
            ThepaperAnalytics.Companion.init(this, config);
            /**
             * 监听act的生命周期
             */
            registerActivityLifecycleCallbacks(new lifecycle.ActivityLifecycleTracker());
        }
    }

    /**
     * 应用初始化,在隐私政策前
     */
    protected abstract void setupApp();

}

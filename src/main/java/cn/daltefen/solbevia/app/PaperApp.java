/*
 * Concrete application that adds app-specific setup and holds process-wide network state. Its
 * static initializer runs when the class loads, before any instance exists: it installs default
 * SmartRefreshLayout headers, footers and an initializer, plus a global RxJava error handler.
 * initBusiness, called from BaseApplication.onCreate, sets up the database and state layouts,
 * video and danmaku event logging, the network receiver with its NetStateHandler, skin loading and
 * the status bar theme. The network flags are set through setters or read lazily from the system,
 * and the listener methods need initBusiness to have created the handler.
 */
package cn.daltefen.solbevia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatDelegate;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.data.greendao.manager.AbstractDatabaseManager;
import cn.daltefen.solbevia.lib.network.NetStateHandler;
import cn.daltefen.solbevia.lib.network.NetStateReceiver;
import cn.daltefen.solbevia.lib.network.NetUtils;
import cn.daltefen.solbevia.skin.PaperSkinSDCardLoader;
import cn.daltefen.solbevia.skin.SkinCustomViewInflater;
import cn.daltefen.solbevia.skin.SkinHookCustomViewInflater;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.gyf.barlibrary.DarkTheme;
import com.gyf.barlibrary.ImmersionBar;
import com.bribetec.stateswitchlayout.SimpleLayoutFactory;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.bratetia.player.listener.OnDanmakuListener;
import com.bratetia.player.listener.OnGlobalPlayListener;
import com.bratetia.player.util.PPVideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.PaperClassicsFooter;
import com.scwang.smartrefresh.layout.header.PaperClassicsHeader;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import app.analytics.AnalyticsHelper;
import app.util.AutoTinyUtils;

import skin.support.SkinCompatManager;

import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.app.SkinAppCompatViewInflater;

import skin.support.app.SkinCardViewInflater;

import skin.support.constraint.app.SkinConstraintViewInflater;

import listener.NetWarnListener;

public class PaperApp extends BaseSpApp {

    public static final String TAG = PaperApp.class.getSimpleName();

    /**
     * Created and registered in initBusiness; until then, methods that use it silently do nothing.
     */
    private static NetStateHandler netChangeManager;

    /**
     * Static flags that setters update from outside; isNetConnected queries the system only while
     * netConnected is false.
     */
    private static boolean connected4G = false;
    private static boolean netConnected = false;

    static {

        //保持Drawable兼容
        if (Build.VERSION.SDK_INT < 21) {
            // Vector drawables from resources need this compat switch below API 21.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> initRefreshHeader(context, layout));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> initRefreshFooter(context, layout));
        //设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> initRefreshInitializer(context, layout));

        //全局RxJava异常拦截
        RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));
    }


    /**
     * 依赖于 {@link NetStateReceiver#register(Context)}
     *
     * @see #addNetChangeListener(NetWarnListener)
     */
    @SuppressWarnings("unused")
    public static void removeNetChangeListener(NetWarnListener netListener) {
        // Before initBusiness the handler is null, so this call does nothing and nothing is
        // recorded.
        if (netChangeManager != null) {
            netChangeManager.removeListener(netListener);
        }
    }

    /**
     * 依赖于 {@link NetStateReceiver#register(Context)}
     *
     * @see #removeNetChangeListener(NetWarnListener)
     */
    @SuppressWarnings("unused")
    public static void addNetChangeListener(NetWarnListener netListener) {
        // A listener added before initBusiness is dropped, not queued.
        if (netChangeManager != null) {
            netChangeManager.addListener(netListener);
        }
    }

    @SuppressWarnings("unused")
    public static boolean isNetConnected() {
        // Example: the flag is false and Wi-Fi is up, so netConnected becomes true, connected4G
        // false and the handler gets onWifiConnected; later calls return true without querying
        // until setNetConnected(false). Other network types leave connected4G unchanged.
        if (!netConnected) {
            //当外部未设置过网络状态时，从系统查询当前网络状态
            netConnected = NetUtils.isNetworkAvailable();
            //同时更新移动网络状态
            if (netConnected) {
                final NetUtils.NetType netType = NetUtils.getNetType(appContext);
                if (netType == NetUtils.NetType.WIFI) {
                    connected4G = false;
                    if (netChangeManager != null) {
                        netChangeManager.onWifiConnected();
                    }
                } else if (netType == NetUtils.NetType.MOBILE) {
                    connected4G = true;
                    if (netChangeManager != null) {
                        netChangeManager.onMobileConnected();
                    }
                }
            }
        }
        return netConnected;
    }

    /**
     * Passing false makes the next isNetConnected call query the system again.
     */
    public static void setNetConnected(boolean netConnected) {
        PaperApp.netConnected = netConnected;
    }

    public static void set4GConnected(boolean connected) {
        connected4G = connected;
    }

    @SuppressWarnings("unused")
    public static boolean is4GConnected() {
        return connected4G;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initBusiness() {
        super.initBusiness();
        // Glide keeps its request on views under this id, so it does not clash with the app's own
        // setTag use.
        ViewTarget.setTagId(R.id.glide_tag_id);

        /* 初始化数据库 */
        AbstractDatabaseManager.initOpenHelper();
        //状体栏高度工具->状态切换布局引用
        StateSwitchLayout.setBarUtils(BarUtils::getStatusBarHeight);
        //全局加载状态布局默认配置
        StateSwitchLayout.setLayoutFactory(new SimpleLayoutFactory() {
            // Each of the four global states (loading, network error, empty, server message) maps
            // to one fixed layout resource.
            @Override
            public int getLoadingLayout() {
                return R.layout.paper_view_loading;
            }

            @Override
            public int getNetErrLayout() {
                return R.layout.paper_view_net_err;
            }

            @Override
            public int getEmptyLayout() {
                return R.layout.paper_view_empty;
            }

            @Override
            public int getSvrMsgLayout() {
                return R.layout.paper_view_svr_msg;
            }
        });

        AutoTinyUtils.init();

        //自定义的视频埋点 & 统计
        PPVideoUtils.addOnGlobalPlayListener(new OnGlobalPlayListener() {
            @Override
            public void onPlayStart(boolean isFullscreen) {
                // Fullscreen and inline starts are logged as separate events, while pause and
                // completion below are logged only when inline; errors log nothing.
                if (isFullscreen) {
                    AnalyticsHelper.logEvent("9");
                } else {
                    AnalyticsHelper.logEvent("168");
                }
            }

            @Override
            public void onPlayPause(boolean isFullscreen) {
                if (!isFullscreen) {
                    AnalyticsHelper.logEvent("169");
                }
            }

            @Override
            public void onPlayError(boolean isFullscreen) {
                //预留埋点位
            }

            @Override
            public void onPlayCompleted(boolean isFullscreen) {
                if (!isFullscreen) {
                    //播放完成
                    AnalyticsHelper.logEvent("170");
                }
            }
        });
        //自定义提示工具设置
        PPVideoUtils.setCallback(ToastUtils::showShort);

        //自定义的弹幕埋点 & 统计
        PPVideoUtils.addGlobalDanmakuListener(new OnDanmakuListener() {
            @Override
            public void onDanmakuFold() {
                // Folding and unfolding danmaku each log their own event.
                AnalyticsHelper.logEvent("201");
            }

            @Override
            public void onDanmakuUnfold() {
                AnalyticsHelper.logEvent("202");
            }
        });

        // Only with immersion bar enabled do video fullscreen toggles go to BaseActivity; any
        // other context is ignored.
        if (ImmersionBar.enableImmersionBar()) {
            PPVideoUtils.setVideoBarHelper(new PPVideoUtils.VideoBarHelper() {
                @Override
                public void entryFullScreen(Context context) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).entryFullScreen();
                    }
                }

                @Override
                public void exitFullScreen(Context context) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).exitFullScreen();
                    }
                }
            });
        }

        //注册系统网络状态变化监听(可用于监听网络变化或是网络状态信息)
        NetStateReceiver.register(this);
        // Assigning the field while adding it makes the same handler reachable from the static
        // listener and state methods.
        NetStateReceiver.addListener(netChangeManager = new NetStateHandler());

        //皮肤插件
        SkinCompatManager.withoutActivity(this)
                .addHookInflater(new SkinHookCustomViewInflater())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinCustomViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .addInflater(new SkinAppCompatViewInflater())
                .addStrategy(new PaperSkinSDCardLoader())
                .setSkinAllActivityEnable(false)
                .loadSkin();

        //沉浸式状态栏，日间/夜间模式
        ImmersionBar.setDarkTheme(new DarkTheme() {
            @Override
            public boolean isDarkMode() {
                // Always reports day mode; colors are ARGB ints, white for day and opaque 0x222222
                // gray for night.
                return false;
            }

            @Override
            public int getDayColor() {
                return Color.WHITE;
            }

            @Override
            public int getNightColor() {
                return 0xFF222222;
            }
        });
    }

    private static void initRefreshInitializer(Context context, RefreshLayout layout) {
        // Runs for every refresh layout as it is created, tagging its root view with this fixed
        // string.
        layout.getLayout().setTag("close egg");
    }

    private static RefreshFooter initRefreshFooter(Context context, RefreshLayout layout) {
        // Header and footer share the decelerating rebound and the Translate spinner style, so
        // they move with the content.
        layout.setReboundInterpolator(new DecelerateInterpolator());
        return new PaperClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
    }

    private static RefreshHeader initRefreshHeader(Context context, RefreshLayout layout) {
        layout.setReboundInterpolator(new DecelerateInterpolator());
        return new PaperClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
    }

    /**
     * Unwraps one UndeliverableException level, then: IOException and InterruptedException are
     * dropped, NPE, IAE and ISE go to the current thread's uncaught-exception handler, and
     * anything else is printed. Example: an undeliverable IOException is unwrapped and ignored.
     */
    private static void handleRxError(final Throwable throwable) throws Exception {
        Throwable error = throwable;
        if (error instanceof UndeliverableException) {
            error = error.getCause();
        }
        //IO异常忽略
        if (error instanceof IOException) {
            return;
        }
        if (error instanceof InterruptedException) {
            //取消订阅带来的报错.可忽略
            return;
        }
        if (error instanceof NullPointerException || error instanceof IllegalArgumentException) {
            //NPE和IAE交给线程的未捕获异常处理器
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            return;
        }
        if (error instanceof IllegalStateException) {
            //ISE同样交给线程的未捕获异常处理器
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            return;
        }
        //其他异常仅打印
        error.printStackTrace();
    }
}

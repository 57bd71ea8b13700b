/*
 * Sets up the QbSdk X5 web engine and can end the process when the engine core was downloaded but
 * its view layer did not start. Setup runs from initTbsIfPermitted when storage permission is
 * present, or from initTbsFallback otherwise. The static flags record permission-driven setup, the
 * first view-init callback, a download reporting state 100, and the view-init result. After any
 * download finish, a check one second later ends the process only if no activity is tracked and
 * the core-not-loaded condition holds.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import app.activity.ActivityTracker;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.post.news.base.web.WebViewPool;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.PermissionUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.utils.TbsLogClient;

import java.util.HashMap;

/**
 * TBS X5 WebView initialization and lifecycle management.
 */
public class TbsInitializer {
    /**
     * Set by the first onViewInitFinished callback and never cleared.
     */
    private static boolean tbsInitDone = false;
    /**
     * Becomes true only when onDownloadFinish reports state 100; other states leave it as it was.
     */
    private static boolean downloadFinished = false;
    /**
     * Holds the last initState from onViewInitFinished and stays false until that callback runs.
     */
    private static boolean coreViewInitialized = false;
    /**
     * Set only by initTbsIfPermitted, after its initTbs call returns.
     */
    private static boolean permissionGranted = false;

    /**
     * Disable the SDK's sensitive API calls.
     */
    public static void disableSensitiveApi() {
        QbSdk.disableSensitiveApi();
    }

    /**
     * Exit the app if the X5 view did not initialize but the core download finished.
     */
    public static void exitIfCoreNotLoaded() {
        if (!coreViewInitialized && downloadFinished) {
            // Ends the process with status 0, for example when the core download reported 100 but
            // the view-init callback gave false or has not run yet.
            System.exit(0);
        }
    }

    /**
     * Mark TBS initialization as done.
     */
    static void markTbsInitDone() {
        setTbsInitDone();
    }

    private static void setTbsInitDone() {
        tbsInitDone = true;
    }

    /**
     * Full TBS initialization including X5 env, callbacks, and log client.
     */
    private static void initTbs() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Settings are applied before initX5Environment starts the engine; the download listener
        // and the log client are registered after it.
        QbSdk.initTbsSettings(map);

        final QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean initState) {
                new StringBuilder().append(" onViewInitFinished is ").append(initState);
                coreViewInitialized = initState;
                // The web view pool is scheduled for preload whether or not the view layer
                // started.
                WebViewPool.getInstance().schedulePreload();
                if (!tbsInitDone) {
                    markTbsInitDone();
                }
            }
        };

        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(PaperApp.appContext, preInitCallback);

        TbsListener tbsListener = new TbsListener() {
            @Override
            public void onDownloadFinish(int state) {
                new StringBuilder().append(" onDownloadFinish ").append(state);
                if (state == 100) {
                    downloadFinished = true;
                }
                // Scheduled after every finish, whatever the state, with a one-second delay.
                RxTransformers.scheduleSeconds(1L, () -> exitIfNoActivities());
            }

            @Override
            public void onInstallFinish(int state) {
                new StringBuilder().append(" onInstallFinish ").append(state);
            }

            private void exitIfNoActivities() {
                // The process ends here only when the tracker's activity stack is empty, so this
                // path never closes an app that still has activities open.
                if (ActivityTracker.getActivityStack().isEmpty()) {
                    exitIfCoreNotLoaded();
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                new StringBuilder().append(" onDownloadProgress ").append(progress);
            }
        };
        QbSdk.setTbsListener(tbsListener);

        // Every method of this log client is empty, so log output the SDK routes to it is dropped.
        TbsLogClient oldTbsLogClient = new TbsLogClient(PaperApp.appContext) {
            @Override
            public void writeLog(String log) {
            }

            @Override
            public void setLogView(TextView logView) {
            }

            @Override
            public void showLog(String log) {
            }

            @Override
            public void writeLogToDisk() {
            }

            @Override
            public void v(String component, String msg) {
            }

            @Override
            public void d(String component, String msg) {
            }

            @Override
            public void i(String component, String msg) {
            }

            @Override
            public void w(String component, String msg) {
            }

            @Override
            public void e(String component, String msg) {
            }
        };
        QbSdk.setTbsLogClient(oldTbsLogClient);
    }

    /**
     * Initialize TBS if running below API 23 or external storage write permission is granted.
     */
    public static void initTbsIfPermitted(Context context) {
        // Below API 23 storage permission is granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initTbs();
            permissionGranted = true;
        }
    }

    /**
     * Initialize TBS unless initTbsIfPermitted already did.
     */
    public static void initTbsFallback() {
        if (permissionGranted) {
            return;
        }

        initTbs();
    }
}

/*
 * Entry point the host application calls to start a reader plugin and open its screens.
 * attachBaseContext checks which process is starting. In the plugin process it loads the plugin
 * context and sets a flag; in the main process it sets the scheme host and installs the plugin on
 * a background thread. onCreate reads that flag to either swap the application or, in the main
 * process, set the WebView data folder and check for updates, so attachBaseContext must run first.
 * The jump methods build a URI with SchemeUtil and start the plugin's welcome activity with it,
 * once the plugin is installed and not updating.
 */
package com.selmero.reader.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.selmero.reader.sdk.tools.SchemeUtil;
import com.selmero.reader.sdk.update.AppUpdater;
import com.selmero.reader.sdk.update.IpcController;

public class IreaderApi {
    private static final String PLUG_MAIN_ENTER_ACTIVITY = "com.selmero.reader.main.WelcomeActivity";
    private static final String PLUG_PROCESS_NAME = "com.metareader.YYReader.plug.sdk";
    /**
     * Set only by attachBaseContext and read by onCreate.
     */
    private static boolean sIsIreaderProcess;
    private static boolean sIsSupportUpdate = true;//sdk 是否支持自更新
    private static IpcController sIPCManager = IpcController.getInstance();

    /**
     * Returns true only in the plugin process. The main process and any other process return
     * false, and any Throwable is logged and also gives false.
     */
    public static boolean attachBaseContext(final Application application) {
        try {
            // PluginPaths.init runs before the process check, so it happens in every process.
            PluginPaths.init(application.getBaseContext());
            final String processName = AppUtil.getProcessName(application.getBaseContext());
            LOG.e("测试进程", "IReaderApi--attachBaseContext=" + processName + "," + application.getPackageName());

            if (PLUG_PROCESS_NAME.equals(processName)) {
                sIsIreaderProcess = true;
                PluginLoader.loadPluginContext(application, application.getBaseContext());
                return true;

            } else {
                if (application.getPackageName().equals(processName)) {
                    SchemeUtil.SCHEME_HOST = application.getPackageName();
                    // Installation runs off the main thread. acceleratePlugin is posted to the
                    // main Looper, so it runs on the main thread after installPlugin has returned.
                    new Thread(() -> {
                        PluginManager.getInstance().installPlugin();
                        if (ConfigFlags.accelerate) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginLoader.acceleratePlugin(application);
                                }
                            });
                        }
                    }
                    ).start();
                }
            }

        } catch (Throwable tr) {
            LOG.e(tr);
        }
        return false;
    }

    /**
     * Runs installPlugin on the caller's thread, unlike the background install in
     * attachBaseContext.
     */
    public static void installAssetPlugin() {
        PluginManager.getInstance().installPlugin();
    }

    /**
     * Listeners are held by the shared IpcController instance.
     */
    public static void registerDataReceiveListener(OnDataReceiveListener listener) {
        sIPCManager.addListener(listener);
    }

    public static void unregisterDataReceiveListener(OnDataReceiveListener listener) {
        sIPCManager.removeListener(listener);
    }


    /**
     * Returns true in the plugin process, even when replaceApplication throws; elsewhere it
     * returns false after setup.
     */
    public static boolean onCreate(Application app) {
        if (sIsIreaderProcess) {
            try {
                PluginLoader.replaceApplication(app);

            } catch (Throwable tr) {
                LOG.e(tr);
            }
            return true;
        }

        // From Android P, WebView data directories cannot be shared across processes of one app,
        // so a process-name suffix gives each process its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(AppUtil.getProcessName(app.getBaseContext()));
        }
        if (sIsSupportUpdate) {
            AppUpdater.checkUpdate(false);
        }
        return false;
    }

    /**
     * A null context returns silently with no callback. Otherwise checks run in this order:
     * onPluginInstalling if an update is in progress, then onPluginNotInstall if the plugin is
     * missing, then onLaunchPlugin with the intent just before startActivity, so the callback can
     * still change the intent.
     */
    private static void startIreaderWithUri(Context context, Uri uri, OnLaunchPluginCallback launchPluginCallback) {
        if (context == null) {
            return;
        }
        String curPkg = context.getPackageName();
        if (PluginManager.getInstance().isUpdating()) {
            if (launchPluginCallback != null) {
                launchPluginCallback.onPluginInstalling();
            }
            return;
        }

        if (!PluginManager.getInstance().isInstalled()) {
            if (launchPluginCallback != null) {
                launchPluginCallback.onPluginNotInstall();
            }
            return;
        }
        Intent intent = new Intent();
        // The welcome activity is addressed inside the host's own package name.
        intent.setClassName(curPkg, PLUG_MAIN_ENTER_ACTIVITY);
        intent.setPackage(curPkg);
        if (uri != null) {
            intent.setData(uri);
        }
        if (launchPluginCallback != null) {
            launchPluginCallback.onLaunchPlugin(intent);
        }
        context.startActivity(intent);
    }

    /**
     * Checks only that the plugin version code is positive, skipping the updating and installed
     * checks of startIreaderWithUri, and opens the bookstore home. Otherwise it shows a toast on
     * the UI thread.
     */
    public static void startIreader(final Activity context) {
        if (PluginManager.getInstance().getVersionCode() > 0) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), PLUG_MAIN_ENTER_ACTIVITY);
            intent.setData(SchemeUtil.getHomePageUri("/meta_bookstore"));
            context.startActivity(intent);
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "sdk还未准备好", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * 打开阅读器阅读指定bookId的书
     *
     * @param context  context对象
     * @param bookId   书籍Id
     * @param bookType 书籍类型
     */
    public static void jumpToReadBook(Context context, String bookId, String bookType) {
        // Uses an empty chapter id and no callback.
        jumpToReadBook(context, bookId, bookType, "", null);
    }

    /**
     * 打开阅读器阅读指定bookId的书
     *
     * @param context   context对象
     * @param bookId    书籍Id
     * @param bookType  书籍类型
     * @param chapterId 章节id
     */
    public static void jumpToReadBook(Context context, String bookId, String bookType, String chapterId, OnLaunchPluginCallback callback) {
        Uri uri = SchemeUtil.getReadBookUri(bookId, bookType, chapterId);
        startIreaderWithUri(context, uri, callback);
    }

    public static void jumpToReadBook(Context context, String bookId, String bookType, String chapterId) {
        jumpToReadBook(context, bookId, bookType, chapterId, null);
    }

    /**
     * 用浏览器打开链接，metareader 链接在插件未安装时不打开
     *
     * @param context context对象
     * @param url     web url
     * @return 是否已打开
     */
    public synchronized static boolean openURLByBrowser(Context context, String url) {
        // A null context or empty url returns false without trying to open anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // Links starting with "metareader" are refused while the plugin is not installed;
            // other URLs go to any app that handles ACTION_VIEW. A failed start, such as no
            // matching activity, is caught and gives false.
            if (url.startsWith("metareader") && !PluginManager.getInstance().isInstalled()) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开阅读器并定位到书籍详情页
     *
     * @param context
     * @param bookId   书籍id
     * @param bookType 书籍类型
     */
    public static void jumpToBookDetail(Context context, String bookId, String bookType) {
        jumpToBookDetail(context, bookId, bookType, null);
    }

    /**
     * 打开阅读器并定位到书籍详情页
     *
     * @param context  context对象
     * @param bookId   书籍id
     * @param bookType 书籍类型
     */
    public static void jumpToBookDetail(Context context, String bookId, String bookType, OnLaunchPluginCallback callback) {
        Uri uri = SchemeUtil.getBookDetailUri(bookId, bookType);
        startIreaderWithUri(context, uri, callback);
    }

    /**
     * 语音播放
     *
     * @param context  context对象
     * @param bookId   书籍id
     * @param bookType 书籍类型
     */
    public static void jumpToVoicePlay(Context context, String bookId, String bookType) {
        // Voice play passes no callback, so the caller is not told when the plugin is updating or
        // not installed.
        Uri uri = SchemeUtil.getMediaBookDetailUri(bookId, bookType);
        startIreaderWithUri(context, uri, null);
    }

    /**
     * 语音播放
     *
     * @param context   context对象
     * @param bookId    书籍Id
     * @param bookType  书籍类型
     * @param chapterId 章节Id
     */
    public static void jumpToVoicePlay(Context context, String bookId, String bookType, String chapterId) {
        Uri uri = SchemeUtil.getMediaBookDetailUri(bookId, bookType, chapterId);
        startIreaderWithUri(context, uri, null);
    }

    public static void jumpToBookShelf(Context context) {
        jumpToBookShelf(context, null);
    }

    public static void jumpToBookShelf(Context context, OnLaunchPluginCallback callback) {
        // Same launch path as the other jumps, with the bookshelf home URI.
        Uri uri = SchemeUtil.getHomePageUri("/meta_bookshelf");
        startIreaderWithUri(context, uri, callback);
    }

    public interface OnDataReceiveListener {
        void onDataReceive(int cmd, String key, String value);
    }

    /**
     * Only onLaunchPlugin, onPluginInstalling and onPluginNotInstall are called in this class.
     */
    public interface OnLaunchPluginCallback {
        void onLaunchPlugin(Intent intent);

        void onError(int errorCode, String errorMessage);

        void onPluginInstalling();

        void onPluginNotInstall();

        int[] onGetLaunchAnimResIdArr();
    }

}

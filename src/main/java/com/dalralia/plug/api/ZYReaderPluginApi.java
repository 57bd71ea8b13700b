/*
 * Static entry points that let a host app start, install, update and launch an embedded reader
 * plugin, and send it commands. The host must call one of the init methods from its Application
 * first: they record the host package name and prepare the plugin paths and loader that later
 * calls depend on. Every install and update request ends in installPluginAndCheckUpdate, which
 * stores the caller's listeners in static fields and hands a type code to a new VersionManager.
 * Launch, logout and the service commands first check isPluginInstalled. They then reach the
 * plugin by starting an activity or service in the host package, or by binding an IPCManager. The
 * static settings set here, such as the custom bundle and the privacy flag, are copied into every
 * intent built later.
 */
package com.dalralia.plug.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.beyongdodo.jni.JNIUtil;
import com.dalralia.plug.HostConfig;
import com.dalralia.plug.book.IPCManager;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.tools.RsaSigner;
import com.dalralia.plug.tools.SdkLog;
import com.dalralia.plug.tools.SharedPrefHelper;
import com.dalralia.plug.tools.Tools;
import com.dalralia.plug.update.VersionManager;
import com.dalralia.plug.utils.Constants;
import com.dalralia.plug.utils.PermissionUtils2;
import com.dalralia.plug.utils.SchemeUtil;
import com.dalralia.plug.utils.SdkVersionChecker;

import java.lang.ref.SoftReference;

import app.zip.MediaTask;
import app.zip.PluginApplicationLoader;
import app.zip.PluginFactory;
import app.zip.PluginPaths;
import app.zip.PluginUtils;

/**
 * 阅读器插件的API类
 * 
 */
public class ZYReaderPluginApi {
    /**
     * Public and static, so other classes can read it; within this class it is only written, by
     * setEnableAutoUpdate.
     */
    public static boolean mEnableAutoUpdate = false;// 是否开启自更新
    // 网络类型
    public static int mNetworkType = 350;
    // 是否允许非wifi环境下更新插件-默认允许
    public static boolean mEnableUpdateInMobileNet = true;
    // 插件更新连网最大次数-默认3次
    public static int mPluginDownloadMaxTimes = 3;
    /**
     * Replaced on every call to installPluginAndCheckUpdate, even one that then returns null, so
     * the most recent caller's listener is the one kept.
     */
    public static OnPluginUpdateListener mPluginDownloadListener;
    public static OnPluginInstallListener mPluginInstallProcessListener;
    /**
     * Read here to turn away repeat install requests and to choose which launch callback to fire;
     * no method in this class sets it.
     */
    public static boolean mIsPluginInstalling;
    /**
     * Also only read in this class: when true, installPluginAndCheckUpdate returns null, and
     * launchReader reports installing rather than not installed.
     */
    public static boolean mIsPluginProcessing;
    /**
     * Created lazily by setUserNickAndPortrait or disableProfilePage and merged into the launch
     * intent; nothing here clears it, so settings last for the life of the process.
     */
    private static Bundle sBundleCustomSettings;

    /**
     * Sent as the "disallowPrivacy" extra with the launch intent and with each PluginService
     * intent.
     */
    private static boolean sDisallowPrivacy = false;

    /**
     * 初始化阅读器插件，在宿主App中的 Application的attachBaseContext函数中调用此方法即可
     *
     * @param baseContext 参数传当前Application的context
     */
    public static void initPlugWhenAPPAttachBaseContext(Application base, Context baseContext) {
        // Any exception, including a NullPointerException when both contexts are null, is printed
        // and swallowed, so a failed init never breaks host startup.
        try {
            Context localBaseContext = null;
            // The Application is preferred when given. The one-argument overload passes null here,
            // so both loader arguments end up being the same context.
            if (base != null) {
                localBaseContext = base;
            } else {
                localBaseContext = baseContext;
            }
            // Runs before the needInit check, so the package name and paths are recorded even when
            // no further init is needed.
            updatePluginNecessaryField(localBaseContext);

            if (PluginUtils.needInit(localBaseContext)) {
                LOG.d(JNIUtil.isArm64V8a() ? "CPU：arm64-v8a" : "CPU：armeabi");
                LOG.d("iReaderPro-plugin", "initPlugWhenAPPAttachBaseContext start init");
                // 宿主App:初始化插件中需要用到的目录
                PluginPaths.init(localBaseContext);

                // 宿主App:初始化阅读器插件加载类的必要数据
                Constants.HOST_RESOURCES = localBaseContext.getResources();
                // The host's resources and class loader are stored before the loader runs, since
                // that step is what goes on to use them.
                Constants.HOST_CLASSLOADER = localBaseContext.getClassLoader();

                // 宿主App:创建Application类并执行onCreate
                PluginApplicationLoader.attachBaseContext(localBaseContext, baseContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化阅读器插件，在宿主App中的 Application的attachBaseContext函数中调用此方法即可
     * 
     * @param baseContext 参数传当前Application的context
     *
     */
    public static void initPlugWhenAPPAttachBaseContext(Context baseContext) {
        // Passing null makes the raw base context serve as both the chosen context and the
        // loader's second argument.
        initPlugWhenAPPAttachBaseContext(null, baseContext);
    }

    /**
     * 初始化阅读器插件，在宿主App中的 Application的onCreate函数中调用此方法即可
     *
     *            宿主APP实现继承 Application ，在其onCreate任意方法中调用此方法
     */
    public static void initPlugWhenAPPOncreate(Application baseContext) {
        try {
            // As in the attach-time init, the shared fields are refreshed whether or not needInit
            // returns true.
            updatePluginNecessaryField(baseContext);

            if (PluginUtils.needInit(baseContext)) {
                LOG.d("iReaderPro-plugin", "initPlugWhenAPPOncreate start init");
                // 宿主App:初始化插件中需要用到的目录
                PluginPaths.init(baseContext);

                // 宿主App:创建Application类并执行onCreate
                PluginApplicationLoader.onCreate(baseContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets SchemeUtil.SCHEME_HOST and Constants.HOST_PACKAGE_NAME to the same package name in one
     * chained assignment, then prepares the plugin paths.
     */
    private static void updatePluginNecessaryField(Context context) {
        SchemeUtil.SCHEME_HOST = Constants.HOST_PACKAGE_NAME = context.getPackageName();
        PluginPaths.init(context);
    }

    /**
     * 监听当前Activity 的onRequestPermissionsResult 回调
     *
     * @param requestCode
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Hosts must forward their Activity's permission result here so the plugin's pending
        // permission request can finish.
        PermissionUtils2.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * 设置日志开关
     */
    public static void setDebugMode(boolean debugMode) {
        LOG.DEBUG = debugMode;
    }

    /**
     * 设置非wifi网络下是否允许下载
     */
    public static void setEnableUpdateInMobileNet(boolean enableUpdateInMobileNet) {
        mEnableUpdateInMobileNet = enableUpdateInMobileNet;
    }

    /**
     * Changes only the network type used by later update checks; it has no effect on an update
     * already in progress.
     */
    public static void setHuiduNetwork() {
        mNetworkType = 351;
    }

    /**
     * 设置是否自动更新
     */
    public static void setEnableAutoUpdate(boolean enableAutoUpdate) {
        mEnableAutoUpdate = enableAutoUpdate;
    }

    /**
     * 设置插件下载失败后最大的重试次数，默认为3次
     */
    public static void setPluginDownloadMaxTimes(int times) {
        mPluginDownloadMaxTimes = times;
    }

    /**
     * Signing is done entirely by RsaSigner; this method adds nothing to the key, uid or platform.
     */
    public static String getToken(String keyStr, String uid, String platform) {
        return RsaSigner.signForPlatform(keyStr, uid, platform);
    }

    public static boolean isPlugProcess(Context context) {
        return Tools.isPlugProcess(context);
    }

    /**
     * 安装更新过阅读器插件
     */
    public static VersionManager installPlugin(Activity at, OnPluginInstallListener listener) {
        // Passes only an install listener, so the stored update listener becomes null.
        return installPluginAndCheckUpdate(at, listener, null, 301);
    }

    /**
     * 更新阅读器插件
     *
     * @param at
     * @param listener
     * @return
     */
    public static VersionManager updatePlugin(Activity at, OnPluginUpdateListener listener) {
        // Passes only an update listener, so the stored install listener becomes null.
        return installPluginAndCheckUpdate(at, null, listener, 302);
    }

    public static VersionManager installPluginAndCheckUpdate(Activity at, OnPluginInstallListener processListener, OnPluginUpdateListener downloadListener) {
        return installPluginAndCheckUpdate(at, processListener, downloadListener, 300);
    }

    public static VersionManager installPluginAndCheckUpdate(Context context, OnPluginInstallListener processListener, OnPluginUpdateListener downloadListener) {
        return installPluginAndCheckUpdate(context, processListener, downloadListener, 300);
    }

    public static VersionManager installPluginAndCheckUpdate(Context context, OnPluginInstallListener processListener, OnPluginUpdateListener downloadListener, int type) {
        // On an unsupported SDK it returns null before touching any state, so callers of every
        // install overload must handle a null result.
        if (!SdkVersionChecker.isSupported()) { // 检查是否满足最低环境要求
            SdkLog.error("the plugin minSdkVersion is 19");
            return null;
        }
        Constants.HOST_PACKAGE_NAME = context.getPackageName();
        mPluginDownloadListener = downloadListener;
        mPluginInstallProcessListener = processListener;
        // The listeners were already replaced above, so a call turned away here still overrides
        // the ones an earlier call stored.
        if (mIsPluginProcessing) {
            SdkLog.info("当前正在处理，直接返回");
            return null;
        }
        // Each accepted call builds a fresh VersionManager; the caller gets that same instance
        // back.
        VersionManager versionManager = new VersionManager();
        versionManager.checkUpdate(context, type);
        return versionManager;
    }

    private static VersionManager installPluginPre(final Context context, final Runnable extra) {
        // Works only when the plugin is neither installed nor installing; otherwise it returns
        // null and extra never runs.
        if (!isPluginInstalled() && !mIsPluginInstalling) {
            OnPluginInstallListener listener = null;
            if (extra != null) {
                // The listener holds the runnable only through a SoftReference, so if it has been
                // collected before install completes, nothing runs.
                final SoftReference<Runnable> ref = new SoftReference<>(extra);
                listener = new OnPluginInstallListener() {
                    @Override
                    public void onInstall(boolean success) {
                        // Only a successful install triggers extra; the listener ignores the other
                        // callbacks.
                        if (success) {
                            if (ref != null && ref.get() != null) {
                                ref.get().run();
                            }
                        }
                    }

                    @Override
                    public void onHasUpdate() {

                    }

                    @Override
                    public void onHasNoPluginFile() {

                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                };
            }
            return installPluginAndCheckUpdate(context, listener, null, 301);
        }
        return null;
    }

    /**
     * 预安装
     *
     * @param context
     */
    public static void installPluginPre(final Context context) {
        if (context == null) {
            SdkLog.error("installPluginPre, context 不能为空");
            return;
        }
        Runnable extra = null;
        // Both the device API level and the app's targetSdkVersion must be 29 or higher. For
        // example, a device on 29 with a target of 28 gets no extra, and install runs without a
        // listener.
        if ((Build.VERSION.SDK_INT > 28) && (context.getApplicationInfo().targetSdkVersion > 28)) {
            extra = new Runnable() {
                @Override
                public void run() {
                    // 安装完成后绑定插件服务，发送首次安装消息
                    bindPluginService(context, new OnServiceBindListener() {
                        @Override
                        public void onServiceBind(IPCManager manager, boolean success) {
                            if (success && manager != null) {
                                manager.sendPlugFirstInstallSdk29Msg();
                            }
                        }
                    });
                }
            };
        }
        installPluginPre(context, extra);
    }

    /**
     * Given to setClassName together with the Activity, so the component is looked up in the
     * host's own package.
     */
    private static String getZYReaderActivityPath() {
        return "com.torbedor.plugin.ZYReaderActivity";
    }

    public static void installAndlaunchReader(Activity at, String uid, String token, String platform) {
        installAndlaunchReader(at, uid, token, platform, "");
    }

    public static void installAndlaunchReader(Activity at, String uid, String token, String platform, String ext) {
        Intent intent = new Intent();
        // The intent carries action code 502 plus the account fields. ext defaults to "" through
        // the four-argument overload.
        intent.setClassName(at, getZYReaderActivityPath());
        intent.putExtra("key_action", 502);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        intent.putExtra("platform", platform);
        intent.putExtra("ext", ext);
        intent.setPackage(at.getPackageName());
        at.startActivity(intent);
        // Passing (0, 0) turns off the transition animation for this launch.
        at.overridePendingTransition(0, 0);
    }

    public static void launchReader(Activity at, Uri uri,OnLaunchPluginCallback listener, String uid, String token, String platform, String ext) {
        LOG.d("iReaderPro-plugin", "launchReader");
        // A null Activity returns at once, and no callback is fired.
        if (at == null)
            return;
        // Outside plugin mode the target is the package name stored by the init or install calls,
        // and no install check is made.
        String targetPackageName = Constants.HOST_PACKAGE_NAME;
        if (HostConfig.pluginMode) {
            if (mIsPluginInstalling) {
                if (listener != null) {
                    listener.onPluginInstalling();
                }
                return;
            }

            // When the plugin is missing, an active processing flag is reported as installing, and
            // only otherwise as not installed.
            if (!isPluginInstalled()) {
                if (listener != null) {
                    if (mIsPluginProcessing) {
                        listener.onPluginInstalling();
                    } else {
                        listener.onPluginNotInstall();
                    }
                }
                return;
            }
            // In plugin mode the plugin runs inside the host, so the activity is looked up in the
            // host package.
            targetPackageName = at.getPackageName();

        }

        Intent intent = new Intent();
        intent.setClassName(targetPackageName, "com.chaozh.iReader.ui.activity.WelcomeActivity");
        intent.setPackage(targetPackageName);
        intent.putExtra("uid", uid);
        intent.putExtra("platform", platform);
        intent.putExtra("token", token);
        intent.putExtra("ext", ext);
        intent.putExtra("debugMode", LOG.DEBUG);
        intent.putExtra("disallowPrivacy", sDisallowPrivacy);

        // Custom settings are merged after the fixed extras. Their keys are different ones, so
        // none of the account fields are overwritten.
        if (sBundleCustomSettings != null) {
            intent.putExtras(sBundleCustomSettings);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        if (listener != null) {
            // Called before startActivity, so the listener can still change the intent, including
            // the extras merged above.
            listener.onLaunchPlugin(intent);
        }
        at.startActivity(intent);
        if (listener != null) {
            int[] arr = listener.onGetLaunchAnimResIdArr();
            // Only the first two entries are used. For example, null or a one-element array like
            // {R.anim.x} gives (0, 0), while {a, b, c} uses a and b.
            if (arr == null || arr.length < 2) {
                at.overridePendingTransition(0, 0);
            } else {
                at.overridePendingTransition(arr[0], arr[1]);
            }
            listener.onLaunchComplete();
        } else {
            at.overridePendingTransition(0, 0);
        }

    }

    @Deprecated
    public static void launchReader(Activity at, OnLaunchPluginCallback listener) {
    }

    public static void launchReader(Activity at, OnLaunchPluginCallback listener, String uid, String token, String platform, String ext) {
        // Uses the home page URI from SchemeUtil as the launch data.
        launchReader(at, SchemeUtil.getHomePageUri(), listener, uid, token, platform, ext);
    }

    /**
     * 判断是否有了插件
     *
     * @return
     */
    public static boolean isPluginInstalled() {
        MediaTask media_plugin = PluginFactory.createPlugin("plugin_ireader");
        // The plugin counts as installed only when the factory returns a task and its
        // isInstalled(0.0, false) returns true. A null task means not installed.
        return media_plugin == null ? false : media_plugin.isInstalled(0.0, false);
    }

    /**
     * 卸载插件
     *
     * @return boolean
     */
    public static boolean uninstallPlugin() {
        MediaTask media_plugin = PluginFactory.createPlugin("plugin_ireader");
        // Returns false when the factory gives no task. Otherwise it returns the task's
        // uninstall result.
        return media_plugin == null ? false : media_plugin.uninstall();

    }

    /**
     * 宿主登录时，需要把登录信息传递给插件
     *
     * @param uid
     * @param platform
     * @param token
     */
    public static void bindPluginAccount(final Context context, final String uid, final String token, final String platform, final OnBindPhoneListener listener) {
        // Supplies an empty ext and forwards to the six-argument overload.
        bindPluginAccount(context, uid, token, platform, "", listener);
    }

    @Deprecated
    public static void bindPluginAccount(final Context context, final String uid, final String token, final String platform, final String ext, final OnBindPhoneListener listener) {
    }

    @Deprecated
    private static void bindPluginAccount(final Context context, final String uid, final String token, final String platform, final String ext, final IPCManager manager,
                                          final OnBindPhoneListener listener) {
    }

    @Deprecated
    public static boolean isAccountChanged(Context context, final String uid, final String token, final String platform) {
        // Always reports the account as unchanged.
        return false;
    }

    public static IPCManager bindPluginService(Context context) {
        return bindPluginService(context, null);
    }

    public static IPCManager bindPluginService(Context context, OnServiceBindListener listener) {
        // Each call creates and binds a new IPCManager. The caller keeps the returned instance and
        // passes it to unbindPluginService.
        IPCManager manager = new IPCManager();
        manager.bindService(context, listener);
        return manager;
    }

    public static void unbindPluginService(Context context, IPCManager manager) {
        // A null manager is ignored, so passing a failed or missing binding is harmless.
        if (manager != null) {
            manager.unbindService(context);
        }
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void logout(final Context context) {
        if (!isPluginInstalled()) {
            SdkLog.error("退出帐号，失败【插件未安装】");
            return;
        }
        // The stored "user_data" is cleared before binding, so local login data is gone even if
        // the bind fails.
        SharedPrefHelper.getInstance().putString(context, "user_data", "");
        bindPluginService(context, new OnServiceBindListener() {
            @Override
            public void onServiceBind(IPCManager manager, boolean success) {
                LOG.d("iReaderPro-plugin", "logout bindPluginService: " + success);
                // The logout message goes out only after a successful bind that returns a non-null
                // manager.
                if (success && manager != null) {
                    manager.sendPlugAccountLogoutMsg();
                }
            }
        });
    }

    @Deprecated
    public static void bindPluginAccountPre(final Context context, final String uid, final String token, final String platform, final String ext) {

    }

    public interface OnAccountBindListener {
        public void onBindSuccess(String uid, String token);

        public void onError(int code, String msg);
    }

    public interface OnBindPluginLocalAccountListener extends OnAccountBindListener {
    }

    /**
     * launchReader calls onLaunchPlugin, then startActivity, then onGetLaunchAnimResIdArr and
     * onLaunchComplete. The installing and not-installed callbacks replace that whole sequence,
     * and this class never calls onError.
     */
    public interface OnLaunchPluginCallback {
        /**
         * 调用此回调方法，表示插件安装中，可提示调用方该阅读器还在安装中
         */
        void onPluginInstalling();

        /**
         * 调用此回调方法，表示插件未下载，可提示调用方该阅读器未安装
         */
        public void onPluginNotInstall();

        /**
         * 启动插件前的回调，可以在回调方法中监听到要Intent 携带的进行特殊设置
         *
         * @param in
         */
        public void onLaunchPlugin(Intent in);

        /**
         * 此方法返回页面跳转动画，如果返回null , 则插件启动页面无动画
         *
         * @return
         */
        public int[] onGetLaunchAnimResIdArr();

        public void onError(int code, String errorMsg);

        /**
         * 插件正常启动回调
         */
        public void onLaunchComplete();
    }

    /**
     * 用户绑定回调
     */
    public interface OnBindPhoneListener extends OnAccountBindListener {
        /**
         * endTime 到期时间
         */
        @Override
        public void onBindSuccess(String tel, String endTime);

        /**
         * 错误回调
         *
         * @param errCode
         * @param message
         */
        @Override
        public void onError(int errCode, String message);
    }

    /**
     * APP更新信息回调
     *
     */
    public interface OnPluginUpdateListener {
        /**
         * 开始检查更新
         */
        public void onCheckUpdateStart();

        /**
         * 已经最新，无更新包
         */
        public void onNoUpdate();

        /**
         * 有更新包
         *
         */
        public void onHasUpdate(int size);

        /**
         * 开始下载
         */
        public void onDownloadStart();

        /**
         * 下载进度信息
         *
         * @param progress 下载进度
         * @param size     软件包大小
         */
        public void onProgressChange(long progress, long size);

        /**
         * 下载失败
         *
         * @param errCode
         * @param message
         */
        public void onError(int errCode, String message);

        /**
         * 下载完成
         */
        public void onDownloadSuccess();

        /**
         * 下载进度结束
         */
        public void onProgressFinish();
    }

    /**
     * 插件安装进度回调
     */
    public interface OnPluginInstallListener {
        /**
         * The listener built by installPluginPre acts only on onInstall(true).
         */
        void onInstall(boolean isSuccess);

        void onError(int errCode, String message);

        void onHasUpdate();

        void onHasNoPluginFile();

    }

    public interface OnServiceBindListener {
        /**
         * 绑定插件进程后的回调
         *
         * @param manager
         * @param success 是否绑定成功
         */
        public void onServiceBind(IPCManager manager, boolean success);
    }

    /**
     * 设置用户昵称和头像
     *
     * @param nickName
     * @param portrait
     */
    public static void setUserNickAndPortrait(String nickName, String portrait) {
        // Returns only when both values are empty. If just one is given, the other is still
        // written as null or empty, replacing any earlier value.
        if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(portrait)) {
            return;
        }
        if (sBundleCustomSettings == null) {
            sBundleCustomSettings = new Bundle();
        }
        String newNickName = nickName;
        // Nicknames over 16 UTF-16 chars are cut to their first 16; for example, a 20-char name
        // keeps chars 0 to 15.
        if (nickName != null && nickName.length() > 16) {
            newNickName = nickName.substring(0, 16);
        }
        sBundleCustomSettings.putString("userNickName", newNickName);
        sBundleCustomSettings.putString("userPortrait", portrait);
    }

    // 禁止显示用户界面
    public static void disableProfilePage() {
        if (sBundleCustomSettings == null) {
            sBundleCustomSettings = new Bundle();
        }
        // Once set, the flag stays true for the process; nothing here clears it.
        sBundleCustomSettings.putBoolean("disableProfilePage", true);
    }

    public static void acceleratePlugin(final Context context) {
        // The host config switch is checked before the install check, so with it off the plugin is
        // never even queried.
        if (!HostConfig.accelerateEnabled) {
            SdkLog.info("启动加速，" + "被禁用");
            return;
        }

        if (!isPluginInstalled()) {
            SdkLog.info("启动加速，" + "插件未安装");
            return;
        }
        SdkLog.info("启动加速，" + "startService");
        final Intent intent = new Intent();
        // The service is named inside the host package, the same way exitAPP and
        // uploadLocalReadInfo name it. Only the key_action string differs between the three.
        intent.setClassName(context.getPackageName(), "com.torbedor.iReader.out.PluginService");
        intent.putExtra("key_action", "ACTION_LAUNCH_PLUGIN_ACCELERATE");
        intent.putExtra("debugMode", LOG.DEBUG);
        intent.putExtra("disallowPrivacy", sDisallowPrivacy);

        try {
            // startService can throw, for example IllegalStateException for a background app on
            // API 26 and above. The error is logged and not rethrown.
            context.startService(intent);
        } catch (Exception e) {
            SdkLog.error("启动加速，" + "startService异常，ex=" + e.getMessage());
        }
    }

    public static void exitAPP(final Context context) {
        if (!isPluginInstalled()) {
            SdkLog.info("退出APP，" + "插件未安装");
            return;
        }
        SdkLog.info("退出APP，" + "startService");
        final Intent intent = new Intent();
        // Carries the same debug and privacy extras as the accelerate intent, so the service sees
        // the current settings.
        intent.setClassName(context.getPackageName(), "com.torbedor.iReader.out.PluginService");
        intent.putExtra("key_action", "ACTION_EXIT_APP");
        intent.putExtra("debugMode", LOG.DEBUG);
        intent.putExtra("disallowPrivacy", sDisallowPrivacy);

        try {
            context.startService(intent);
        } catch (Exception e) {
            SdkLog.error("退出APP，startService异常，ex=" + e.getMessage());
        }
    }

    public static void uploadLocalReadInfo(final Context context) {
        if (!isPluginInstalled()) {
            SdkLog.info("上传本地阅读数据，" + "插件未安装");
            return;
        }
        SdkLog.info("上传本地阅读数据，" + "startService");
        final Intent intent = new Intent();
        // The upload is only requested here; the result is not reported back to the caller.
        intent.setClassName(context.getPackageName(), "com.torbedor.iReader.out.PluginService");
        intent.putExtra("key_action", "ACTION_UPLOAD_LOCAL_READ_INFO");
        intent.putExtra("debugMode", LOG.DEBUG);
        intent.putExtra("disallowPrivacy", sDisallowPrivacy);

        try {
            context.startService(intent);
        } catch (Exception e) {
            SdkLog.error("上传本地阅读数据，startService异常，ex=" + e.getMessage());
        }
    }

    public static void disallowPrivacy(boolean disallow) {
        // Applies only to intents built after this call; an activity or service already started
        // keeps the value it was given.
        sDisallowPrivacy = disallow;
    }
}

/*
 * Runs the plugin lifecycle: checkUpdate starts a background thread that installs or reinstalls
 * plugin_ireader from downloaded files or bundled assets, then, depending on install type, asks a
 * server for a newer version. An update response passes version, Wi-Fi, in-progress and
 * mobile-network checks, then either is stored for a later user-approved download or is downloaded
 * at once through PluginFileDownloader; a finished download is installed on another thread.
 * Results reach listeners kept in static fields of ZYReaderPluginApi, posted through a Handler
 * made in checkUpdate. The mIsPluginProcessing and mIsPluginInstalling flags are cleared and
 * listeners dropped as each path ends, which also nulls the Handler.
 */
package com.dalralia.plug.update;

import download.DownloadCallback;
import download.DownloadException;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalralia.plug.HostConfig;
import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.tools.NetworkUtils;
import com.dalralia.plug.tools.SdkLog;
import com.dalralia.plug.tools.Tools;
import com.dalralia.plug.utils.PlugMsg;
import com.dalralia.plug.utils.PluginFileUtils;
import com.selmero.reader.sdk.tools.PatchUtil;

import java.io.File;

import org.json.JSONObject;

import plugin.net.ApacheHttpRequest;
import plugin.net.BaseCallback;
import plugin.net.HttpUrlConnectionRequest;
import plugin.net.PluginUrlBuilder;
import plugin.net.ResponseListener;

import app.response.ApiResponse;

import app.zip.FileUtils2;
import app.zip.MediaTask;
import app.zip.PluginFactory;
import app.zip.PluginPaths;
import app.zip.PluginUtils;

public class VersionManager {

    public static final String THREAD_NAME_CHECK_UPDATE = "thread-plugin-check-update";

    public static final String THREAD_NAME_DIFF_INSTALL = "thread-plugin-diff-install";

    /**
     * Set only when an update is found on a mobile network that is not allowed for updates;
     * downloadPluginByUserAllowed reads it together with mPluginName.
     */
    private PluginUpdateInfo mPluginData;

    private String mPluginName;

    /**
     * Bound to the looper of the thread that calls checkUpdate; every listener callback posted
     * through it runs on that thread. setPluginProcessFlagDoneInMain sets it to null, after which
     * the null-checking helpers post nothing.
     */
    private Handler mHandler;

    /**
     * One of the modes listed in the checkUpdate Javadoc; stays 300 unless checkUpdate is given
     * another valid value.
     */
    private int mPluginInstallType = 300;

    private void acceleratePlugin(final Context context) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZYReaderPluginApi.acceleratePlugin(context);
                }
            });
        }
    }

    /**
     * Runs on the diff-install thread after a download succeeds. When the plugin is not installed
     * yet, the downloaded file is installed, started and reported at once; when it is installed,
     * only markPluginUpdate records the new version and the process ends.
     */
    private void checkNeedInstallWhenDownloaded(Context context, String pluginName, int pluginVersion, boolean isDiff) {
        MediaTask task = PluginFactory.createPlugin(pluginName);
        if (task == null) {
            // No plugin task can be built, so the process ends and the install listener is
            // cleared.
            setPluginProcessFlagDone(true);
            return;
        }

        boolean isInstalled = task.isInstalled(0.0, false);
        LOG.d("plugin2", "checkNeedInstallWhenDownloaded isInstalled: " + isInstalled);
        if (!isInstalled) {
            notifyInstallStart();
            int status = task.installDownloaded();
            LOG.d("plugin2", "checkNeedInstallWhenDownloaded install result status: " + status);
            if (isStatusOk(status)) {
                task.start(context);
                PluginUtils.onPluginInstalled(context);
                acceleratePlugin(context);
            }
            notifyInstallDone(status);
            // false keeps the install listener here because notifyInstallDone already decides
            // whether to clear it.
            setPluginProcessFlagDone(false);
        } else {
            PluginFileUtils.markPluginUpdate(pluginName, pluginVersion, isDiff);
            setPluginProcessFlagDone(true);
        }
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, 300);
    }

    /**
     * 开启更新检查、安装流程
     * @param context
     * @param installType 插件安装方式：300 默认安装并检查更新、301 只安装不检查更新、302 不执行安装任务
     */
    public void checkUpdate(Context context, int installType) {
        // Unknown values fall back to the default, e.g. 305 becomes 300.
        mPluginInstallType = ensureInstallTypeValid(installType);
        // new Handler() needs a Looper on the calling thread, so checkUpdate must be called from a
        // looper thread; all later callbacks are posted back to it.
        mHandler = new Handler();
        PluginCheckThread thread = new PluginCheckThread(context, THREAD_NAME_CHECK_UPDATE);
        thread.start();
    }

    /**
     * Picks a full or diff download: diff only when a plugin jar already exists at getPlugJarPath
     * and a diff URL is given. E.g. jar present and diffDownloadUrl non-empty gives isDiff true,
     * so the diff URL is fetched into the diff download path; with no jar the full URL is used
     * even if a diff URL exists.
     */
    private void downloadPlugin(final Context context, final String pluginName, final int pluginVersion, String downloadUrl, String diffDownloadUrl) {
        String packagePath = PluginPaths.getPlugJarPath();

        boolean isDiff = false;
        if (FileUtils2.isExistingFile(packagePath) && !TextUtils.isEmpty(diffDownloadUrl)) {
            isDiff = true;
        }

        LOG.d("plugin2", "downloadPlugin sourcePath: " + packagePath);
        String url = isDiff ? diffDownloadUrl : downloadUrl;
        LOG.d("plugin2", "downloadPlugin isDiff: " + isDiff + " url: " + url);
        // Copied into a final local so the anonymous callback can capture the chosen mode.
        final boolean diff =isDiff;
        DownloadCallback<Void> callback = new DownloadCallback<Void>() {
            @Override
            public void onStart() {
                if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                    ZYReaderPluginApi.mPluginDownloadListener.onDownloadStart();
                }
            }

            @Override
            public void onProgress(long loadedBytes, long totalBytes) {
                if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                    ZYReaderPluginApi.mPluginDownloadListener.onProgressChange(loadedBytes, totalBytes);
                }
            }

            @Override
            public void onSuccess(Void result) {
                // The download flag is cleared before listeners are told, ahead of installing.
                PluginFileUtils.clearDownloadFlag();
                if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                    ZYReaderPluginApi.mPluginDownloadListener.onDownloadSuccess();
                }

                // Installing is handed to a new thread, so the download callback returns without
                // waiting on it.
                handlePluginDownloadSuccess(context, pluginName, pluginVersion, diff);
            }

            @Override
            public void onError(DownloadException e) {
                e.printStackTrace();
                LOG.e("iReaderPro-plugin", "downloadPlugin onError: " + e.toString());

                if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                    // Code 216 is reported with the exception text; the process then ends and the
                    // install listener is cleared.
                    ZYReaderPluginApi.mPluginDownloadListener.onError(216, e.toString());
                }
                setPluginProcessFlagDone(true);
            }

            @Override
            public void onComplete() {

            }
        };
        // The returned task is not kept, so nothing here can cancel it.
        PluginFileDownloader.getInstance().downloadFile(pluginName, url, isDiff, callback);
    }

    /**
     * Moves the download onto the Handler's thread; with no Handler, the process has already
     * ended, so it only clears the flags.
     */
    private void downloadPluginInMainThread(final Context context, final String pluginName, final PluginUpdateInfo info) {

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the diff URL when diffs are unsupported makes downloadPlugin fall
                    // back to the full URL; this changes the shared info object.
                    if (!info.supportDiff) {
                        info.diffUrl = null;
                    }

                    downloadPlugin(context, pluginName, info.version, info.downloadUrl, info.diffUrl);
                }
            });
        } else {
            setPluginProcessFlagDone(true);
        }
    }

    private int ensureInstallTypeValid(int installType) {
        return (installType == 300 || installType == 301 || installType == 302) ? installType : 300;
    }

    /**
     * 用户接受下载流量提醒
     */
    public void downloadPluginByUserAllowed(Context context) {
        LOG.d("plugin2", "downloadPluginByUserAllowed this: " + toString());
        // Acts only when a mobile-network update was stored earlier and no other process is
        // running.
        if (mPluginData == null || TextUtils.isEmpty(mPluginName)
                || ZYReaderPluginApi.mIsPluginProcessing) {
            LOG.d("plugin2", "downloadPluginByUserAllowed return-----, mPluginData: " + mPluginData + " mPluginName: " + mPluginName + " processing: " + ZYReaderPluginApi.mIsPluginProcessing);
            return;
        }
        // The flag is set before the download starts, so a second call made meanwhile returns
        // early.
        ZYReaderPluginApi.mIsPluginProcessing = true;
        if (!mPluginData.supportDiff) {
            mPluginData.diffUrl = null;
        }
        downloadPlugin(context, mPluginName, mPluginData.version, mPluginData.downloadUrl, mPluginData.diffUrl);
    }

    /**
     * Runs the install check on its own named thread instead of the thread that delivered the
     * download callback.
     */
    private void handlePluginDownloadSuccess(final Context context, final String pluginName, final int pluginVersion, final boolean isDiff) {
        Thread thread = new Thread(THREAD_NAME_DIFF_INSTALL) {

            @Override
            public void run() {
                checkNeedInstallWhenDownloaded(context, pluginName, pluginVersion, isDiff);
            }
        };
        thread.start();
    }

    private boolean isStatusOk(int status) {
        // 200 is the only status treated as success throughout this class.
        return status == 200;
    }

    private void notifyCheckUpdateStart() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                        ZYReaderPluginApi.mPluginDownloadListener.onCheckUpdateStart();
                    }
                }
            });
        }
    }

    /**
     * The posted runnable also ends the process, so an error both notifies and clears the download
     * and install listeners.
     */
    private void notifyError(final int errorCode, final String message) {
        LOG.d("plugin2", "notifyError error msg: " + message);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                        ZYReaderPluginApi.mPluginDownloadListener.onError(errorCode, message);
                    }
                    setPluginProcessFlagDone(true);
                }
            });
        }
    }

    private void notifyHasNoUpdate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                    ZYReaderPluginApi.mPluginDownloadListener.onNoUpdate();
                }
                setPluginProcessFlagDone(true);
            }
        });
    }

    private void notifyHasUpdate(final int version) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ZYReaderPluginApi.mPluginDownloadListener != null) {
                        ZYReaderPluginApi.mPluginDownloadListener.onHasUpdate(version);
                    }
                    // Ending the process here still keeps mPluginData and mPluginName for a later
                    // downloadPluginByUserAllowed call.
                    setPluginProcessFlagDone(true);
                }
            });
        }
    }

    /**
     * 通知插件安装已完成
     */
    private void notifyInstallDone(final int status) {
        // A message is looked up only for failed statuses; success passes null.
        final String errorMsg = isStatusOk(status) ? null : PlugMsg.getMsg(status);
        if (!isStatusOk(status)) {
            LOG.d("plugin2", "notifyInstallDone error status: " + status + " msg: " + errorMsg + "---------");
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The installing flag is cleared on the Handler's thread, the same thread the
                    // listeners run on.
                    ZYReaderPluginApi.mIsPluginInstalling = false;
                    if (ZYReaderPluginApi.mPluginInstallProcessListener != null) {
                        if (isStatusOk(status)) {
                            ZYReaderPluginApi.mPluginInstallProcessListener.onInstall(true);
                        } else if (status == 202 || status == 209 || status == 220) {
                            ZYReaderPluginApi.mPluginInstallProcessListener.onHasNoPluginFile();
                        } else {
                            ZYReaderPluginApi.mPluginInstallProcessListener.onError(status, errorMsg);
                        }
                    }
                    // In install-only mode (301) no update step follows, so the install listener
                    // is always cleared; in other modes setPluginInstallDone clears it only if the
                    // plugin is installed.
                    setPluginInstallDone(mPluginInstallType == 301);
                }
            });
        } else {
            // With no Handler, the flags are updated on the current worker thread.
            setPluginInstallDone(mPluginInstallType == 301);
        }
    }

    private void notifyInstallStart() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ZYReaderPluginApi.mPluginInstallProcessListener != null) {
                        ZYReaderPluginApi.mPluginInstallProcessListener.onInstall(false);
                    }
                }
            });
        }
    }

    private void notifyLocalPluginHasUpdate() {
        LOG.d("plugin2", "notifyLocalPluginHasUpdate");
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ZYReaderPluginApi.mPluginInstallProcessListener != null) {
                        ZYReaderPluginApi.mPluginInstallProcessListener.onHasUpdate();
                    }
                }
            });
        }
    }

    /**
     * Patches the installed package with the downloaded diff into the patch jar path. When the
     * patch succeeds, the diff and old package are deleted and the patched jar is moved into the
     * old package path; when it fails, only the diff is deleted, so the old package stays in
     * place.
     */
    private boolean pluginDiffPatch(String oldPluginName) {
        String oldPath = PluginPaths.getPackagePath(oldPluginName);
        String diffPath = PluginPaths.getDiffDownloadPath(oldPluginName);
        String resultPath = PluginPaths.getPatchJarPath(oldPluginName);

        int result = PatchUtil.patch(oldPath, diffPath, resultPath);

        // result ==0 is successful
        boolean isDiffOk = result == 0;
        LOG.d("plugin2", "pluginDiffPatch pluginName: " + oldPluginName + " result: " + result);
        LOG.d("plugin2", "pluginDiffPatch resultPath: " + resultPath + " oldPath: " + oldPath);
        if (isDiffOk) {
            FileUtils2.deleteFileSafely(new File(diffPath));
            FileUtils2.deleteFileSafely(new File(oldPath));
            // The move result is only logged; the return value reflects the patch step alone.
            boolean isRenameOk = FileUtils2.moveFile(resultPath, oldPath);
            LOG.d("plugin2", "pluginDiffPatch isRenameOk: " + isRenameOk);
        } else {
            FileUtils2.deleteFileSafely(new File(diffPath));
        }
        return isDiffOk;
    }

    private void requestPlugUpdate(final Context context, final String pluginName) {

        // The start notice is posted before the request, so the listener hears it before any
        // result.
        notifyCheckUpdateStart();

        requestPlugUpdate(pluginName, "", new BaseCallback<PluginUpdateInfo>() {
            @Override
            public void onError(int state, String msg) {
                notifyError(state, msg);
            }

            @Override
            public void onSuccess(PluginUpdateInfo data) {
                // Checks run in this order and the first failure ends the flow: no update, version
                // not allowed, non-forced update without Wi-Fi, update already running, then
                // mobile network without permission.
                if (!data.hasUpdate) {
                    notifyHasNoUpdate();
                    return;
                }

                int version = data.version;

                //判断插件升级是否合法
                MediaTask task = PluginFactory.createPlugin(pluginName);
                // A null task or a version canUpdateTo refuses are both reported as no update.
                if (task == null || !task.canUpdateTo(version)) {
                    //不需要更新
                    notifyHasNoUpdate();
                    return;
                }
                LOG.d("plugin2", "requestPlugUpdate data.mForcedUpdate: " + data.forceUpdate + " wifi: " + NetworkUtils.isWifi(context));
                //判断是否支持强制更新
                if (!data.forceUpdate && !NetworkUtils.isWifi(context)) {
                    // E.g. forceUpdate false on mobile data fails here with 221; a forced update
                    // skips this check and may still stop at the mobile check below.
                    notifyError(221, PlugMsg.getMsg(221));
                    return;
                }

                //已有更新任务时不再重复下载
                if (PluginFileUtils.isUpdating()) {
                    // Code 214 keeps a second download from starting while PluginFileUtils reports
                    // an update in progress.
                    notifyError(214, PlugMsg.getMsg(214));
                    return;
                }

                boolean isMobile = NetworkUtils.isMobile(context);
                LOG.d("plugin2", "requestPlugUpdate mEnableUpdateInMobileNet: " + ZYReaderPluginApi.mEnableUpdateInMobileNet + " isMobile: " + isMobile);
                // On mobile data without permission, the data is stored and onHasUpdate is sent;
                // the download waits for downloadPluginByUserAllowed.
                if (!ZYReaderPluginApi.mEnableUpdateInMobileNet && isMobile) {
                    mPluginData = data;
                    mPluginName = pluginName;

                    LOG.d("plugin2", "requestPlugUpdate mPluginData： " + mPluginData + " this: " + toString());

                    notifyHasUpdate(data.version);
                } else {
                    // The response may arrive on a network thread, so the download is posted to
                    // the Handler's thread.
                    downloadPluginInMainThread(context, pluginName, data);
                }
            }
        });
    }

    private void requestPlugUpdate(final String pluginName, final String feedid, final BaseCallback<PluginUpdateInfo> callback) {
        String url = null;
        // Only plugin_ireader gets an update URL; any other name leaves url null and fails with
        // 211.
        if(TextUtils.equals(pluginName, "plugin_ireader")) {
            url = PluginUrlBuilder.buildPluginUrl(PluginUtils.getPluginType(pluginName), feedid);
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(211, PlugMsg.getMsg(211));
            }
            return;
        }

        LOG.d("plugin2", "requestPlugUpdate url: " + url);

        (ZYReaderPluginApi.mNetworkType == 352 ? new ApacheHttpRequest() : new HttpUrlConnectionRequest()).request(url, new ResponseListener() {
            @Override
            public void onError(int code, final String msg) {
                LOG.d("plugin2", "requestPlugUpdate onError msg: " + msg);
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                LOG.d("plugin2", "requestPlugUpdate onResponse result: " + result);
                // The response envelope is parsed first and the body only when it reports success.
                // A server failure passes on its own code and message, while a body that
                // PluginUpdateInfo cannot parse is reported as 211.
                ApiResponse<PluginUpdateInfo> response = new ApiResponse<>();
                response.parse(result);
                if (response.isSuccess()) {
                    JSONObject object = response.parseBody(result);
                    PluginUpdateInfo info = new PluginUpdateInfo();

                    if (info.parseJson(object)) {
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(211, PlugMsg.getMsg(211));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.code, response.message);
                    }
                }
            }
        });
    }

    /**
     * Always clears the installing flag; the install listener is dropped only when asked or when
     * the plugin reports installed, otherwise it stays set.
     */
    private void setPluginInstallDone(boolean needResetListener) {
        ZYReaderPluginApi.mIsPluginInstalling = false;
        LOG.d("plugin2", "setPluginInstallDone needResetListener: " + needResetListener);
        // 插件安装完毕，清空安装监听器
        if (needResetListener || ZYReaderPluginApi.isPluginInstalled()) {
            LOG.d("plugin2", "setPluginInstallDone plugin installed, so set mPluginInstallProcessListener null--------------------");
            ZYReaderPluginApi.mPluginInstallProcessListener = null;
        }
    }

    private void setPluginProcessFlagDone(final boolean clearInstallListener) {
        // From a worker thread with a live Handler the work is posted to the Handler's thread; on
        // the main thread, or when the Handler is already gone, it runs right here.
        if (!Tools.isMainThread() && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setPluginProcessFlagDoneInMain(clearInstallListener);
                }
            });
        } else {
            setPluginProcessFlagDoneInMain(clearInstallListener);
        }
    }

    /**
     * Ends the process: clears the processing flag, sends onProgressFinish once, then drops the
     * download listener so it gets no further callbacks. Nulling the Handler makes later
     * null-checking posts do nothing, so a new checkUpdate is needed to report again.
     */
    private void setPluginProcessFlagDoneInMain(boolean clearInstallListener) {
        ZYReaderPluginApi.mIsPluginProcessing = false;
        if (ZYReaderPluginApi.mPluginDownloadListener != null) {
            ZYReaderPluginApi.mPluginDownloadListener.onProgressFinish();
        }
        ZYReaderPluginApi.mPluginDownloadListener = null;

        if (clearInstallListener) {
            ZYReaderPluginApi.mPluginInstallProcessListener = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
        LOG.d("plugin2", "setPluginProcessFlagDone process done, set mPluginDownloadListener null--------------------");
    }

    // 卸载文件
    private void uninstall(MediaTask task) {
        // The package file for task.source is deleted first when present, then the task runs its
        // own uninstall.
        String packagePath = PluginPaths.getPackagePath(task.source);
        if (FileUtils2.isExistingFile(packagePath)) {
            FileUtils2.deleteFilePath(packagePath);
        }

        task.uninstall();
    }

    /**
     * Runs the startup work off the caller's thread: an install phase unless the mode is 302, then
     * an update request unless it is 301.
     */
    class PluginCheckThread extends Thread {

        private Context mContext;

        public PluginCheckThread(Context context, String name) {
            super(name);
            mContext = context;
        }

        @Override
        public void run() {
            final Integer presetVersion =  HostConfig.presetVersion;
            SdkLog.info("基本信息[ 渠道号=122040"
                    + "; 插件版本=" + presetVersion
                    + "; 工具版本=" + HostConfig.toolVersion
                    + "; 自动更新=" + ZYReaderPluginApi.mEnableAutoUpdate + " ]");
            LOG.d("iReaderPro-plugin", "plug load start mPluginInstallType: " + mPluginInstallType);
            if (mPluginInstallType != 302) {
                // Both flags are raised before any work; notifyInstallDone clears installing and
                // setPluginProcessFlagDone clears processing.
                ZYReaderPluginApi.mIsPluginProcessing = true;
                ZYReaderPluginApi.mIsPluginInstalling = true;

                long time = System.currentTimeMillis();
                LOG.d("plugin2", "plug load start");
                PluginPaths.init(mContext.getApplicationContext());

                MediaTask task = PluginFactory.createPlugin("plugin_ireader");
                if (task == null) {
                    // With no plugin task, both the process and the install end and every listener
                    // is cleared.
                    setPluginProcessFlagDone(true);
                    setPluginInstallDone(true);
                    return;
                }

                notifyInstallStart();
                // Starts as a non-success value, so the asset install below runs unless a branch
                // sets 200.
                int status = 212;
                // 插件加载，先校验，如果有需要更新的最新版本插件，升级更新插件
                boolean hasUpdate = task.hasUpdate();
                LOG.d("plugin2", "hasupdate: " + hasUpdate);
                // A pending update installs the downloaded file; otherwise a plugin incompatible
                // with the host is uninstalled; otherwise the bundled preset version is compared
                // with the local plugin.
                if (hasUpdate) {
                    notifyLocalPluginHasUpdate();
                    status = task.installDownloaded();
                    LOG.d("plugin2", "update plug, install result status: " + status);
                    if (isStatusOk(status)) {
                        task.start(mContext);
                        PluginUtils.onPluginInstalled(mContext);
                    }
                } else if (task.isIncompatibleWithHost()) {
                    // 卸载流程：如果存在安装包，则删除，同时cancel任务
                    uninstall(task);
                } else {
                    // A preset version of 0, or one the local plugin cannot update to, keeps the
                    // local plugin and gives 200 only if it is installed. A newer preset deletes
                    // the local plugin, so the asset install below puts the preset in its place.
                    if (presetVersion == 0 || !task.canUpdateTo(presetVersion)) {
                        boolean isInstalled = task.isInstalled(0.0, false);
                        if (isInstalled) {
                            status = 200;
                        }
                    } else {
                        // presetVersion 比当前本地插件版本高，删除本地插件文件
                        notifyLocalPluginHasUpdate();
                        LOG.d("plugin2", "preset has uodate presetVersion: " + presetVersion + ", so delete sdcard plug file");
                        uninstall(task);
                    }
                }

                // Any non-success outcome reaches here, including a failed downloaded install, an
                // uninstall, or a plugin that is not installed, and falls back to the bundled
                // assets.
                if (!isStatusOk(status)) {
                    status = task.installFromAssets(mContext);
                    SdkLog.info("内置插件安装" + (isStatusOk(status) ? "成功" : "失败 status=" + status));
                    if (isStatusOk(status)) {
                        task.start(mContext);
                        PluginUtils.onPluginInstalled(mContext);
                    }
                }

                isStatusOk(status);

                // Reports the final status, so the install listener hears one outcome for the
                // whole phase.
                notifyInstallDone(status);

                LOG.d("plugin2", "plug load done, status: " + status + " time: " + (System.currentTimeMillis() - time));
            }

            // The update phase needs auto-update enabled and a working network; requestPlugUpdate
            // ends the process through its own callbacks, so the return skips the final call.
            if (mPluginInstallType != 301) {
                boolean isOk = NetworkUtils.isNetworkOk(mContext);
                LOG.d("plugin2", "mEnableAutoUpdate: " + ZYReaderPluginApi.mEnableAutoUpdate + " isNetworkOk: " + isOk);
                if (ZYReaderPluginApi.mEnableAutoUpdate && isOk) {
                    requestPlugUpdate(mContext, "plugin_ireader");
                    return;
                }
            }
            // Reached in install-only mode, or when auto-update is off or the network is down.
            setPluginProcessFlagDone(true);
        }
    }
}

/*
 * Downloads an update APK with DownloadManager into the app's external-files Downloads folder,
 * checks its MD5 against the VersionInfo value and installs it through a FileProvider.
 * startDownload installs a matching file already on disk at once. Otherwise it drops a paused or
 * failed queue entry for the same URL, deletes the old file and enqueues a new request. On a
 * successful status, seen by the completion receiver or by polling queryStatus, the hash is
 * checked, the APK is installed or deleted, and the receiver is unregistered.
 */
package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.VersionInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class ApkDownloader {
    private final DownloadManager downloadManager;

    /**
     * Id of this instance's request; null until enqueueDownload runs, and it decides which branch
     * the completion receiver takes.
     */
    public Long downloadId;
    public int status;
    private String apkPath;
    /**
     * When empty, installVerifiedApk deletes the download instead of installing it.
     */
    private String expectedMd5 = "";
    private final Context context;
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered, so release and the completion paths may both run.
     */
    private boolean receiverRegistered;

    public ApkDownloader(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void enqueueDownload(String downloadAddress, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadAddress));
        request.setAllowedOverRoaming(false);
        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(downloadAddress));
        request.setMimeType(mimeString);
        //通知栏的通知类型
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 在Download文件夹中可见
        request.setVisibleInDownloadsUi(true);
        //自定义文件路径, 外部存储私有路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        // 加入下载队列
        downloadId = downloadManager.enqueue(request);
        // Registered after enqueue has set downloadId, so each completion broadcast finds an id to
        // query.
        registerCompleteReceiver();
        ToastUtils.showShort(context.getString(R.string.download_start_by_guide));
    }

    private String getApkFilePath(String apkName) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkName;
    }

    private String getApkFileName(String version) {
        // E.g. version "1.2.0" gives "solbevia_1.2.0.apk", so each version gets its own file.
        return "solbevia_" + version + ".apk";
    }

    /**
     * Returns silently for an empty path or a missing file; the authority must match the
     * FileProvider the app declares.
     */
    public static void installApk(String apkPath) {
        if (StringUtils.isEmpty(apkPath)) {
            return;
        }
        File apkFile = new File(apkPath);

        if (!apkFile.exists()) {
            return;
        }
        AppUtils.installApp(apkFile, "cn.daltefen.solbevia.fileProvider");
    }


    /**
     * Handles every ACTION_DOWNLOAD_COMPLETE broadcast without reading its id; queryStatus then
     * filters by this instance's id.
     */
    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                if (downloadId != null) {
                    queryStatus();
                } else if (!StringUtils.isEmpty(apkPath)) {
                    installVerifiedApk();
                    unregisterCompleteReceiver();
                }
            }
        }
    };

    private void registerCompleteReceiver() {
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        receiverRegistered = true;
    }

    private void unregisterCompleteReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(completeReceiver);
            receiverRegistered = false;
        }
    }

    public void release() {
        unregisterCompleteReceiver();
    }

    /**
     * Installs only when the expected hash is non-empty and equals the file hash ignoring case;
     * otherwise it deletes the file, so the next startDownload fetches it again.
     */
    private void installVerifiedApk() {
        String fileMd5 = FileUtils.getFileMD5ToString(apkPath);
        if (!TextUtils.isEmpty(expectedMd5) && expectedMd5.equalsIgnoreCase(fileMd5)) {
            installApk(apkPath);
        } else {
            FileUtils.deleteFile(apkPath);
        }
    }

    /**
     * Needs downloadId set, because setFilterById unboxes it. Statuses other than successful are
     * only recorded, and with no matching row status keeps its previous value.
     */
    public int queryStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                if (!StringUtils.isEmpty(apkPath)) {
                    installVerifiedApk();
                }
                unregisterCompleteReceiver();
            }
        }
        c.close();
        return status;
    }

    public void startDownload(VersionInfo versionInfo) {
        if (versionInfo == null) return;
        String downloadAddress = versionInfo.getAddress();
        String newApkName = getApkFileName(versionInfo.getVersionName());
        expectedMd5 = versionInfo.getApkMd5();
        apkPath = getApkFilePath(newApkName);
        String fileMd5 = FileUtils.getFileMD5ToString(apkPath);
        boolean isApkFileExists = FileUtils.isFileExists(apkPath);
        // Exact, case-sensitive match here, unlike the check after download.
        boolean isValidApk = isApkFileExists && TextUtils.equals(expectedMd5, fileMd5);
        if (isApkFileExists && isValidApk) {
            installApk(apkPath);
            return;
        }

        // Stops at the first row whose URI equals the download address.
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String savedLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if (!TextUtils.equals(savedLocalUri, downloadAddress)) {
                cursor.moveToNext();
                continue;
            }
            long existingId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only a paused or failed entry is removed; the new request below is enqueued in every
            // case.
            if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_FAILED) {
                // 下载失败或暂停状态重新下载
                downloadManager.remove(existingId);
            }
            break;
        }

        cursor.close();

        // A file still here failed the hash check, so it is removed first.
        FileUtils.deleteFile(apkPath);
        enqueueDownload(downloadAddress, newApkName);
    }
}

/*
 * Downloads an app update in the background. Each start command may carry a VersionInfo under
 * "version_info_key". One ApkDownloader is created on first use and reused by later starts, and it
 * is released when the service is destroyed.
 */
package cn.daltefen.solbevia.ui.mine.moresettings.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.daltefen.solbevia.bean.VersionInfo;

import app.util.ApkDownloader;

/**
 * Description APP升级服务类
 */
public class UpgradeAppService extends Service {

    private ApkDownloader downloader;

    @Override
    public void onDestroy() {
        if (downloader != null) {
            downloader.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            VersionInfo app = (VersionInfo) intent.getParcelableExtra("version_info_key");
            if (app != null) {
                // Created lazily so repeated start commands share one downloader instead of
                // starting parallel ones.
                if (downloader == null) {
                    downloader = new ApkDownloader(this);
                }
                downloader.startDownload(app);
            }
        }
        // The start mode is left to Service's default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }
}

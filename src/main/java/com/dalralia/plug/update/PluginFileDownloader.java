/*
 * Lazily builds one shared downloader that fetches plugin files and asks servers for unencoded
 * bodies by sending an identity Accept-Encoding header on every request. downloadFile turns a
 * plugin name and diff flag into a destination path from PluginPaths, queues the transfer, and
 * reports through the caller's DownloadCallback.
 */
package com.dalralia.plug.update;

import download.DownloadCallback;
import download.HttpFactory;
import download.HttpStack;

import android.text.TextUtils;

import com.dalralia.plug.tools.LOG;

import request.DownloadRequest;

import downloader.FileDownloadHelper;

import app.zip.PluginPaths;

public class PluginFileDownloader {

    private FileDownloadHelper downloader;

    private static PluginFileDownloader sInstance;

    private PluginFileDownloader() {
        initDownloader();
    }

    /**
     * The null check and the construction both run under the class lock, so callers racing on the
     * first call share one instance.
     */
    public static PluginFileDownloader getInstance() {
        synchronized (PluginFileDownloader.class) {
            if (sInstance == null) {
                sInstance = new PluginFileDownloader();
            }
        }
        return sInstance;
    }

    private void initDownloader() {
        HttpStack httpStack = HttpFactory.create();
        downloader = new FileDownloadHelper(httpStack, 1) {
            @Override
            public DownloadRequest createRequest(String url, String destFilePath) {
                return new DownloadRequest(url, destFilePath) {

                    @Override
                    public void prepare() {
                        // The header is added before super.prepare() runs, so it is already set
                        // when the base request prepares itself.
                        addHeader("Accept-Encoding", "identity");
                        super.prepare();
                    }
                };
            }
        };
    }

    public FileDownloadHelper.DownloadTask downloadFile(String pluginName, String downloadUrl, boolean isDiff, DownloadCallback<Void> callback) {
        LOG.d("plugin2 FileDownloadHelper add pluginName: " + pluginName + " downloadUrl: " + downloadUrl);
        FileDownloadHelper.DownloadTask task = null;
        // A null or empty URL returns null after logging.
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        // Only plugin_ireader is downloaded; for any other name task stays null and null is
        // returned.
        if (TextUtils.equals("plugin_ireader", pluginName)) {
            String destFilepath = PluginPaths.getDownloadPath(pluginName, isDiff);
            task = downloader.download(destFilepath, downloadUrl, callback);
        }
        return task;
    }
}

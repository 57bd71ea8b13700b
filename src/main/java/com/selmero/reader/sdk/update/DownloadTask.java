/*
 * Downloads a url to savePath through a temp file and resumes from a partial temp file with an
 * HTTP Range header. A static map keyed by url makes a second download() for a url already in
 * progress return at once. The task runs through run() on an executor. Listener callbacks report
 * start, progress, cancel, error and completion. If savePath already exists, the task reports
 * completion without any network access.
 */
package com.selmero.reader.sdk.update;

import android.text.TextUtils;

import com.selmero.reader.sdk.FileUtils;
import com.selmero.reader.sdk.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask implements Runnable {

    /**
     * Shared by all tasks and keyed by url. The entry is removed when a download completes, is
     * cancelled or fails.
     */
    private static HashMap runningTasks = new HashMap();
    /**
     * Set by cancel(). It is checked once after connecting and again before each chunk is written;
     * onCancel then fires and the temp file is kept.
     */
    private boolean cancelled = false;
    private String savePath;
    private String url;
    private DownloadListener listener;

    public DownloadTask(String savePath, String url, DownloadListener l) {
        this.savePath = savePath;
        this.url = url;
        listener = l;
    }

    /**
     * The name is savePath + ".temp" + url.hashCode(), so a later task for the same url and path
     * finds the same partial file and resumes it.
     */
    private String tempFileName(String file, String identity) {
        return file + ".temp" + (TextUtils.isEmpty(identity) ? " " : identity.hashCode());
    }

    public void cancel() {
        cancelled = true;
    }

    public synchronized void download() {
        // A url that is already running returns without calling any listener method.
        if (runningTasks.get(url) != null) return;
        runningTasks.put(url, new Object());
        if (listener != null) {
            listener.onStart(this);
        }

        // An existing target counts as done: onStart and then onComplete fire, and nothing is
        // fetched.
        if (FileUtils.isFileExists(savePath)) {
            if (listener != null) {
                listener.onComplete(this);
            }
            runningTasks.remove(url);
            return;
        }
        String tempPath = tempFileName(savePath, url);
        File temp = new File(tempPath);
        long startSize = 0;
        // The temp file's length is the resume offset; for example, 1000 bytes on disk sends
        // "Range: bytes=1000-".
        if (temp.exists() && !temp.isDirectory()) {
            startSize = temp.length();
        }

        long downSize = 0;
        HttpsURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fo = null;
        try {
            conn = (HttpsURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            if (startSize > 0) {
                // resume from the partially downloaded temp file
                conn.setRequestProperty("Range", "bytes=" + startSize + "-");
            }
            conn.connect();
            long fileSize = 0;
            byte[] buffer = new byte[1024 * 32];
            try {
                if (cancelled) {
                    if (listener != null) {
                        listener.onCancel(this);
                    }
                    runningTasks.remove(url);
                    return;
                }

                // This is the length of this response, which is the remaining bytes when resuming,
                // or -1 when unknown. It is passed unchanged to onProgress.
                fileSize = conn.getContentLength();
                if (startSize > 0 && conn.getResponseCode() != HttpsURLConnection.HTTP_PARTIAL) {
                    // server sent the whole file, so start the temp file over
                    startSize = 0;
                }
                in = conn.getInputStream();
                // Parent directories are created only for a new temp file; an existing one already
                // has them.
                if (!temp.exists()) {
                    FileUtils.createParentDirs(tempPath);
                }
                // Appends when resuming; otherwise the stream truncates, so a full response
                // overwrites any old partial data.
                fo = new FileOutputStream(tempPath, startSize > 0);

                int readLen = -1;
                while ((readLen = in.read(buffer)) != -1) {

                    if (cancelled) {
                        if (listener != null) {
                            listener.onCancel(this);
                        }
                        runningTasks.remove(url);
                        return;
                    }

                    fo.write(buffer, 0, readLen);
                    downSize += readLen;
                    if (listener != null) {
                        // The reported size includes the resume offset. Starting at 1000 bytes,
                        // after two full 32 KiB reads it is 1000 + 65536 = 66536.
                        listener.onProgress(this, (startSize + downSize), fileSize);
                    }
                }
                fo.flush();

                // The finished temp file is renamed to savePath, and onComplete fires after the
                // rename.
                temp.renameTo(new File(savePath));
                if (listener != null) {
                    listener.onComplete(this);
                }
            } finally {
                FileUtils.closeQuietly(in);
                FileUtils.closeQuietly(fo);
            }

        } catch (Throwable e) {
            // Errors go to onError and the log; the temp file stays, so a later run can resume
            // from it.
            if (listener != null) {
                listener.onError(this, e);
            }
            LOG.e(e);
        }
        runningTasks.remove(url);
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    public void run() {
        download();
    }

    /**
     * A class with empty package-private methods: subclasses in this package override only the
     * callbacks they need.
     */
    public static class DownloadListener {

        void onCancel(DownloadTask task) {

        }

        void onProgress(DownloadTask task, long downloadedSize, long fileSize) {

        }

        void onError(DownloadTask task, Throwable t) {

        }

        void onComplete(DownloadTask task) {

        }

        void onStart(DownloadTask task) {

        }
    }
}

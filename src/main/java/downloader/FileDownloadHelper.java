/*
 * Runs each download as a task on a fixed thread pool. download() builds the request and queues a
 * task, whose run() opens the connection, streams the body into a .tmp file and renames it onto
 * the destination. Every callback is posted to the main thread through one Handler: onStart,
 * onProgress per chunk, then onSuccess or onError, each followed by onComplete.
 */
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.DownloadCallback;
import download.DownloadException;
import download.HttpStack;
import request.DownloadRequest;

/**
 * Downloads files on its own threads (at most maxThreads at once). The file is written beside its
 * destination and moved there when complete, so a broken download leaves no half file.
 */
public class FileDownloadHelper {
    private final HttpStack httpStack;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloadHelper(HttpStack httpStack, int maxThreads) {
        this.httpStack = httpStack;
        // Math.max keeps at least one thread, since newFixedThreadPool throws on a count of zero
        // or less.
        this.executor = Executors.newFixedThreadPool(Math.max(1, maxThreads));
    }

    /** The request for a file; subclasses add headers in its prepare(). */
    public DownloadRequest createRequest(String url, String destFilePath) {
        return new DownloadRequest(url, destFilePath);
    }

    /**
     * Takes the path before the URL, the reverse of createRequest's order.
     */
    public DownloadTask download(String destFilePath, String url, DownloadCallback<Void> callback) {
        DownloadTask task = new DownloadTask(createRequest(url, destFilePath), callback);
        executor.execute(task);
        return task;
    }

    public class DownloadTask implements Runnable {
        private final DownloadRequest request;
        private final DownloadCallback<Void> callback;
        /**
         * volatile because cancel() runs on the caller's thread while the flag is read on a pool
         * thread.
         */
        private volatile boolean cancelled;

        DownloadTask(DownloadRequest request, DownloadCallback<Void> callback) {
            this.request = request;
            this.callback = callback;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            mainHandler.post(callback::onStart);
            File dest = new File(request.getDestFilePath());
            File temp = new File(dest.getPath() + ".tmp");
            HttpURLConnection connection = null;
            try {
                // Runs on the worker thread before open(), so any headers it adds reach the
                // connection.
                request.prepare();
                connection = httpStack.open(request);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new DownloadException(code, "HTTP " + code, null);
                }
                // Is -1 when the server sends no length, and onProgress then receives -1 as the
                // total.
                long total = connection.getContentLengthLong();
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }
                long loaded = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked only after a read returns, so a cancel lands between chunks and
                        // goes through the catch, which deletes the temp file and reports status
                        // 0.
                        if (cancelled) {
                            throw new DownloadException(0, "cancelled", null);
                        }
                        out.write(buffer, 0, n);
                        loaded += n;
                        // The count is copied to a final local for the lambda. A 20000-byte body
                        // posts 8192, 16384 and 20000 when every read fills the buffer.
                        final long done = loaded;
                        mainHandler.post(() -> callback.onProgress(done, total));
                    }
                }
                // If the old destination exists and cannot be deleted, the short-circuit skips the
                // rename and the old file stays.
                if (dest.exists() && !dest.delete() || !temp.renameTo(dest)) {
                    throw new DownloadException(0, "can't move the file to " + dest, null);
                }
                mainHandler.post(() -> {
                    callback.onSuccess(null);
                    callback.onComplete();
                });
            } catch (Exception e) {
                temp.delete();
                // Any other exception becomes status 0, keeping the original as its cause.
                final DownloadException error = e instanceof DownloadException ? (DownloadException) e
                        : new DownloadException(0, e.getMessage(), e);
                mainHandler.post(() -> {
                    callback.onError(error);
                    callback.onComplete();
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}

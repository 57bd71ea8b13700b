/*
 * Downloads one URL to a local file on a new background thread, streaming it through a 1 KB
 * buffer. Progress, success and failure are posted to the given Handler, so the listener runs on
 * that Handler's thread rather than the download thread. Without a Handler, no callback is
 * delivered at all. Each download call starts its own thread, and all of those threads share the
 * same handler and listener fields.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import app.zip.FileUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 功能描述：文件下载工具(非多线程)
 */
public class HttpDownloader implements Downloader {
    /**
     * This Handler's thread runs every listener callback; when it is null, each post method
     * returns at once.
     */
    Handler handler;

    public HttpDownloader(Context context, Handler handler, Downloader.DownloadListener2 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this no-op default is always replaced
     * by whatever listener the constructor receives.
     */
    Downloader.DownloadListener2 listener = new EmptyDownloadListener();

    protected class EmptyDownloadListener implements Downloader.DownloadListener2 {
        @Override
        public void onSuccess(String url, String filePath) {
        }

        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onProgressUpdate(int currentLength, int totalLength) {
        }
    }

    /**
     * The values are copied into final parameters so the Runnable posts the counts as they were at
     * this moment, not later ones.
     */
    private void postProgress(final int currentLength, final int totalLength) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(currentLength, totalLength);
            }
        });
    }

    @Override
    public void download(final String url, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                HttpURLConnection urlConnection = null;
                InputStream inputStream = null;
                try {
                    // Opening the output stream creates or truncates the target file before any
                    // network work starts.
                    File file = new File(filePath);
                    fileOutputStream = new FileOutputStream(file);

                    urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    // This comes from the response header and is -1 when the server sends no
                    // length; that value is then passed on as totalLength.
                    int total = urlConnection.getContentLength();


                    byte[] data = new byte[1024];
                    int length = 0;
                    int currentLength = 0;
                    int cacheSize = 0;

                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((length = inputStream.read(data)) > 0) {
                        fileOutputStream.write(data, 0, length);
                        currentLength = currentLength + length;
                        // cacheSize counts the bytes since the last progress post. A post happens
                        // only once it passes 153600; for example, 151 full reads add up to
                        // 154624, which posts once and resets the count to 0.
                        cacheSize = cacheSize + length;
                        // 每累计下载超过150KB通知一次进度
                        if (listener != null && cacheSize > 1024 * 150) {
                            postProgress(currentLength, total);
                            cacheSize = 0;
                        }
                    }
                    // The file is closed before success is posted, so its bytes are written out
                    // before the listener sees the path; the finally block then closes it again.
                    urlConnection.disconnect();
                    fileOutputStream.close();
                    postSuccess(url, filePath);
                } catch (MalformedURLException e1) {
                    postFailure(e1);
                } catch (IOException e2) {
                    postFailure(e2);
                } finally {
                    // This runs on both success and failure and releases whatever was opened
                    // before an exception.
                    FileUtils2.closeQuietly(inputStream);
                    FileUtils2.closeQuietly(fileOutputStream);
                    if (urlConnection != null) urlConnection.disconnect();
                }
            }
        }).start();
    }

    protected void postFailure(final Exception e) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }

    protected void postSuccess(final String url, final String filePath) {
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(url, filePath);
            }
        });
    }
}

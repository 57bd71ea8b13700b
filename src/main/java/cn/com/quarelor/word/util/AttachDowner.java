/*
 * Downloads one attachment over HTTP into a folder. downloadAttach reports the start on the
 * calling thread and checks the URL. On the application executor it then picks a file name, copies
 * the response body to disk and reports the result. The finish callback runs on the executor
 * thread, so listeners that touch views must switch to the main thread.
 */
package cn.com.quarelor.word.util;

import android.text.TextUtils;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.AttachObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an attachment of a page (its file URL on the attachment server) into a folder, on the
 * library's worker threads, and tells the listener where it went.
 */
public class AttachDowner {

    public interface AttachDownerListener {
        void attachDownBegin();

        /** ok: the file is at path. */
        void attachDownFinish(boolean ok, String path);
    }

    public static void downloadAttach(final AttachDownerListener listener, final AttachObject attach, final String dir) {
        listener.attachDownBegin();
        // A missing attachment or URL fails at once on the caller's thread, so both begin and
        // finish arrive before downloadAttach returns.
        if (attach == null || TextUtils.isEmpty(attach.getFileurl())) {
            listener.attachDownFinish(false, null);
            return;
        }
        MyApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the last path part of the given name is kept, so "a/b/report.pdf" saves as
                // report.pdf inside dir. An empty name, ".", or ".." falls back to
                // TrueManager.Md5String of the URL.
                String name = TextUtils.isEmpty(attach.getFilename())
                        ? null : new File(attach.getFilename()).getName();
                if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                    name = TrueManager.Md5String(attach.getFileurl());
                }
                File file = new File(dir, name);
                // An existing file with the same name is overwritten.
                boolean ok = download(attach.getFileurl(), file);
                listener.attachDownFinish(ok, ok ? file.getAbsolutePath() : null);
            }
        });
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s for each read. A timeout throws and ends in the
            // catch, returning false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails before the file is opened, leaving dir untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The parent is dir, which is created here if missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file from a failed copy is removed, so no half-written attachment stays
            // behind. Because this runs on any exception, an earlier file of the same name is
            // deleted too.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

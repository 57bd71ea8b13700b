/*
 * Downloads an image URL into a file under the app's images folder, named from the current time.
 * It also builds paths in that folder and in a TEMP folder. downloadImageWithUrl returns the saved
 * file's absolute path on an HTTP 200 response and null otherwise. On any exception it closes the
 * streams and deletes a partly written file.
 */
package org.apache.cordova.core;

import android.text.TextUtils;

import cn.com.quarelor.oa.tools.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载器
 */
public class ImageLoader {
    public static String downloadImageWithUrl(String imageurl) {
        InputStream inputStream = null;
        FileOutputStream outStream = null;
        File newFile = null;
        try {
            URL url = new URL(imageurl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            // Connect and read each give up after 30 seconds, and the exception then leads to a
            // null result.
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setInstanceFollowRedirects(true);

            inputStream = con.getInputStream();
            int code = con.getResponseCode();

            // Any other status code writes no file and falls through to return null.
            if (code == HttpURLConnection.HTTP_OK) {

                newFile = ImageLoader.getNewImageFile("");

                outStream = new FileOutputStream(newFile);
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                while (true) {
                    int numread = inputStream.read(buffer);
                    if (numread == -1) {
                        break;
                    }
                    outStream.write(buffer, 0, numread);
                }
                outStream.flush();
                outStream.close();
                inputStream.close();
                return newFile.getAbsolutePath();

            }
            inputStream.close();
            con.disconnect();
        } catch (Exception e) {
            closeQuietly(outStream);
            if (newFile != null) {
                newFile.delete();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    public static File getImageFile() {
        File file = FileUtil.getBasePath();
        File dest = new File(file, "images");
        if (!dest.exists()) { //判断文件是否已经存在
            // mkdir creates only this last folder, so the base path has to exist already.
            dest.mkdir();
        }
        return dest;
    }

    public static File getNewImageFile(String postfix) {
        if (TextUtils.isEmpty(postfix)) {
            // With an empty or null postfix the name is just the current time in milliseconds,
            // with no extension.
            return new File(getImageFile() + File.separator + System.currentTimeMillis());
        } else {
            return new File(getImageFile() + File.separator + System.currentTimeMillis() + postfix);
        }
    }

    /**
     * 获取TEMP目录下的一个临时文件
     */
    public static File getTempFile() {
        File file = FileUtil.getBasePath();
        String fileUrl = file.getAbsolutePath() + File.separatorChar + "TEMP";
        // Returns only a path; neither the TEMP folder nor the file is created here.
        return new File(fileUrl + File.separator + System.currentTimeMillis());
    }

    public static File getNewImageFile(File file) {
        // Keeps the given file's name but places it in the images folder.
        return new File(getImageFile() + File.separator + file.getName());
    }

    /**
     * Close errors are printed and not rethrown, so cleanup can go on.
     */
    static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

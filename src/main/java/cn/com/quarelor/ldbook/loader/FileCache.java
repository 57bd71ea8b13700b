/*
 * Maps file URLs or names to files in a cache folder, named by the caller, under the app's base
 * path.
 */
package cn.com.quarelor.ldbook.loader;

import android.content.Context;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.FileUtil;

import java.io.File;

public class FileCache
{

    private File cacheDir;

    public FileCache(Context context, String cacheDirName)
    {

        // The base path and then the named subfolder are created if missing; cacheDir ends up as
        // the subfolder.
        cacheDir = FileUtil.getBasePath();

        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }

        File filecacheDir = new File(cacheDir, cacheDirName);
        cacheDir = filecacheDir;

        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }

    }

    public void clear()
    {
        File[] files = cacheDir.listFiles();

        if (files == null)
        {
            return;
        }

        for (File f : files)
        {
            f.delete();
        }
    }

    public File getCacheDir()
    {
        return cacheDir;
    }

    public File getFile(String url)
    {

        // A value with a slash that lacks the base URL plus postdata is used as a path as is. One
        // containing it keeps only its last segment, e.g. .../postdata/x.png gives x.png in
        // cacheDir. Anything else is a name inside cacheDir.
        if (url.contains("/")
                && !url.contains(MyApp
                        .getInstance()
                        .getFileBaseUrl(0)
                        + "postdata"))
        {
            return new File(url);
        }
        if (url.contains("postdata"))
        {
            int cacheFileName = url.lastIndexOf("/");
            return new File(cacheDir, url.substring(
                    cacheFileName + 1, url.length()));
        }
        return new File(cacheDir, url);
    }

    public File getMapFile(String url)
    {
        return new File(cacheDir, url);
    }

}

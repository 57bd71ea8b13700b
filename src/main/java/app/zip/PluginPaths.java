/*
 * Builds every plugin-related path from two roots. The app-private data directory holds installed
 * plugins, plug.jar and the dalvik cache. The storage root from StorageDirs holds downloads, diff
 * work directories and data. init stores the application context and creates the storage-side
 * directories, and it should run before other calls so getDataDataDir can fall back to the
 * context's files directory. Download names carry the customer suffix so each customer build uses
 * its own files.
 */
package app.zip;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dalralia.plug.HostConfig;
import com.dalralia.plug.tools.DirectoryUtils;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.Constants;

import java.io.File;

public class PluginPaths {
    private static String dataDataDir;
    /**
     * Read by getDataDataDir for the fallback directory. It is set only by init.
     */
    public static Context appContext;

    public static String getBaseDir() {
        return getDataDataDir() + "iReaderPro" + File.separator;
    }

    public static String getPluginDir(String pluginName) {
        return TextUtils.equals("plugin_ireader", pluginName) ? getPluginsDir() : getPluginsDir() + pluginName + File.separator;
    }

    /**
     * Example with CUSTOMER_ID C: "foo.jar" gives iDown/foo.jar_C, and the patch form is
     * iDown/foo.jar_C_diff_zip_C. For an APK name such as "foo.apk", an "i" is added unless the
     * path already ends in apki, giving iDown/foo.apk_Ci. A null or empty name gives "".
     */
    public static final String getDownloadPath(String soName, boolean isPatch) {
        if (soName != null && !soName.equals("")) {
            boolean isApk = FileUtils2.isApkName(soName);
            String downPath;
            if (isPatch) {
                downPath = getIDownDir() + soName + getCustomerSuffix() + "_diff_zip" + getCustomerSuffix();
            } else {
                downPath = getIDownDir() + soName + getCustomerSuffix();
            }

            if (!isApk) {
                return downPath;
            } else {
                return downPath.endsWith("apki") ? downPath : downPath + "i";
            }
        } else {
            return "";
        }
    }

    public static void init(Context context) {
        appContext = context;
        // Parents are created first: the storage root, then its app subdirectory, then downloads
        // and data.
        FileUtils2.ensureDir(StorageDirs.getRootDir());
        FileUtils2.ensureDir(getIreaderProRoot());
        FileUtils2.ensureDir(getIDownDir());
        FileUtils2.ensureDir(getDataPath());
    }

    public static String getDataPath() {
        return getIreaderProRoot() + "/data/";
    }

    public static String getLibraryPath(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // With plugin libraries disabled only the app's native directory is used. Otherwise the
        // plugin ABI directory comes first, joined with the system path separator, and the class
        // loader searches it before the app's own libraries.
        if (!HostConfig.isPluginLibEnabled) {
            return info.nativeLibraryDir;
        }

        String abi = PluginUtils.getAbiName(PluginUtils.getAbiType());
        String libPath = getPluginsHome() + File.separator + abi;
        if (info != null) {
            libPath += System.getProperty("path.separator", ":") + info.nativeLibraryDir;
        }

        return libPath;
    }

    public static String getPluginFolder(String key) {
        // Same mapping as getPluginDir: the special config name shares the plugins directory and
        // every other key gets a subdirectory.
        return TextUtils.equals("plugin_ireader", key) ? getPluginsDir() : getPluginsDir() + key + File.separator;
    }

    public static String getMetaPath(String cfgName) {
        // The special name resolves through this class, and all others through
        // PluginUtils.getPluginDir.
        String pluginDir = TextUtils.equals(cfgName, "plugin_ireader") ? getPluginDir(cfgName) : PluginUtils.getPluginDir(cfgName);
        return pluginDir + "plugin.meta";
    }

    /**
     * 获得接收到的软件包完全路径
     * */
    public static final String getPackagePath(String soPath) {
        return getDownloadPath(soPath, false);
    }

    /**
     * 获取插件根目录
     * */
    public static String getPluginsRoot() {
        return getIreaderProRoot() + File.separator + "plugins" + File.separator;
    }

    /**
     * 获取补丁文件完全路径
     **/
    public static final String getDiffDownloadPath(String cfgName) {
        return getDownloadPath(cfgName, true);
    }

    public static String getPluginsDir() {
        return getBaseDir() + "ireader_plugins" + File.separator;
    }

    /**
     * 获取下载目录中的插件差分目录
     **/
    public static final String getPluginTempDir(String cfgName) {
        // Example: "foo" with suffix _C gives iDown/foo_diff_dir_C.
        return getIDownDir() + getDiffDirName(cfgName);
    }

    public static String getIreaderProRoot() {
        return StorageDirs.getRootDir() + "iReaderPro";
    }

    /**
     * 获取插件补丁文件完全路径
     **/
    public static final String getDiffFilePath(String cfgName) {
        return getPluginTempDir(cfgName) + File.separator + "plug_diff_file";
    }

    public static String getIDownDir() {
        return getIreaderProRoot() + "/iDown/";
    }

    /**
     * 获取插件META完全路径
     **/
    public static final String getPluginMetaPath(String cfgName) {
        return getPluginTempDir(cfgName) + File.separator + "plugin.meta";
    }

    /**
     * 插件主目录
     **/
    public static String getPluginsHome() {
        // The same directory as getPluginsDir, but without the trailing separator.
        return getDataDataDir() + "iReaderPro" + File.separator + "ireader_plugins";
    }

    public static final String getPatchJarPath(String cfgName) {
        if (cfgName != null && !cfgName.equals("")) {
            return getPluginDir(cfgName) + "plug_patch.jar";
        } else {
            return "";
        }
    }

    /**
     * 获取plug.jar完全路径
     **/
    public static final String getPlugJarPath() {
        return getPluginsHome() + "/plug.jar";
    }

    private static final String getDiffDirName(String soName) {
        return soName + "_diff_dir" + getCustomerSuffix();
    }

    public static String getDalvikCacheDir() {
        // Created on demand on first use.
        String cacheDir = getPluginsHome() + "/dalvik-cache/";
        if (!DirectoryUtils.isDirExists(cacheDir)) {
            DirectoryUtils.createDir(cacheDir);
        }

        return cacheDir;
    }

    public static String getCustomerSuffix() {
        return "_" + Constants.CUSTOMER_ID;
    }

    private static String getDataDataDir() {
        // Computed once and cached. /data/data/<package>/ is preferred, and the context's files
        // directory is used when that is not readable or writable and a context has been set. The
        // cached value always ends with a separator. Whether appContext was set at the first call
        // decides which path is kept.
        if (TextUtils.isEmpty(dataDataDir)) {
            String dir = "/data/data/" + PluginUtils.getPackageName() + File.separator;
            File file = new File(dir);
            if (appContext != null && (!file.canRead() || !file.canWrite())) {
                dir = appContext.getFilesDir().getAbsolutePath();
            }

            dataDataDir = dir;
            if (!dataDataDir.endsWith(File.separator)) {
                dataDataDir += File.separator;
            }

            LOG.d("getDataDataDir, " + dataDataDir + ", " + file.canRead() + ", " + file.canWrite() + ", " + (appContext == null));
        }

        return dataDataDir;
    }
}

package app.zip;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.ProcessNameHelper;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.tools.SdkLog;
import com.dalralia.plug.utils.Constants;

import java.io.File;

/**
 * Where the plug-ins' files are and which process runs them. The reader plug-in
 * ("plugin_ireader") is plug.jar with its plugin.meta in PluginPaths.getPluginsDir(); its native
 * libraries sit there in a folder per ABI.
 */
public class PluginUtils {
    public static final int ABI_ARMEABI = 0;
    public static final int ABI_ARM64 = 1;

    /** The plug-in's own process starts the plug-in application. */
    public static boolean needInit(Context context) {
        return isPlugProcess(context);
    }

    public static boolean isPlugProcess(Context context) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : ProcessNameHelper.getCurrentProcessName(context);
        return TextUtils.equals(process, Constants.PLUG_PROCESS_NAME)
                || TextUtils.equals(process, context.getPackageName() + ":" + Constants.PLUG_PROCESS_NAME);
    }

    /** The plug-in, installed for the first time on Android 10+, asks to be started up at once. */
    public static void handleFirstInstallSdk29(Context context) {
        ZYReaderPluginApi.acceleratePlugin(context);
    }

    public static void onPluginInstalled(Context context) {
        SdkLog.info("插件安装完成，版本=" + getPluginType("plugin_ireader"));
    }

    /** The installed version of the plug-in (0: none), sent with update checks. */
    public static int getPluginType(String pluginName) {
        MediaTask task = PluginFactory.createPlugin(pluginName);
        return task instanceof BasePlugin ? ((BasePlugin) task).getCurrentVersion() : 0;
    }

    public static int getAbiType() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return ABI_ARM64;
            }
        }
        return ABI_ARMEABI;
    }

    public static String getAbiName(int abiType) {
        return abiType == ABI_ARM64 ? "arm64-v8a" : "armeabi";
    }

    public static String getPluginDir(String pluginName) {
        return PluginPaths.getPluginDir(pluginName);
    }

    /** The folder of a plug-in's libraries inside its own folder. */
    public static String getPluginSubDir(String pluginName) {
        return "lib";
    }

    /** A library may be stored under the plug-in's file name: abi/libNAME.so. */
    public static String getSoFileName(String entryName, String pluginFileName) {
        int slash = entryName.lastIndexOf('/');
        return entryName.substring(0, slash + 1) + "lib" + pluginFileName + ".so";
    }

    public static String getDownloadFilePath(String pluginName) {
        return PluginPaths.getDownloadPath(pluginName, false);
    }

    public static boolean isApkPlugin(String pluginName) {
        return FileUtils2.isApkName(pluginName);
    }

    /** The plug-in's plugin.meta, or null when it is not there or can't be read. */
    public static PluginConfig getPluginConfig(String pluginName) {
        String path = PluginPaths.getMetaPath(pluginName);
        if (!new File(path).isFile()) {
            return null;
        }
        PluginConfig config = new PluginConfig();
        return config.parseConfig(FileUtils2.readFileToString(path)) ? config : null;
    }

    /** The file name (without extension) the plug-in is stored under. */
    public static String getFilePath(String pluginName) {
        return TextUtils.equals("plugin_ireader", pluginName) ? "plug" : pluginName;
    }

    public static String getPackageName() {
        return PluginPaths.appContext != null ? PluginPaths.appContext.getPackageName() : Constants.HOST_PACKAGE_NAME;
    }
}

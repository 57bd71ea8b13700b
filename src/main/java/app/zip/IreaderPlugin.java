package app.zip;

import android.content.Context;

import com.dalralia.plug.utils.PlugMsg;

import java.io.File;
import java.io.InputStream;

/**
 * The reader plug-in. Its package is a zip of plug.apk (kept as plug.jar), plugin.meta and the
 * native libraries; it comes downloaded (iDown) or with the host (assets/ASSET_NAME).
 */
public class IreaderPlugin extends BasePlugin {
    public static final String ASSET_NAME = "plugin_ireader.zip";

    public IreaderPlugin(String pluginName) {
        super(pluginName);
    }

    /** Installs the downloaded package. */
    @Override
    public int installDownloaded() {
        String packagePath = PluginPaths.getPackagePath(source);
        if (!FileUtils2.isExistingFile(packagePath)) {
            return PlugMsg.STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST;
        }
        int status = install(packagePath);
        if (status == PlugMsg.STATUS_PLUGIN_OK) {
            FileUtils2.deleteFilePath(packagePath);
        }
        return status;
    }

    /** Installs the package shipped in the host's assets. */
    @Override
    public int installFromAssets(Context context) {
        String target = PluginPaths.getIDownDir() + ASSET_NAME;
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            if (FileUtils2.writeStreamToFile(in, target) != 0) {
                return PlugMsg.STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET;
            }
        } catch (Exception e) {
            return PlugMsg.STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET;
        }
        int status = install(target);
        FileUtils2.deleteFilePath(target);
        return status;
    }

    /** A plug-in made for another major version of the host can't run and is to be removed. */
    @Override
    public boolean isIncompatibleWithHost() {
        PluginConfig config = getConfig();
        if (config == null) {
            return false;
        }
        int[] plugin = parseVersion(config.version);
        int[] host = parseVersion(getHostVersion());
        return plugin == null || host == null || plugin[0] != host[0];
    }

    private int install(String packagePath) {
        String dir = PluginPaths.getPluginsDir();
        FileUtils2.ensureDir(dir);
        if (!new ZipExtractor().unzipFile(PluginUtils.getFilePath(source), "", packagePath, dir, true)) {
            return PlugMsg.STATUS_PLUGIN_UNZIP_FILE_FAILED;
        }
        if (getConfig() == null) {
            return PlugMsg.STATUS_PLUGIN_META_FILE_PARSE_ERROR;
        }
        return isInstalled(0.0, false) ? PlugMsg.STATUS_PLUGIN_OK : PlugMsg.STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5;
    }
}

/*
 * Decides whether a downloaded plugin package is present and newer than the installed one, checks
 * that the installed files exist and optionally match their signed MD5 digests, and removes a
 * plugin's downloads and folder. Versions are six-digit integers split into major, minor and patch
 * parts, and a newer package must have the same major part as the host. hasUpdate reads the
 * recorded download version and the diff state, then calls canUpdateTo. canUpdateTo reads the
 * installed version through getCurrentVersion, which in turn calls isInstalled. The isDiff flag is
 * shared with uninstall, so hasUpdate should run before uninstall to choose which download to
 * delete.
 */
package app.zip;

import android.content.Context;
import android.text.TextUtils;

import com.dalralia.plug.HostConfig;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.PlugMsg;
import com.dalralia.plug.utils.PluginFileUtils;
import t7.PluginClassLoader;

import java.io.File;
import java.util.Iterator;

/**
 * Base for plugins whose files live under the plugin directories. A diff download is tracked in
 * isDiff, which hasUpdate sets and uninstall clears.
 */
public abstract class BasePlugin extends MediaTask {
    /**
     * Also selects which download path isDownloaded checks: the diff archive when true, the full
     * package otherwise.
     */
    protected boolean isDiff = false;

    public BasePlugin(String pluginName) {
        super(pluginName);
    }

    /**
     * Accepts 1 through 999999, the range whose six decimal digits parseVersion splits into three
     * two-digit parts.
     */
    private boolean isValidVersion(int version) {
        return version > 0 && version <= 999999;
    }

    /**
     * True only when PluginFileUtils reports a diff download for this source and the diff archive
     * file is actually on disk.
     */
    private boolean hasDiffFile() {
        boolean isDiffFile = PluginFileUtils.isDiffDownload(source);
        if (isDiffFile) {
            String downPath = PluginPaths.getDownloadPath(source, true);
            isDiffFile = new File(downPath).exists();
        }
        return isDiffFile;
    }

    private boolean isDownloaded() {
        String downPath = PluginPaths.getDownloadPath(source, isDiff);
        File downFile = new File(downPath);
        return downFile.exists();
    }

    @Override
    public boolean hasUpdate() {
        // A value of 0 means no download version is recorded, and the method returns false below.
        int downloadVersion = PluginFileUtils.getDownloadVersion(source);
        // Must be set before isDownloaded, which uses isDiff to pick between the diff and full
        // download path.
        isDiff = hasDiffFile();

        LOG.d("plugin2 diff2 BasePlugin hasUpdate downloadVersion: " + downloadVersion
                + " mIsDiff: " + isDiff);

        if (downloadVersion == 0) {
            return false;
        }
        if (!isDownloaded()) {
            return false;
        }

        boolean ret = canUpdateTo(downloadVersion);

        LOG.d("plugin2 diff2 BasePlugin hasUpdate hasUpdate: " + ret);

        return ret;
    }

    @Override
    public boolean isInstalled(double requiredVersion, boolean checkMd5) {
        PluginConfig cfg = this.getConfig();
        if (cfg == null) {
            return false;
        }

        // The required version is compared as a double against the integer version in the config,
        // so 20305.0 needs cfg.version of at least 20305.
        if (requiredVersion != 0.0 && requiredVersion > cfg.version) {
            return false;
        }

        if (cfg.files != null) {
            // Native libraries are kept in one directory per ABI. Only .so entries whose names
            // start with the current ABI name are checked, and entries for other ABIs are skipped.
            String soNamePrefix = PluginUtils.getAbiName(PluginUtils.getAbiType());
            String abiSoPath;
            // The special config name keeps its libraries and other files directly in the shared
            // plugins directory. Other configs use a per-plugin directory plus a sub-directory.
            if (TextUtils.equals(cfg.cfgName, "plugin_ireader")) {
                abiSoPath = PluginPaths.getPluginsDir();
            } else {
                String dirPath = PluginPaths.getPluginsDir() + cfg.cfgName + File.separator;
                dirPath = dirPath + PluginUtils.getPluginSubDir(cfg.cfgName) + File.separator;
                abiSoPath = dirPath;
            }

            String apkDirPath = TextUtils.equals(cfg.cfgName, "plugin_ireader") ? PluginPaths.getPluginsDir() : PluginUtils.getPluginDir(cfg.cfgName);

            Iterator iterator = cfg.files.iterator();

            while (iterator.hasNext()) {
                PluginConfig.FileEntry entry = (PluginConfig.FileEntry) iterator.next();
                File targetFile;
                // Each entry is resolved to a file on disk by its type. A .so file is looked up by
                // its listed name first, then by the name PluginUtils derives. An .apk entry maps
                // to the plugin's main package path. Any other file sits in the plugin directory.
                if (entry.fileName.endsWith(".so")) {
                    if (!entry.fileName.startsWith(soNamePrefix)) {
                        continue;
                    }

                    if (FileUtils2.isExistingFile(abiSoPath + entry.fileName)) {
                        targetFile = new File(abiSoPath + entry.fileName);
                    } else {
                        String soAbsoluteName = PluginUtils.getSoFileName(entry.fileName, this.resolvePath());
                        targetFile = new File(abiSoPath + soAbsoluteName);
                    }
                } else if (entry.fileName.endsWith(".apk")) {
                    targetFile = new File(this.getPluginPath(source));
                } else {
                    targetFile = new File(apkDirPath + entry.fileName);
                }

                // With checkMd5 the file must exist and its digest must match. Without it, the
                // file only has to exist. The first failing entry returns false.
                if (checkMd5) {
                    if (!targetFile.exists()) {
                        return false;
                    }

                    // The config stores the expected digest as hex that was encrypted with the
                    // matching private key. It is turned into bytes and decrypted with the
                    // embedded public key. A decrypt exception leaves the result null, and the
                    // entry then fails.
                    byte[] targetMd5 = Md5Utils.hexToBytes(entry.fileMd5);
                    // 用公钥解密出期望的MD5
                    byte[] publicKey = null;
                    try {
                        publicKey = RsaUtils.decryptByPublicKey(targetMd5, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC43ybfty3yUYJylo3daJTH9CCqHp0jQBCoyb81qgo2Pkuczv0xrrn74/vml6w8l1xsU5T2CMPZvuijIA84Rkfp1bD8+8vZLRprCSSwtn+cdObkx45uIBWZj5p/JpTErwXFTNZNhi7MxoxwzpNnBK51tTOyycAeCO421FQXq4C/2wIDAQAB");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (publicKey == null) {
                        return false;
                    }

                    byte[] md5s = Md5Utils.computeMd5(targetFile);
                    if (md5s == null) {
                        return false;
                    }

                    // Both digests are compared as lowercase hex strings built by
                    // Md5Utils.toHexString.
                    String fileMd5 = Md5Utils.toHexString(md5s);
                    String expectedMd5 = Md5Utils.toHexString(publicKey);
                    if (!fileMd5.equals(expectedMd5)) {
                        return false;
                    }
                } else if (!targetFile.exists()) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean canUpdateTo(int newVersion) {
        // getCurrentVersion returns 0 when the plugin is not installed, and isVersionNewer then
        // accepts any new version.
        int currVersion = this.getCurrentVersion();

        LOG.d("plugin2 BasePlugin hasUpdate currVersion: " + currVersion + " dstVer: " + newVersion);

        return this.isVersionNewer(newVersion, currVersion);
    }

    @Override
    public void start(Context context) {
        String libDir = PluginPaths.getLibraryPath(context);
        String jarPath = PluginPaths.getPlugJarPath();
        String optimizedDir = PluginPaths.getDalvikCacheDir();
        // The plugin loader is parented on the parent of the app's own class loader, so its
        // delegation skips the app's loader.
        ClassLoader parentLoader = context.getClassLoader().getParent();

        new PluginClassLoader(jarPath, optimizedDir, libDir, parentLoader);
    }

    @Override
    public int installDownloaded() {
        // Does no work for a downloaded package and reports success.
        return PlugMsg.STATUS_PLUGIN_OK;
    }

    @Override
    public boolean uninstall() {
        // Any exception while deleting makes the method return false. Deletion stops at the step
        // that threw.
        boolean res = true;
        try {
            // A diff download leaves a diff archive plus a temporary unpack directory, and both
            // are removed. The flag is cleared so a later call deletes the full package instead.
            if (isDiff) {
                String diffPath = PluginPaths.getDiffDownloadPath(source);
                FileUtils2.deleteFilePath(diffPath);
                String tempDir = PluginPaths.getPluginTempDir(source);
                FileUtils2.deleteDirectoryPath(tempDir);
                isDiff = false;
            } else {
                String downloadPath = PluginUtils.getDownloadFilePath(source);
                FileUtils2.deleteFileIfExists(downloadPath);
            }

            // For the special config name this folder is the shared plugins directory itself, so
            // its whole contents are deleted.
            String pluginFolder = PluginPaths.getPluginFolder(source);
            FileUtils2.deleteDirectory(new File(pluginFolder));
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * APK plugins resolve to <pluginDir><resolvePath>.apk, the special config name to plug.jar in
     * the shared plugins directory, and all others to <pluginDir><resolvePath>.jar.
     */
    public String getPluginPath(String pluginName) {
        String path = "";
        if (PluginUtils.isApkPlugin(pluginName)) {
            path = PluginUtils.getPluginDir(pluginName);
            path = path + this.resolvePath() + ".apk";
        } else if (TextUtils.equals(pluginName, "plugin_ireader")) {
            path = PluginPaths.getPluginsDir();
            path = path + "plug.jar";
        } else {
            path = PluginUtils.getPluginDir(pluginName);
            path = path + this.resolvePath() + ".jar";
        }
        return path;
    }

    protected boolean isVersionNewer(int newVer, int curVer) {
        // A current version of 0 means nothing is installed, so any candidate is accepted.
        if (curVer == 0) {
            return true;
        }

        boolean ret = false;

        int[] parts = this.parseVersion(newVer);
        if (parts == null) {
            return ret;
        }

        int hostVersion = this.getHostVersion();
        int[] hostParts = this.parseVersion(hostVersion);
        if (hostParts == null) {
            return ret;
        }

        // 主版本号必须与宿主一致
        if (parts[0] == hostParts[0]) {
            parts = this.parseVersion(curVer);
            // An out-of-range current version cannot be compared and counts as older. Otherwise
            // the plain integers are compared, because the six-digit encoding orders the same as
            // major, minor, patch.
            if (parts == null) {
                ret = true;
            } else {
                newVer = this.normalizeVersion(newVer);
                curVer = this.normalizeVersion(curVer);
                ret = newVer > curVer;
            }
        }

        return ret;
    }

    /**
     * Only archive entries for the ABI given by abiType are extracted, into this source's plugin
     * folder.
     */
    protected boolean extract(String param, int abiType) {
        String path = PluginPaths.getPluginFolder(source);
        FileUtils2.ensureDir(path);
        String abiName = PluginUtils.getAbiName(abiType);
        return ZipExtractor.extractFiltered(this.getPluginPath(source), path, abiName);
    }

    protected int[] parseVersion(int version) {
        // Returns null outside 1 to 999999. Example: 20305 gives 20305/10000 = 2, 203 % 100 = 3
        // and 20305 % 100 = 5, so [2,3,5].
        if (!isValidVersion(version)) {
            return null;
        }
        int[] vers = new int[3];
        vers[0] = version / 10000;
        vers[1] = version / 100 % 100;
        vers[2] = version % 100;
        return vers;
    }

    protected int normalizeVersion(int version) {
        // Maps an out-of-range version to 0 and leaves a valid one unchanged.
        if (!isValidVersion(version)) {
            return 0;
        } else {
            return version;
        }
    }

    public int getCurrentVersion() {
        // Uses the existence-only check with no version requirement, so a plugin with missing
        // files reports version 0.
        if (!isInstalled(0.0, false)) {
            return 0;
        }
        PluginConfig cfg = this.getConfig();
        if (cfg != null) {
            return cfg.version;
        }
        return 0;
    }

    public int getHostVersion() {
        // Host version from HostConfig. Its major part decides which plugin versions
        // isVersionNewer accepts.
        return HostConfig.hostVersion;
    }

    public PluginConfig getConfig() {
        return PluginUtils.getPluginConfig(source);
    }
}

package com.selmero.reader.sdk;

import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the reader B plug-in: the package shipped in the host's assets (ASSET_NAME) goes to
 * PluginPaths.getPluginPath() unless a newer one is there already; update() takes in a downloaded
 * one. The version is the package's own.
 */
public class PluginManager {
    public static final String ASSET_NAME = "metareader_plugin.apk";
    private static final PluginManager INSTANCE = new PluginManager();
    private volatile boolean updating;
    private PackageInfo info;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void installPlugin() {
        updating = true;
        try {
            File target = new File(PluginPaths.getPluginPath());
            File asset = new File(target.getParent(), ASSET_NAME);
            try (InputStream in = PluginPaths.context.getAssets().open(ASSET_NAME);
                 OutputStream out = new FileOutputStream(asset)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            PackageInfo shipped = read(asset);
            PackageInfo current = read(target);
            if (shipped != null && (current == null || shipped.versionCode > current.versionCode)) {
                target.delete();
                asset.renameTo(target);
            }
            asset.delete();
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            info = read(new File(PluginPaths.getPluginPath()));
            updating = false;
        }
    }

    /** The downloaded package at the plug-in's path is the plug-in from now on. */
    public synchronized void update() {
        info = read(new File(PluginPaths.getPluginPath()));
    }

    public boolean isInstalled() {
        return getVersionCode() > 0;
    }

    public boolean isUpdating() {
        return updating;
    }

    public int getVersionCode() {
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo read(File file) {
        return file.isFile() ? PluginPaths.context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0) : null;
    }
}

/*
 * Loads the installed plug-in package and runs its Application. loadPluginContext builds a
 * DexClassLoader over the plug-in file. replaceApplication needs that loader to create the
 * Application class named in the package's manifest, attach it to the host's base context and call
 * onCreate. If loadPluginContext has not run, replaceApplication returns without doing anything.
 * acceleratePlugin separately starts the service named by IpcController once PluginManager reports
 * an install.
 */
package com.selmero.reader.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.selmero.reader.sdk.update.IpcController;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

/**
 * Runs the reader B plug-in in its own process: its classes come from the installed package, its
 * application takes the host's place there.
 */
public class PluginLoader {
    private static ClassLoader sPluginClassLoader;

    public static void loadPluginContext(Application application, Context base) {
        String path = PluginPaths.getPluginPath();
        // The host's loader is the parent, so classes present in both resolve to the host's copy
        // first; optimized code goes to the code cache folder.
        sPluginClassLoader = new DexClassLoader(path, base.getCodeCacheDir().getAbsolutePath(), null,
                base.getClassLoader());
    }

    /** Creates the plug-in's application and starts it. */
    public static void replaceApplication(Application host) throws Exception {
        PackageInfo info = host.getPackageManager().getPackageArchiveInfo(PluginPaths.getPluginPath(), 0);
        // A missing loader, an unreadable package or a manifest without an application class ends
        // the call with nothing created.
        if (sPluginClassLoader == null || info == null || info.applicationInfo == null
                || TextUtils.isEmpty(info.applicationInfo.className)) {
            return;
        }
        Application plugin = (Application) sPluginClassLoader.loadClass(info.applicationInfo.className)
                .getDeclaredConstructor().newInstance();
        // attachBaseContext is protected in ContextWrapper, so it is reached by reflection with
        // access enabled.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(plugin, host.getBaseContext());
        plugin.onCreate();
    }

    /** Starts the plug-in's service ahead of its first screen. */
    public static void acceleratePlugin(Application application) {
        // isInstalled reads the info that PluginManager stores in installPlugin or update; before
        // either has run, this returns early.
        if (!PluginManager.getInstance().isInstalled()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(application.getPackageName(), IpcController.SERVICE_CLASS_NAME);
        try {
            application.startService(intent);
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}

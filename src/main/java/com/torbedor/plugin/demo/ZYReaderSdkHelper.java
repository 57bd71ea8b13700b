/*
 * Static entry points that start the reader plugin, open the uni mini-program and open deep links
 * into the plugin. initSdk takes the Application and runs the plugin's app-creation setup, an
 * account sync when logged in, and the mini-program SDK setup. The other methods read
 * AccountHelper's static fields and the package name from PaperApp.appContext. Link methods build
 * a plugin scheme URL and pass it to an ACTION_VIEW intent.
 */
package com.torbedor.plugin.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import cn.daltefen.solbevia.app.PaperApp;

import com.dalralia.plug.api.ZYReaderPluginApi;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import account.AccountSyncHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.LoginSession;

import prefs.store.ZxtUserPrefs;

public class ZYReaderSdkHelper {
    /**
     * Read from PaperApp.appContext when this class first loads, so that context must already be
     * set by then.
     */
    private static final String SCHEME_BASE_PRE = "zyreaderplugin://" + PaperApp.appContext.getPackageName();
    private static final String SCHEME_URL_PRE = SCHEME_BASE_PRE + "/openurl?url=";
    private static final String SCHEME_BOOKDETAIL_PRE = SCHEME_BASE_PRE + "/showdetail?bookid=";

    public static void enterBookDetail(Context activity, String bookId) {
        // The book ID is appended as given, with none of the encoding enterWebPage applies.
        String uri = SCHEME_BOOKDETAIL_PRE + bookId;
        openURLByBrowser(activity, uri);
    }

    public static void enterHome(Activity context) {
        AccountSyncHelper.syncAccount(LoginSession.getUserInfo(), ZxtUserPrefs.getZxtUserInfo());
        ZYReaderPluginApi.installAndlaunchReader(
                context,
                AccountHelper.sUid,
                AccountHelper.sToken,
                AccountHelper.sPlatform,
                AccountHelper.sAccountExt);
    }

    public static void enterIM(Context context) {
        // Passes a null path, which leaves the start page to the SDK's default.
        enterIMPage(context, null);
    }

    public static void enterIMPage(Context context, String path) {
        try {
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.extraData.put("pkgName", PaperApp.appContext.getPackageName());
            configuration.extraData.put("userId", AccountHelper.sUid);
            configuration.extraData.put("timestamp", System.currentTimeMillis());
            configuration.path = path;
            DCUniMPSDK.getInstance().openUniMP(context, "YOUR_UNIMP_APP_ID", configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enterWebPage(Context context, String url) {
        // Uri.encode escapes reserved characters, so a?b=1 becomes a%3Fb%3D1 and cannot add
        // parameters to the outer URL.
        String uri = SCHEME_URL_PRE + Uri.encode(url);
        openURLByBrowser(context, uri);
    }

    public static void initSdk(Application context) {
        // 初始化插件
        ZYReaderPluginApi.initPlugWhenAPPOncreate(context);
        // 账号数据同步
        if (LoginSession.isLoggedIn()) {
            AccountSyncHelper.syncAccount(LoginSession.getUserInfo(), ZxtUserPrefs.getZxtUserInfo());
        }
        // 插件加速
        new Handler().post(() -> ZYReaderPluginApi.acceleratePlugin(context));
        // 插件预安装
        ZYReaderPluginApi.installPluginPre(context);
        // 初始化 uniapp 的SDK
        DCSDKInitConfig config = new DCSDKInitConfig.Builder().setCapsule(false).setEnableBackground(false).build();
        DCUniMPSDK.getInstance().initialize(context, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean b) {
                String info = " init SDK onInitFinished, im SDK onInitFinished, inited: " + b;
            }
        });
    }

    public static void openMessage(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing or non-numeric type, path or id throws JSONException, which is printed
            // below, and the message is dropped.
            int type = jsonObject.getInt("type");
            switch (type) {
                case 1: {
                    String path = jsonObject.getString("path");
                    String id = "" + jsonObject.getLong("id");
                    // For {"type":1,"path":"pages/chat/chat","id":42} this yields
                    // pages/chat/chat?id=42&isExit=true.
                    String topage = path + "?id=" + id + "&isExit=true";
                    enterIMPage(context, topage);
                    break;
                }
                // Any type other than 1 is ignored without error.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 通过 ACTION_VIEW 打开链接
    private static void openURLByBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app handles the scheme, the exception is printed and nothing opens.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Starts the third-party SDKs in stages from the application context. initThirdPartySdks runs the
 * setup that needs no privacy consent. initWelcomeSdks and ensureWelcomeInit report consent and
 * start analytics and push, and initUmeng reads its keys from the manifest meta-data.
 * PaperApp.welcomeSdkInit is shared between the two consent paths and marks that stage as done, so
 * ensureWelcomeInit runs the full stage at most once and afterwards only repeats push setup.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.push.PushHelper;

import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.torbedor.plugin.demo.ZYReaderSdkHelper;

import app.analytics.AnalyticsHelper;

public class AppInitializer {

    public static void initThirdPartySdks(Context appContext) {
        MobSDK.init(appContext); // 初始化share sdk
        new UtilsHelper(appContext);  // 初始化其它工具类
        // The context passed in must be the MultiDexApplication instance itself, because this cast
        // and the Application cast on the next line throw ClassCastException for any other kind of
        // context.
        MyApp.setInstance((MultiDexApplication)appContext, appContext);  // 初始化 MyApp
        ZYReaderSdkHelper.initSdk((Application)appContext);  // 初始化掌阅
    }

    public static void initWelcomeSdks(Context appContext) {
        // The flag is set before the work so that a later ensureWelcomeInit call does not repeat
        // consent and analytics setup.
        PaperApp.welcomeSdkInit = true;
        MobSDK.submitPolicyGrantResult(true);  // share sdk 隐私授权
        initUmeng(appContext.getApplicationContext());
        // Push starts here only when a uuid has been stored, whereas ensureWelcomeInit starts it
        // with no such check.
        if (!TextUtils.isEmpty(BaseSpApp.getUuid())) {
            PushHelper.initPush();
        }
        AnalyticsHelper.DebugMode.enableDebug();
    }

    public static void ensureWelcomeInit(Context appContext) {
        appContext = appContext.getApplicationContext();
        // Push is started in both branches, but only the first call that finds the flag unset also
        // reports consent and starts Umeng and analytics debug mode.
        if (!PaperApp.welcomeSdkInit) {
            PaperApp.welcomeSdkInit = true;
            MobSDK.submitPolicyGrantResult(true);
            initUmeng(appContext);
            PushHelper.initPush();
            AnalyticsHelper.DebugMode.enableDebug();
        } else {
            PushHelper.initPush();
        }
    }

    public static void initUmeng(Context appContext) {
        ApplicationInfo appInfo = null;
        try {
            // If the package lookup fails, appInfo stays null and Umeng is not started at all,
            // with only a stack trace printed.
            appInfo = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null!=appInfo) {
            // metaData is null when the manifest declares no meta-data, so the UMENG_APPKEY and
            // UMENG_MESSAGE_SECRET entries must be present for this to run.
            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            String channelId = ChannelHelper.getChannelId(); // 渠道
            String msgSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");

            // 初始化友盟
            UMConfigure.setLogEnabled(BuildFlavors.isNotProductBuildFlag()); // 开启日志
            // Consent is reported before preInit and init run, and logging is switched on only for
            // non-production builds.
            UMConfigure.submitPolicyGrantResult(appContext, true);            // 初始化同意
            UMConfigure.preInit(appContext, appKey, channelId);
            UMConfigure.init(appContext, appKey, channelId,
                    UMConfigure.DEVICE_TYPE_PHONE, msgSecret);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    /**
     * Unlike the welcome paths, this neither checks nor sets PaperApp.welcomeSdkInit, and it
     * starts push through PushRegistrar.init instead of initPush.
     */
    public static void initPushAndStats(Context appContext) {
        initUmeng(appContext);
        PushHelper.PushRegistrar.init();
        AnalyticsHelper.DebugMode.enableDebug();
    }
}

/*
 * Starts the app's third-party SDKs in stages. initThirdPartySdks sets up the SDKs needed at
 * start. The analytics, push and stats setup runs once privacy consent is recorded, either on the
 * consent path or on a later launch. PaperApp.welcomeSdkInit is the shared flag that tells
 * initOnLaunch whether the consent-time setup has already run.
 */
package app.solbevia.helper;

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

import plugin.analytics.StatsTracker;

public class AppInitializer {
   public static void initThirdPartySdks(Context context) {
      MobSDK.init(context);
      new UtilsHelper(context);
      // Casts context to MultiDexApplication here and to Application below, so the caller must
      // pass the application object itself.
      MyApp.setInstance((MultiDexApplication)context, context);
      ZYReaderSdkHelper.initSdk((Application)context);
   }

   public static void onPrivacyAgreed(Context context) {
      PaperApp.welcomeSdkInit = true;
      MobSDK.submitPolicyGrantResult(true);
      initUmeng(context.getApplicationContext());
      // Push registration waits for a stored uuid; an empty or null uuid skips it.
      if (!TextUtils.isEmpty(BaseSpApp.getUuid())) {
         PushHelper.register();
      }

      StatsTracker.DebugModeInitializer.init();
   }

   public static void initOnLaunch(Context context) {
      context = context.getApplicationContext();
      // While the flag is still false this does the full consent-time setup; otherwise it only
      // registers push again.
      if (!PaperApp.welcomeSdkInit) {
         PaperApp.welcomeSdkInit = true;
         MobSDK.submitPolicyGrantResult(true);
         initUmeng(context);
         PushHelper.register();
         StatsTracker.DebugModeInitializer.init();
      } else {
         PushHelper.register();
      }
   }

   public static void initUmeng(Context context) {
      ApplicationInfo appInfo = null;

      try {
         appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      // Without package info the analytics SDK is left unconfigured and no error reaches the
      // caller.
      if (appInfo == null) {
         return;
      }
      String appKey = appInfo.metaData.getString("UMENG_APPKEY");
      String channel = ChannelIdHelper.getChannelId();
      String messageSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
      UMConfigure.setLogEnabled(DebugConfig.isLogEnabled());
      UMConfigure.submitPolicyGrantResult(context, true);
      // preInit runs before init, and both calls use the same key and channel.
      UMConfigure.preInit(context, appKey, channel);
      UMConfigure.init(context, appKey, channel, 1, messageSecret);
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
   }

   public static void onUserLogin(Context context) {
      initUmeng(context);
      PushHelper.PushRegistration.register();
      StatsTracker.DebugModeInitializer.init();
   }
}

/*
 * Wraps the uni-app mini-program SDK that provides the in-app messaging screen. init records the
 * application and starts the SDK once. The open methods build launch extras from the current user
 * and move to the main thread before launching. The singleton only holds the initialized flag,
 * which the SDK's init callback sets.
 */
package app.solbevia.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torbedor.plugin.demo.AccountHelper;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import im.ImSession;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserInfoUtils;

import auth.AuthKeys;

public final class ImHelper {
    /**
     * Set once by init. launchImPageNow returns at once while this is null, so opening a page
     * before init does nothing.
     */
    private static volatile Application application;
    @SuppressLint("StaticFieldLeak")
    private static volatile ImHelper instance;

    /**
     * Mirrors the success value the SDK passes to onInitResult and stays false until that callback
     * runs.
     */
    private boolean initialized = false;

    private ImHelper() {
    }

    private static void launchImPageNow(Context context, String targetPath) {
        if (ImHelper.application == null) {
            return;
        }
        try {
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.extraData.put("pkgName", context.getPackageName());

            // The session is set up before the uid check, so it runs even when the launch is then
            // abandoned.
            ImSession.setup(UserInfoUtils.getToken(), AuthKeys.getSecret());

            if (TextUtils.isEmpty(AccountHelper.sUid)) {
                Log.e("ImSdkHelper", "sUid is empty");
                return;
            }
            configuration.extraData.put("userId", AccountHelper.sUid);
            configuration.extraData.put("timestamp", System.currentTimeMillis());
            configuration.path = targetPath;
            String appId = "__UNI__APP_ID";
            DCUniMPSDK.getInstance().openUniMP(context, appId, configuration);
        } catch (Exception e) {
            Log.e("ImSdkHelper", "Failed to enter IM page: " + targetPath, e);
        }
    }

    public static void openIm(Context context) {
        openImPage(context, null);
    }

    // The mini program must be opened from the main thread
    public static void openImPage(Context context, String pagePath) {
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            launchImPageNow(context, pagePath);
        } else {
            // Callers off the main thread return at once, and the launch happens later on the main
            // thread.
            new Handler(mainLooper).post(() -> launchImPageOnMain(context, pagePath));
        }
    }

    public static ImHelper getInstance() {
        if (instance == null) {
            synchronized (ImHelper.class) {
                if (instance == null) {
                    instance = new ImHelper();
                }
            }
        }
        return instance;
    }

    public static void init(Application app) {
        // A second call returns here even if the first SDK init reported failure.
        if (application != null) {
            return;
        }
        application = app;

        ImHelper helper = getInstance();
        if (helper.isInitialized()) {
            return;
        }

        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)
                .setEnableBackground(false)
                .build();

        DCUniMPSDK.getInstance().initialize(app, config, ImHelper::onInitResult);
    }

    private static void launchImPageOnMain(Context context, String pagePath) {
        launchImPageNow(context, pagePath);
    }

    private static void onInitResult(boolean success) {
        new StringBuilder().append("im SDK inited: ").append(success);
        getInstance().setInitialized(success);
    }

    public static void openImPageFromMessage(Context context, String jsonPayload) {
        try {
            JSONObject json = new JSONObject(jsonPayload);
            int notificationType = json.getInt("type");
            // Only type 1 messages open a page. For example, path "pages/chat" with id 42 becomes
            // "pages/chat?id=42&isExit=true". Missing keys or bad JSON are logged.
            if (notificationType == 1) {
                String path = json.getString("path")
                        + "?id=" + json.getLong("id") + "&isExit=true";
                openImPage(context, path);
            }
        } catch (JSONException e) {
            Log.e("ImSdkHelper", "Failed to open message module", e);
        }
    }

    private void setInitialized(boolean flag) {
        this.initialized = flag;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

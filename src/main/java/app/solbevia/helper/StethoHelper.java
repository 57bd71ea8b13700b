/*
 * Enables Stetho and its OkHttp network interceptor only when DebugConfig reports debug mode;
 * otherwise both calls do nothing. The builder is returned for chaining either way.
 */
package app.solbevia.helper;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class StethoHelper {
    public static OkHttpClient.Builder addStethoInterceptor(OkHttpClient.Builder client) {
        if (DebugConfig.isDebugMode()) {
            client.addNetworkInterceptor(new StethoInterceptor());
        }
        return client;
    }

    public static void initStetho(Context context) {
        if (DebugConfig.isDebugMode()) {
            Stetho.initializeWithDefaults(context);
        }
    }
}

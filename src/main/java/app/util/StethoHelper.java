/*
 * Turns on Stetho inspection and adds its OkHttp network interceptor only in non-production
 * builds. In production both methods change nothing, and addStethoInterceptor returns the builder
 * it was given.
 */
package app.util;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class StethoHelper {
    public static void initStetho(Context context) {
        if (BuildFlavors.isNotProductBuildAlt()) {
            // 添加调试工具
            Stetho.initializeWithDefaults(context);
        }
    }

    public static OkHttpClient.Builder addStethoInterceptor(OkHttpClient.Builder builder) {
        if (BuildFlavors.isNotProductBuildAlt()) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        return builder;
    }
}

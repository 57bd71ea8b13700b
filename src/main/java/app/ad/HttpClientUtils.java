/*
 * Sends asynchronous GET requests through one lazily built, shared OkHttp client that logs at
 * BASIC level and carries a Stetho network interceptor.
 */
package app.ad;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientUtils {
    private static volatile OkHttpClient client;
    public static void enqueueGet(String url, Callback callback){
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed or empty URL; such a
        // request is dropped and the callback is never called.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        getClient().newCall(request).enqueue(callback);
    }
    public static OkHttpClient getClient() {
        // The volatile field plus a second check under the class lock make racing threads share
        // one client.
        if (client==null){
            synchronized (HttpClientUtils.class){
                if (client==null){

                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    client = new OkHttpClient.Builder()
                            .addInterceptor(interceptor)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build();
                }
            }
        }
        return client;
    }
}

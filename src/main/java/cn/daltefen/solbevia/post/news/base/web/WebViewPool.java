/*
 * Holds at most one preconfigured WebView so an article screen seldom has to build one on demand.
 * acquire polls the queue; when it is empty a WebView is built with the caller's context,
 * otherwise the pooled one's MutableContextWrapper is retargeted to that context. Either way a
 * preload is scheduled that, 900 ms later, adds one WebView built on the application context if
 * the queue is still empty. release detaches the view, removes the two bridge names
 * WebViewContainer adds, and destroys it instead of requeuing it.
 */
package cn.daltefen.solbevia.post.news.base.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.BuildFlavors;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 复用 WebView 实例，降低创建销毁开销。
 */
public class WebViewPool {

    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built pool.
     */
    private static volatile WebViewPool instance;

    private static final String TAG = "g";

    /**
     * Only preloadWebView adds to this queue, and only when it is empty, so it never holds more
     * than one WebView.
     */
    private final Queue<WebView> pool = new LinkedBlockingQueue<>();

    /**
     * Guards creation, so a preload and a concurrent check cannot both add a WebView.
     */
    private final Object lock = new Object();

    private WebViewPool() {

    }

    /**
     * 获取单例。
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public WebView acquire(Context context) {
        return acquireWebViewInternal(context);
    }

    public void release(WebView webView) {
        recycleWebView(webView);
    }

    private WebView acquireWebViewInternal(Context context) {
        // poll returns null instead of waiting when the queue is empty.
        WebView webView = pool.poll();
        LogUtils.i(TAG, "acquireWebViewInternal  webview:" + webView);
        // Empty queue: build right away with the caller's context.
        if (webView == null) {
            synchronized (lock) {
                webView = createWebView(context);

                schedulePreload();
            }
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            // The queue has just been emptied, so a preload is scheduled to refill it.
            schedulePreload();
        }
        return webView;
    }

    private void preloadWebView() {
        // Checked again under the lock, so two overlapping preloads add one WebView, not two.
        if (pool.isEmpty()) {
            synchronized (lock) {
                if (pool.isEmpty()) {
                    pool.offer(createWebView(PaperApp.appContext));
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView(Context context) {
        // Wrapped so a WebView built on the application context can later run under an activity
        // context, and back again at release.
        WebView webView = new WebView(new MutableContextWrapper(context));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(-1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
        }

        // Console messages and alerts are logged only in dev builds.
        if (BuildFlavors.isDevBuild()) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    LogUtils.e("Web", "onConsoleMessage " + consoleMessage.message());
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                    LogUtils.e("Web", "onJsAlert " + jsResult);
                    return super.onJsAlert(webView, url, message, jsResult);
                }
            });
        }
        webView.setWebViewClient(new WebViewClient());

        LogUtils.i(TAG, "createInternal  webview:" + webView);
        return webView;
    }

    /**
     * Removes the view from its parent before teardown, then drops the bridge objects and the
     * client that held references back to the container.
     */
    private void recycleWebView(WebView webView) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.removeJavascriptInterface("thepaper");
        webView.removeJavascriptInterface("media");
        webView.setWebViewClient(new WebViewClient());

        destroyWebView(webView, false);
    }

    private void destroyWebView(WebView webView, boolean clearRes) {
        try {
            if (webView.getContext() instanceof MutableContextWrapper) {
                final MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
                // The base context goes back to the application context first, so the destroyed
                // view keeps no reference to the activity.
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearFormData();
                webView.destroy();
                LogUtils.i(TAG, "destroy  webview:" + webView);
            }

            // Handles a WebView whose context is an Activity itself; pooled views are wrapped, so
            // they match only the first branch.
            if (webView.getContext() instanceof Activity) {
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.clearCache(true);
                webView.clearFormData();
                webView.destroy();
                LogUtils.i(TAG, "destroy  webview:" + webView);
            }

        } catch (Exception e) {
            // Teardown errors are printed and swallowed, so release never throws to the caller.
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void schedulePreload() {
        // Passes preloadWebView to RxTransformers.scheduleMillis with a 900 ms delay;
        // preloadWebView itself adds nothing if the queue is already filled by then.
        RxTransformers.scheduleMillis(900L, WebViewPool.this::preloadWebView);
    }
}

/*
 * Applies WebView force-dark settings. It uses the platform's own WebSettings API where the
 * framework supports the feature, and otherwise goes through the androidx WebView compat layer;
 * when neither is available it throws UnsupportedOperationException.
 */
package webview.compat;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import webview.compat2.CompatConverter;
import webview.compat2.ForceDarkSettings;

public class ForceDarkCompat {
    /**
     * Makes a new ForceDarkSettings wrapper on each call from the glue factory's converter, so
     * callers should not keep or reuse it.
     */
    private static ForceDarkSettings getForceDarkController(WebSettings webSettings){
        return new CompatConverter(WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter()).wrapSettings(webSettings);
    }

    @SuppressLint("NewApi")
    public static void setForceDarkMode(WebSettings webSettings, int forceDarkMode) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.valueOf("FORCE_DARK");
        // Framework support is checked first, then WebView support. If neither is present, the
        // method throws instead of ignoring the setting.
        if (feature.isSupportedByFramework()) {
            webSettings.setForceDark(forceDarkMode);
        } else if (feature.isSupportedByWebView()) {
            getForceDarkController(webSettings).applyForceDark(forceDarkMode);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @SuppressLint("NewApi")
    public static void setForceDarkStrategy(WebSettings webSettings, int strategy) {
        // The strategy setting has only the WebView path; without WebView support the call throws.
        if (WebViewFeatureInternal.valueOf("FORCE_DARK_STRATEGY").isSupportedByWebView()) {
            getForceDarkController(webSettings).applyForceDarkBehavior(strategy);
            return;
        }
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
}

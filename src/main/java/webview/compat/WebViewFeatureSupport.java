/*
 * Reports a named WebView feature as supported when either the platform framework or the installed
 * WebView provides it.
 */
package webview.compat;

import androidx.webkit.internal.WebViewFeatureInternal;

public class WebViewFeatureSupport {
    public static boolean isFeatureSupported(String str) {
        WebViewFeatureInternal feature = WebViewFeatureInternal.valueOf(str);
        return feature.isSupportedByFramework() || feature.isSupportedByWebView();
    }
}

/*
 * Empty abstract base whose no-argument constructor is restricted to library scope.
 */
package webview.compat;

import androidx.annotation.RestrictTo;

public abstract class WebViewCompatBase {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public WebViewCompatBase() {
    }
}

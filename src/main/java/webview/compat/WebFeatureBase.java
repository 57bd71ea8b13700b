/*
 * Empty abstract base, itself restricted to the library group, whose constructor is library-only.
 */
package webview.compat;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class WebFeatureBase {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public WebFeatureBase() {
    }
}

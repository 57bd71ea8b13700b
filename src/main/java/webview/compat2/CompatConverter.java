/*
 * Turns a platform WebSettings into a ForceDarkSettings. It asks the held converter for the
 * boundary-side settings object, then casts that object to WebSettingsBoundaryInterface through
 * BoundaryInterfaceReflectionUtil. The converter is fixed at construction and reused for every
 * wrapSettings call.
 */
package webview.compat2;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class CompatConverter {
    private final WebkitToCompatConverterBoundaryInterface converter;
    public CompatConverter(WebkitToCompatConverterBoundaryInterface convert) { this.converter = convert; }

    public ForceDarkSettings wrapSettings(WebSettings s) {
        return new ForceDarkSettings(
                BoundaryInterfaceReflectionUtil
                        .castToSuppLibClass(WebSettingsBoundaryInterface.class, converter.convertSettings(s))
        );
    }
}

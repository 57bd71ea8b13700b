/*
 * Wraps a WebSettingsBoundaryInterface and passes the force-dark mode and behavior integers
 * straight to it, with no checks on their values.
 */
package webview.compat2;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class ForceDarkSettings {
    private WebSettingsBoundaryInterface boundary;
    public  ForceDarkSettings(WebSettingsBoundaryInterface b) { boundary = b; }
    public void applyForceDark(int forceDark) { boundary.setForceDark(forceDark); }
    public void applyForceDarkBehavior(int forceDarkBehavior) { boundary.setForceDarkBehavior(forceDarkBehavior); }
}

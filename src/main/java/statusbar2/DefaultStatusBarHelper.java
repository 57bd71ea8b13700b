package statusbar2;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;

/**
 * default status bar helper.
 */
@SuppressLint("InlinedApi")
public class DefaultStatusBarHelper {

    /**
     * light color status bar.
     *
     * @param activity window
     * @param dark     whether use dark color status bar
     * @return success
     */
    public static boolean setLightStatusBar(Window activity, final boolean dark) {
        // LAYOUT_FULLSCREEN is always set, and LIGHT_STATUS_BAR is added only when dark is true.
        int r = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (dark) {
            r = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI visibility flag instead of merging them, and the method
        // always reports success.
        activity.getDecorView().setSystemUiVisibility(r);
        return true;
    }
}

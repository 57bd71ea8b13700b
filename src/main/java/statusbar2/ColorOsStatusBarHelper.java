package statusbar2;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * color os status bar helper.
 */
public class ColorOsStatusBarHelper {

    /**
     * light color status bar.
     *
     * @param activity window
     * @param dark     whether use dark color status bar
     * @return success
     */
    public static boolean setLightStatusBar(Window activity, final boolean dark) {
        // Probes for com.color.os.ColorBuild; without it nothing changes and false is returned.
        try {
            Class.forName("com.color.os.ColorBuild");
        } catch (ClassNotFoundException e) {
            return false;
        }
        // When dark, the extra bit 0x10 is added only from JELLY_BEAN up, so older releases get no
        // flags at all. activity must not be null.
        if (dark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | 0x00000010);
            }
        } else {
            activity.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // On API 23 and up, the default helper then overwrites these flags with its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DefaultStatusBarHelper.setLightStatusBar(activity, dark);
        }
        return true;
    }
}

/*
 * Switches status bar icon colour on windows whose LayoutParams carry vendor-specific fields,
 * reaching them by reflection. It reads a flag bit from a static field, then sets or clears it in
 * the instance's flag field and writes the params back. On API 23 or newer it also applies the
 * standard light-status-bar flag through DefaultStatusBarHelper. Any reflection failure is
 * swallowed and the result stays false.
 */
package statusbar2;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * meizu status bar helper.
 */
public class MeizuStatusBarHelper {
    /**
     * light color status bar.
     *
     * @param activity window
     * @param dark     whether use dark color status bar
     * @return success
     */
    public static boolean setLightStatusBar(Window activity, final boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so null is passed as the instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only that one bit changes and the other bits are kept: value 0b0101 with bit
                    // 0b0010 becomes 0b0111, and clearing the bit again gives 0b0101.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The params were changed in place, so they are set back on the window for the
                // change to take effect.
                activity.setAttributes(lp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DefaultStatusBarHelper.setLightStatusBar(activity, dark);
                }
                // Reached only if every reflective step above succeeded.
                result = true;
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

}

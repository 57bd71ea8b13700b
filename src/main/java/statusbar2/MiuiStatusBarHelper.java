/*
 * Switches status bar text colour on windows that expose a vendor setExtraFlags method, found by
 * reflection. It loads the dark-mode flag from a vendor LayoutParams class and calls setExtraFlags
 * in one of two forms depending on dark. On API 23 or newer it also sets the platform system UI
 * visibility. It returns true only when every step succeeds; a missing class, field or method is
 * swallowed and yields false.
 */
package statusbar2;

import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * miui status bar helper.
 */
public class MiuiStatusBarHelper {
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
            Class<? extends Window> clazz = activity.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is darkModeFlag in both branches; only the first argument
                // changes, between the flag itself and 0.
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(activity, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(activity, 0, darkModeFlag);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The variable is reused for the platform flags; the vendor flag value is no
                    // longer needed past this point.
                    darkModeFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    if (dark) {
                        darkModeFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    // This replaces the decor view's whole visibility value, as
                    // DefaultStatusBarHelper also does.
                    activity.getDecorView().setSystemUiVisibility(darkModeFlag);
                }
                result = true;
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}

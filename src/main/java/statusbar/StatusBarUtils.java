/*
 * Configures the status bar across Android versions and vendor systems, caching a detected system
 * code in romType. setDarkModeForRom detects the code on its first call by trying vendor helpers
 * in turn and applies the light or dark icon mode; later calls reuse the cached code.
 * applyStatusBarStyle, getTranslucentColor and getStatusBarOffset all branch on that code, which
 * is why setStatusBarLightMode runs detection before styling the window. The status bar height is
 * read once from the platform dimension resource and cached.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import statusbar2.ColorOsStatusBarHelper;
import statusbar2.DefaultStatusBarHelper;
import statusbar2.MeizuStatusBarHelper;
import statusbar2.MiuiStatusBarHelper;

public class StatusBarUtils {
    /**
     * Zero means not yet read; a missing resource leaves it at zero, so the lookup repeats on each
     * call.
     */
    private static int statusBarHeight = 0;
    /**
     * 0 means not detected yet; other values are assigned by setDarkModeForRom.
     */
    public static int romType = 0;

    public static int getTranslucentColor(){
        // Codes 4 and above get a fully transparent colour; lower codes get black at alpha 0x33,
        // about 20 percent.
        if(romType >= 4){
            return Color.parseColor("#00000000");
        }
        return Color.parseColor("#33000000");
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, which leaves the height at
            // zero.
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static void applyStatusBarStyle(Activity act, int bgColor, int translucentColor) {
        // The window flags below need KitKat, so the call does nothing on older versions or with a
        // null activity.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && act != null) {
            Window window = act.getWindow();
            // Codes 5, 7 and 8 get only the translucent-status flag, ahead of the version checks,
            // so they get it on Marshmallow and later too.
            if (romType == 5 || romType == 7 || romType == 8) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Marshmallow on, the window draws its own transparent status bar background
                // instead of using translucency.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and 22, code 9 with a non-zero translucent colour keeps the
                // translucent flag; every other case clears it and relies on the transparent bar
                // colour.
                if(romType == 9 && translucentColor != 0){
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                // These layout flags let content extend under the status bar while keeping insets
                // stable.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static void setStatusBarLightMode(Activity act, boolean isDark) {
        // Detection runs first, so romType is set before getTranslucentColor and
        // applyStatusBarStyle read it.
        setDarkModeForRom(act, isDark);
        applyStatusBarStyle(act, Color.TRANSPARENT, getTranslucentColor());
    }

    public static int setDarkModeForRom(Activity act, boolean isDark) {
        Window window = act.getWindow();
        // Copied before detection so the branches below test the value seen on entry; codes 1 and
        // 2 fall through every branch and apply nothing.
        int mType = romType;
        if (mType == 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                romType = 1;
            } else {
                // Each vendor helper both tests for its system and applies the mode, so the first
                // one that succeeds sets the code and no later helper runs.
                if (MeizuStatusBarHelper.setLightStatusBar(window, isDark)) {
                    romType = 7;
                } else if (MiuiStatusBarHelper.setLightStatusBar(window, isDark)) {
                    // MIUI gets code 6 from Marshmallow on and 5 before it; code 5 also gets the
                    // translucent flag in applyStatusBarStyle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        romType = 6;
                    } else {
                        romType = 5;
                    }
                } else if(ColorOsStatusBarHelper.setLightStatusBar(window, isDark)){
                    romType = 10;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The default helper is applied without checking its result; the brand check
                    // then only decides between code 3 and code 4.
                    DefaultStatusBarHelper.setLightStatusBar(window, isDark);
                    if("nubia".equalsIgnoreCase(Build.BRAND)){
                        romType = 3;
                    }else {
                        romType = 4;
                    }
                } else {
                    // Below Marshmallow, when no vendor helper succeeds, code 2 is stored and no
                    // icon mode is applied.
                    romType = 2;
                }
            }
        } else if (mType == 7) {
            MeizuStatusBarHelper.setLightStatusBar(window, isDark);
        } else if (mType == 5 || mType == 6) {
            MiuiStatusBarHelper.setLightStatusBar(window, isDark);
        } else if (mType == 10) {
            ColorOsStatusBarHelper.setLightStatusBar(window, isDark);
        } else if (mType == 9 || mType == 3 || mType == 4) {
            // Code 9 is never assigned by the detection above; it is handled here when romType is
            // set to it directly.
            DefaultStatusBarHelper.setLightStatusBar(window, isDark);
        }
        // Returns the code after any detection, so the first call returns the newly stored value.
        return romType;
    }

    public static int getStatusBarOffset(Context context){
        // Codes 0 and 1 (not yet detected, or pre-KitKat) give no offset; higher codes give the
        // full status bar height, for example 72 px when the dimension resolves to 72.
        return romType >= 2 ? getStatusBarHeight(context) : 0;
    }
}

/*
 * Reads action bar sizing and behaviour values from a Context's resources, configuration, theme
 * attributes and device settings. Each getter queries the context again, so results follow the
 * current configuration rather than one captured by create.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ActionBarMetrics {
    private Context context;

    private ActionBarMetrics(Context context) {
        this.context = context;
    }

    public static ActionBarMetrics create(Context context) {
        return new ActionBarMetrics(context);
    }

    public boolean isLegacyTargetSdk() {
        return context.getApplicationInfo().targetSdkVersion < 14;
    }

    public int getHalfScreenWidth() {
        // Integer division drops an odd pixel: a 1081-pixel-wide display gives 540.
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    // Buckets the screen from 2 (smallest) to 5 (largest)
    public int getScreenSizeBucket() {
        // Example: 411 by 731 dp with smallest width 411 passes the outer test, is under 500 wide,
        // fits both inner limits and is at least 360 wide, so it returns 3. A 600 dp wide screen
        // fails width < 500 and returns 4, and anything wider than 600 dp returns 5.
        Configuration config = context.getResources().getConfiguration();
        final int width = config.screenWidthDp;
        final int height = config.screenHeightDp;
        final int smallest = config.smallestScreenWidthDp;
        if (smallest <= 600 && width <= 600 &&
                ((width <= 960 || height <= 720) &&
                        (width <= 720 || height <= 960))) {
            if (width < 500 && (
                    (width <= 640 || height <= 480) &&
                            (width <= 480 || height <= 640))) {
                if (width >= 360) {
                    return 3;
                }
                return 2;
            }
            return 4;
        }
        return 5;
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight() {
        TypedArray array = context.obtainStyledAttributes(null,
                R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        // Falls back to 0 when the theme's action bar style sets no height.
        int height = array.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources r = context.getResources();
        // Without embedded tabs the height is capped at the stacked maximum, so a taller themed
        // height is cut down to it.
        if (!isEmbedTabs()) {
            height = Math.min(height,
                    r.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        array.recycle();
        return height;
    }

    public boolean isEmbedTabs() {
        return context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
    }

    public boolean needsOverflowMenu() {
        // From API 19 an overflow menu is always wanted; earlier versions need one only when the
        // device has no permanent menu key.
        if (Build.VERSION.SDK_INT >= 19) {
            return true;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}

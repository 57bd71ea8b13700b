// Stand-in for skin-support (skin.support), which no registry serves: resources as the
// current skin gives them: colours set through SkinCompatUserThemeManager, drawables from the skin's loader, and
// otherwise the app's own.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;
import skin.support.load.SkinSDCardLoader;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        Integer color = SkinCompatUserThemeManager.get().getColor(resId);
        return color != null ? color : ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        Integer color = SkinCompatUserThemeManager.get().getColor(resId);
        return color != null ? ColorStateList.valueOf(color) : AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        SkinSDCardLoader strategy = manager == null ? null : manager.getCurrentStrategy();
        if (strategy != null) {
            Drawable drawable = strategy.getDrawable(context, manager.getCurrentSkinName(), resId);
            if (drawable != null) return drawable;
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}

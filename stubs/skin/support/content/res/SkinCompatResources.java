// Stand-in for skin-support (skin.support), which no registry serves: resources as the current skin gives them.
// No skin is applied here, so they come from the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SkinCompatResources {
    public static Drawable getDrawableCompat(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}

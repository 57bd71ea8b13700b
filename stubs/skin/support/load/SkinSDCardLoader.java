// Stand-in for skin-support (skin.support.load), which no registry serves: a way of loading a skin from a file
// on the device. A subclass names the file (getSkinPath) and may load it itself (loadSkinInBackground) and hand
// out its drawables (getDrawable).
package skin.support.load;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public abstract class SkinSDCardLoader {
    /** Loads the skin {@code skinName}; returns its name when it can be used, null when not. */
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        return path != null && new File(path).isFile() ? skinName : null;
    }

    /** The skin's drawable for the app's resource {@code resId}; null keeps the app's own. */
    public Drawable getDrawable(Context context, String skinName, int resId) {
        return null;
    }

    protected abstract String getSkinPath(Context context, String skinName);

    public abstract int getType();
}

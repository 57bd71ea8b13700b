// Stand-in for skin-support (skin.support), which no registry serves: colours that the app
// sets at run time for its colour resources, which the skin then uses in their place.
package skin.support.content.res;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;

public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager sInstance = new SkinCompatUserThemeManager();
    private final SparseIntArray colors = new SparseIntArray();

    public static SkinCompatUserThemeManager get() {
        return sInstance;
    }

    /** Uses {@code colorString} (#RRGGBB or #AARRGGBB) for the colour resource {@code colorRes}; a bad one is ignored. */
    public synchronized void addColorState(int colorRes, String colorString) {
        if (TextUtils.isEmpty(colorString)) return;
        try {
            colors.put(colorRes, Color.parseColor(colorString.trim()));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public synchronized void clearColors() {
        colors.clear();
    }

    synchronized Integer getColor(int colorRes) {
        int index = colors.indexOfKey(colorRes);
        return index >= 0 ? colors.valueAt(index) : null;
    }
}

// Stand-in for skin-support (skin.support), which no registry serves: which resource ids
// a skin may replace: the app's own, not the system's.
package skin.support.widget;

public class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }
}

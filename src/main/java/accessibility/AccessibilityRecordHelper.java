package accessibility;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/**
 * Helper for accessing {@link AccessibilityRecord}.
 */
public class AccessibilityRecordHelper {

    /**
     * Sets the maximum scroll position along the X axis. The max scroll is a
     * measure of the total amount of content.
     *
     * @param maxScrollX The max scroll.
     */
    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        // Below API 15 the call is skipped silently.
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    /**
     * Sets the maximum scroll position along the Y axis. The max scroll is a
     * measure of the total amount of content.
     *
     * @param maxScrollY The max scroll.
     */
    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    /**
     * Sets the source of the record to a virtual descendant of the given {@link View}.
     *
     * @param source The source.
     */
    public static void setSource(AccessibilityRecord record, View source, int virtualDescendantId) {
        // Below API 16 the virtual descendant cannot be set, so the source is left unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            record.setSource(source, virtualDescendantId);
        }
    }
}

/*
 * Holds one process-wide count-change listener in a static field; setting it through any instance
 * replaces it for all callers, who fetch it statically to report a new count.
 */
package cn.com.quarelor.IMinterface;

public class CornerMarChange {

    private static onCountChangeListener listener;

    public CornerMarChange() {
    }

    public static onCountChangeListener getListener() {
        return listener;
    }

    public void setOnCornerMarCountChangeListener(onCountChangeListener listener) {
        CornerMarChange.listener = listener;
    }

    public interface onCountChangeListener {
        void onConnerMarkerChange(int count);
    }
}

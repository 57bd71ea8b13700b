/*
 * Wraps a pre-draw listener so it runs at most once: on the first pre-draw pass the wrapper
 * unregisters itself from the view's current tree observer and forwards the call.
 */
package android.view;

public class BetterOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final View view;

    private final ViewTreeObserver.OnPreDrawListener listener;

    private boolean hasCalled;


    public BetterOnPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        this.view = view;
        this.listener = listener;
    }


    @Override
    public boolean onPreDraw() {
        // This polyfill calls onPreDraw() only once
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // The flag keeps the wrapped listener from running again if this wrapper's onPreDraw is
        // reached a second time.
        if (!hasCalled) {
            hasCalled = true;
            if (listener != null) {
                listener.onPreDraw();
            }
        }
        // The wrapped listener's return value is ignored, so the wrapper never cancels the frame.
        return true;
    }
}

/*
 * Lets code outside the package read the scroll range, and forwards each scroll change to one
 * optional listener that receives this view. The listener is stored by setOnScrollChangeListener
 * and called from onScrollChanged after the superclass has handled the change.
 */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NestedScrollView that tells its scroll range (package-private in NestedScrollView) and reports
 * each scroll change with itself as the view.
 */
public class BetterNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(BetterNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener scrollChangeListener;

    public BetterNestedScrollView(Context context) {
        super(context);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getScrollRange() {
        // Only widens access to public; the value is the superclass's computation, unchanged.
        return super.getScrollRange();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        // This is an overload taking this class's own interface. Only one listener is kept: a new
        // call replaces it, and null stops reporting.
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            // l and t are the new scroll x and y; oldl and oldt are the previous ones.
            scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}

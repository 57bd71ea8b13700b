/*
 * A grid layout manager whose vertical scrolling can be turned off at runtime. When the flag is
 * false, the manager reports that it cannot scroll vertically at all.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class ScrollVCtrlGridLayoutManager extends GridLayoutManager {

    private boolean scrollVerticalEnabled = true;

    public ScrollVCtrlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollVerticalEnabled(boolean enabled) {
        scrollVerticalEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollVerticalEnabled && super.canScrollVertically();
    }
}

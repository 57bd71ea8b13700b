/*
 * A linear layout manager whose vertical scrolling can be turned off at runtime. When the flag is
 * false, the manager reports that it cannot scroll vertically.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class ScrollVCtrlLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollVerticalEnabled = true;

    public ScrollVCtrlLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollVerticalEnabled(boolean enabled) {
        scrollVerticalEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollVerticalEnabled && super.canScrollVertically();
    }
}

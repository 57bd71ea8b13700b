// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: what a header or
// footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** Sets the layout's state; {@link RefreshState#None} closes the header or footer without running the work. */
    RefreshKernel setState(RefreshState state);

    /** Fills the area the header or footer shows with {@code backgroundColor} (0: nothing). */
    RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor);
}

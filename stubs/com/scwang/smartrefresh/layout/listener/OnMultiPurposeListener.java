// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: told about the
// header's and footer's steps.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    /** The header finished its refresh, before it closes. */
    void onHeaderFinish(RefreshHeader header, boolean success);
}

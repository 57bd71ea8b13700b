// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout, a fork), which no registry serves: the view shown beside
// the list while it is pulled, told how far it is pulled and when it refreshes.
package xiao.free.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

public interface RefreshHeader {
    View getView(ViewGroup container);

    /** {@code dragPosition}: {@link RecHorizontalRefreshLayout#START} or {@link RecHorizontalRefreshLayout#END}. */
    void onStart(int dragPosition, View refreshHead);

    void onDragging(float distance, float percent, View refreshHead);

    void onReadyToRelease(View refreshHead);

    void onRefreshing(View refreshHead);
}

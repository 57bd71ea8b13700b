// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout, a fork), which no registry serves: told that the list was
// pulled past its left or right end and let go.
package xiao.free.horizontalrefreshlayout;

public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}

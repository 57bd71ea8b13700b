// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout, a fork), which no registry serves: the fork's second
// callback, told of a pull past the right end.
package xiao.free.horizontalrefreshlayout;

public interface RecRefreshCallback {
    void onRecRightRefreshing();
}

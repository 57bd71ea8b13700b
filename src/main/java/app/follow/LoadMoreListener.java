package app.follow;

/**
 * A "load more" row was clicked.
 */
public interface LoadMoreListener {
    void onLoadMore();
}

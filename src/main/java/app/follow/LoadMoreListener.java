package app.follow;

/**
 * The followed-members card asks for the next members to show.
 */
public interface LoadMoreListener {
    void loadMore();
}

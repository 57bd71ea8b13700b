package app.follow;

/**
 * Told when a paged list has handed out its last page (the follow manager then reloads).
 */
public interface ListExhaustedCallback {
    void onListExhausted();
}

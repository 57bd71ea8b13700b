package app.follow;

/**
 * The members already loaded are almost all shown: the next page is to be requested.
 */
public interface ListExhaustedCallback {
    void onListExhausted();
}

/*
 * Callback pair for scrolling to the top, with or without a refresh.
 */
package app.channel2;

public interface ScrollToTopListener {
    void onScrollToTop();

    void onScrollToTopRefresh();
}

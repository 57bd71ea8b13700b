/*
 * Shows or hides a loading indicator and enables or disables refreshing.
 */
package app.view;

public interface LoadingView {
    void showLoading();
    void hideLoading();
    void setRefreshEnabled(boolean enabled);
}

/*
 * Callback that reports a tab change by fragment id and tab position.
 */
package app.channel;

public interface ChannelTabCallback {

    void onTabChanged(String fragId, int position);
}

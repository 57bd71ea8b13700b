/*
 * Listener told which tab was selected, by fragment id and position.
 */
package app.channel;

public interface ChannelTabListener {

    void onTabSelected(String fragId, int position);
}

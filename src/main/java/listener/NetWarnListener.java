package listener;

/**
 * Told by the network-state handler when the connection changes; a listener overrides the changes
 * it reacts to.
 */
public interface NetWarnListener {

    default void onMobileConnect() {
    }

    default void onWifiConnect() {
    }

    default void onNetAllDisconnect() {
    }
}

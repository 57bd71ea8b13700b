package app.event;

/**
 * Posted (sticky) when the user followed or unfollowed a node or a user: the followed feed reloads.
 */
public class RefreshEvent {
}

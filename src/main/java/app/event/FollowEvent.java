package app.event;

/**
 * Tells a member page that the follow state changed.
 */
public class FollowEvent {
}

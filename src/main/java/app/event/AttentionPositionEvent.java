package app.event;

/**
 * Asks the channel manager to show a given followed channel; its type alone carries the request.
 */
public class AttentionPositionEvent {
}

package app.event;

/**
 * Posted (sticky) when the located region changed: the channel manager renames its region channels.
 */
public class LocationUpdateEvent {
}

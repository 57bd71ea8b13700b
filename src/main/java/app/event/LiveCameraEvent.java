package app.event;

/**
 * Asks the live room to play another camera source.
 */
public class LiveCameraEvent {
}

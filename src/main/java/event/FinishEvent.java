package event;

/**
 * Closes the screen that receives it.
 */
public class FinishEvent {
}

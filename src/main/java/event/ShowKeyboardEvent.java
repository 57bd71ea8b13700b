package event;

/**
 * Asks the login page to show the keyboard.
 */
public class ShowKeyboardEvent {
}

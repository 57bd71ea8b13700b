package event;

/**
 * Posted when the user leaves the login page without logging in.
 */
public class LoginCancelEvent {
}

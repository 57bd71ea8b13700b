package webevent;

/**
 * The reading font size changed; message is the notice the detail page shows for a moment.
 */
public class FontSizeChangeEvent {
    public String message;
}

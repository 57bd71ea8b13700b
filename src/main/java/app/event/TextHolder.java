package app.event;

/**
 * Holds only the text; getText returns whatever was passed, null included.
 */
public class TextHolder {
    private String text;

    // the type argument is accepted but not stored
    public TextHolder(String type, String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

package cn.com.quarelor.ldbook.model;

/** One key of the dial pad (KeyboardAdapter): the character that a tap adds to the number. */
public class KeyBoard {
    private final String key;

    public KeyBoard(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

package cn.com.quarelor.ldbook.tools;

/**
 * Posted when the saved stickers change; "gridview" makes the chat rebuild its sticker pages.
 */
public class EmojiEvent {
    private final String msg;

    public EmojiEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

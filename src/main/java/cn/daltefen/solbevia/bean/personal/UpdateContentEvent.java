package cn.daltefen.solbevia.bean.personal;

/**
 * EventBus message: a type ("clearLogin", a tab index, "answer_reply_detail", ...) and the text
 * that goes with it.
 */
public class UpdateContentEvent {
    private final String msg;
    private final String type;

    public UpdateContentEvent(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}

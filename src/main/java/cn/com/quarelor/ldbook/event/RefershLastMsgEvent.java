/*
 * Pairs a target ID with a message string. The no-argument constructor leaves both null until the
 * setters run. The two-argument constructor takes targetID first and then msg, the reverse of the
 * order toString prints them in.
 */
package cn.com.quarelor.ldbook.event;

public class RefershLastMsgEvent extends BaseEvent {
    private String targetID;
    private String msg;

    public RefershLastMsgEvent() {

    }

    public String getMsg() {
        return msg;
    }
    public String getTargetID() {
        return targetID;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    @Override
    public String toString() {
        return "RefershLastMsgEvent{" +
                "msg='" + msg + '\'' +
                ", targetID='" + targetID + '\'' +
                '}';
    }

    public RefershLastMsgEvent(String targetID, String msg) {

        this.targetID = targetID;
        this.msg = msg;
    }
}

/*
 * Carries an error message and a failure type, both Strings set by the constructor and changeable
 * through setters.
 */
package cn.com.quarelor.ldbook.event;

public class MeetingFailEvent extends BaseEvent{
    private  String errmsg;
    private  String failtype;

    /**
     * The order is message first, then type; both are Strings, so a swap compiles.
     */
    public MeetingFailEvent(String errmsg, String failtype) {
        this.errmsg = errmsg;
        this.failtype = failtype;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getFailtype() {
        return failtype;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFailtype(String failtype) {
        this.failtype = failtype;
    }
}

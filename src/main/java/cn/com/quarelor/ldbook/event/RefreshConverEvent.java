/*
 * Carries a raw byte array body alongside a pid, a text content and an int channel. The array is
 * stored and returned by reference, so a change made through any holder of it is seen by every
 * other holder. There is no toString override.
 */
package cn.com.quarelor.ldbook.event;

public class RefreshConverEvent extends BaseEvent {
    private byte[] msgbody;
    private String pid;
    private String content;
    private int channel;

    public RefreshConverEvent(byte[] msgbody, String pid, String content, int channel) {
        this.msgbody = msgbody;
        this.pid = pid;
        this.content = content;
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
    public String getContent() {
        return content;
    }
    public byte[] getMsgbody() {
        return msgbody;
    }
    public String getPid() {
        return pid;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgbody(byte[] msgbody) {
        this.msgbody = msgbody;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

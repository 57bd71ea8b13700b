/*
 * Wraps one received message together with a group name, two counters, a type code and a long time
 * value, so they travel as one object. The full constructor fills every field. The no-argument
 * constructor leaves references null and numbers zero until the setters are called. No field is
 * validated.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.MessagePojo;

public class ReceiveMsgEvent extends BaseEvent {
    private MessagePojo mPojo;
    private String groupName;
    private int readNum;
    private int atNum;
    private int mType;
    private long time;

    public ReceiveMsgEvent(MessagePojo mPojo, String groupName, int readNum, int atNum, int mType, long time) {
        this.mPojo = mPojo;
        this.groupName = groupName;
        this.readNum = readNum;
        this.atNum = atNum;
        this.mType = mType;
        this.time = time;
    }

    public int getAtNum() {
        return atNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getTime() {
        return time;
    }

    public MessagePojo getmPojo() {
        return mPojo;
    }

    public int getmType() {
        return mType;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setmPojo(MessagePojo mPojo) {
        this.mPojo = mPojo;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * The text lists every field except time, so two events that differ only in time print the
     * same.
     */
    @Override
    public String toString() {
        return "ReceiveMsgEvent{" +
                "mPojo=" + mPojo +
                ", groupName='" + groupName + '\'' +
                ", readNum=" + readNum +
                ", atNum=" + atNum +
                ", mType=" + mType +
                '}';
    }

    /**
     * Until setmPojo is called, getmPojo and getGroupName return null and every number reads zero.
     */
    public ReceiveMsgEvent() {

    }
}

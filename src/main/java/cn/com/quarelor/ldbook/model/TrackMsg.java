/*
 * Identity is the message ID alone, so repeats can be found with equals or in hash collections;
 * time and type are carried along without affecting it.
 */
package cn.com.quarelor.ldbook.model;

/**
 * 记录消息的ID和消息时间，两条消息的ID相同即视为同一条消息。
 */
public class TrackMsg {
    private long messageTime;//消息时间
    private String messageID;                  //消息ID
    private int type;           //消息的类型
    /**
     * type starts at 0, equal to NORMAL_MSG, because neither constructor sets it.
     */
    public static final int NORMAL_MSG = 0;//普通消息
    public static final int NOTICE_MSG = 1;//系统通知

    public TrackMsg(String messageID, long messageTime) {
        this.messageTime = messageTime;
        this.messageID = messageID;
    }

    /**
     * Leaves messageTime at 0.
     */
    public TrackMsg(String messageID) {
        this.messageID = messageID;
    }

    @Override
    public boolean equals(Object obj) {
        // Only messageID is compared, so two objects with the same ID but different times are
        // equal, and a HashSet keeps only the first one added.
        return getMessageID().equals(((TrackMsg) obj).getMessageID());
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal objects land in the same bucket; a
        // null ID hashes to 0.
        return getMessageID() == null ? 0 : getMessageID().hashCode();
    }

    public String getMessageID() {
        return messageID;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public int getType() {
        return type;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setType(int type) {
        this.type = type;
    }


}

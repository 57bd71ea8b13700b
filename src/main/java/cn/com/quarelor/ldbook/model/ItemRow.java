/*
 * Holds the display state of one chat list row: sender and receiver names, avatar, ids, a
 * send-direction flag, an integer row type, a message type enum and timestamps. It is a mutable
 * serializable bean with three constructors. Only getTime and the success default carry any
 * behaviour, and no method depends on another being called first.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.web.Method;

import java.io.Serializable;

public class ItemRow implements Serializable {

    private static final long serialVersionUID = -1122755442102414874L;
    /**
     * 头像
     */
    private String headIcon;

    private long id;

    /**
     * 是否是发送的
     */
    private boolean isSend;
    /**
     * 发送的时间 显示
     */
    private String time;

    private boolean isChannel;
    /**
     * 生成 id
     */
    private String speckId;
    /**
     * 是否发送出去
     */
    private boolean success = true;

    private String msgId;
    /**
     * 接收人名称
     */
    private String rName;

    private String mid;

    /**
     * 发送人名称
     */
    private String senderName;

    private int type;
    /**
     * 消息类型
     */
    private Method.MessageType typeMsg;

    private String serverId;

    private long ultime;

    /**
     * Stores the second argument as the row type, so this constructor fixes both direction and row
     * type in one call. id, time and the other fields keep their defaults: 0, null, false, or true
     * for success.
     */
    public ItemRow(boolean isSend, int msgw_left) {
        this.isSend = isSend;
        this.type = msgw_left;

    }

    public String getHeadIcon() {
        return headIcon;
    }

    public long getId() {
        return id;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public String getMid() {
        return mid;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSpeckId() {
        return speckId;
    }

    /**
     * Replaces a null time with an empty string and keeps it in the field, so the first read also
     * changes state. After that read, toString shows time='' rather than time='null'.
     */
    public String getTime() {
        if (time==null){
            time="";
        }
        return time;
    }

    public int getType() {
        return type;
    }

    public Method.MessageType getTypeMsg() {
        return typeMsg;
    }

    public long getUltime() {
        return ultime;
    }

    public String getrName() {
        return rName;
    }

    public boolean isChannel() {
        return isChannel;
    }

    /**
     * Defaults to true, so a row counts as sent until setSuccess(false) is called.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSpeckId(String speckId) {
        this.speckId = speckId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeMsg(Method.MessageType typeMsg) {
        this.typeMsg = typeMsg;
    }

    public void setUltime(long ultime) {
        this.ultime = ultime;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    @Override
    public String toString() {
        // Leaves out typeMsg, serverId and ultime, so two rows that differ only in those print the
        // same.
        return "ItemRow{" +
                "time='" + time + '\'' +
                ", isSend=" + isSend +
                ", rName='" + rName + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", isChannel=" + isChannel +
                ", speckId='" + speckId + '\'' +
                ", id=" + id +
                ", success=" + success +
                ", msgId='" + msgId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", mid='" + mid + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Sets only the time; isSend and type stay false and 0.
     */
    public ItemRow(String time) {
        super();
        this.time = time;
    }

    public ItemRow() {
        super();
    }
}

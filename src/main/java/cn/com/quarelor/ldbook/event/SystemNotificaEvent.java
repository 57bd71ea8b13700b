/*
 * Carries one system notification: the source user's ID and name, the text, the destination user
 * ID, a time and a message ID. There is only the full constructor, so every event starts with all
 * six fields set to what the caller passed, nulls included.
 */
package cn.com.quarelor.ldbook.event;

public class SystemNotificaEvent extends BaseEvent {

    private String szSrcUserID;
    private String szSrcUserName;
    private String szText;
    private String szDstUserID;  // 用户 ID
    private long ulMsgTime;     //消息生成时间 秒
    private String szMsgID;     //消息ID，删除使用

    /**
     * Five of the six parameters are Strings, so any two of them can be swapped without a compile
     * error. The order is source ID, source name, text, destination ID, time, message ID.
     */
    public SystemNotificaEvent(String szSrcUserID, String szSrcUserName, String szText, String szDstUserID, long ulMsgTime, String szMsgID) {
        this.szSrcUserID = szSrcUserID;
        this.szSrcUserName = szSrcUserName;
        this.szText = szText;
        this.szDstUserID = szDstUserID;
        this.ulMsgTime = ulMsgTime;
        this.szMsgID = szMsgID;
    }

    public String getSzDstUserID() {
        return szDstUserID;
    }

    public String getSzMsgID() {
        return szMsgID;
    }

    public String getSzSrcUserID() {
        return szSrcUserID;
    }

    public String getSzSrcUserName() {
        return szSrcUserName;
    }

    public String getSzText() {
        return szText;
    }

    public long getUlMsgTime() {
        return ulMsgTime;
    }

    public void setSzDstUserID(String szDstUserID) {
        this.szDstUserID = szDstUserID;
    }

    public void setSzMsgID(String szMsgID) {
        this.szMsgID = szMsgID;
    }

    public void setSzSrcUserID(String szSrcUserID) {
        this.szSrcUserID = szSrcUserID;
    }

    public void setSzSrcUserName(String szSrcUserName) {
        this.szSrcUserName = szSrcUserName;
    }

    public void setSzText(String szText) {
        this.szText = szText;
    }

    public void setUlMsgTime(long ulMsgTime) {
        this.ulMsgTime = ulMsgTime;
    }
}

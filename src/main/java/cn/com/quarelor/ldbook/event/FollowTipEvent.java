/*
 * Holds one message's sender ID and name, its text, a long time value and its message ID. The
 * constructor sets all five, and setters can change any of them.
 */
package cn.com.quarelor.ldbook.event;

public class FollowTipEvent extends BaseEvent {
    private String szSrcUserID;
    private String szSrcUserName;
    private String szText;
    /**
     * A long is wide enough for millisecond time values, but this class sets no unit and only
     * stores what it is given.
     */
    private long ulMsgTime;
    private String szMsgID;

    /**
     * The first three arguments are Strings, so putting the text in the name slot compiles
     * silently. The order is ID, name, text, time, then message ID.
     */
    public FollowTipEvent(String szSrcUserID, String szSrcUserName, String szText, long ulMsgTime, String szMsgID) {
        this.szSrcUserID = szSrcUserID;
        this.szSrcUserName = szSrcUserName;
        this.szText = szText;
        this.ulMsgTime = ulMsgTime;
        this.szMsgID = szMsgID;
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

/*
 * Reports a change in an audio or video connection between a source user ID and a destination user
 * ID. It holds two int codes: which media was requested and the connection state. Named constants
 * are given for each code. Values are stored as passed and can be replaced through setters.
 */
package cn.com.quarelor.ldbook.event;

public class RecvAVConnectStateEvent extends BaseEvent{

    /**
     * Request codes are 0 and 1, and the STATE_OF_* constants below reuse the same two values, so
     * a bare int does not say which set it came from.
     */
    public static final int CMD_REQUEST_VIDEO = 0;
    public static final int CMD_REQUEST_AUDIO = 1;

    public static final int STATE_OF_DISCONNECTED = 0;
    public static final int STATE_OF_CONNECTED = 1;

    private String szSrcUserID;
    private String szDstUserID;
    private int avFlag;
    private int avConnectState;

    /**
     * Neither code is range-checked, so a value outside 0 and 1 is kept as it is.
     */
    public RecvAVConnectStateEvent(String szSrcUserID, String szDstUserID, int avFlag, int avConnectState) {
        this.szSrcUserID = szSrcUserID;
        this.szDstUserID = szDstUserID;
        this.avFlag = avFlag;
        this.avConnectState = avConnectState;
    }
    public int getAvConnectState() {
        return avConnectState;
    }

    public int getAvFlag() {
        return avFlag;
    }

    public String getSzDstUserID() {
        return szDstUserID;
    }

    public String getSzSrcUserID() {
        return szSrcUserID;
    }

    public void setAvConnectState(int avConnectState) {
        this.avConnectState = avConnectState;
    }

    public void setAvFlag(int avFlag) {
        this.avFlag = avFlag;
    }

    public void setSzDstUserID(String szDstUserID) {
        this.szDstUserID = szDstUserID;
    }

    public void setSzSrcUserID(String szSrcUserID) {
        this.szSrcUserID = szSrcUserID;
    }

    @Override
    public String toString() {
        return "RecvAVConnectStateEvent{" +
                "szSrcUserID='" + szSrcUserID + '\'' +
                ", szDstUserID='" + szDstUserID + '\'' +
                ", avFlag=" + avFlag +
                ", avConnectState=" + avConnectState +
                '}';
    }
}

/*
 * Event reporting connection state as one ConnectStatus value plus a free-text msg. Both fields
 * are mutable through setters.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     事件：用来表明连接状态
 * </p>
 */
public class ConnectStatusEvent extends BaseEvent {

    /**
     * 连接状态说明
     */
    public enum ConnectStatus{
        NOMAL,//正常
        NET_ERROR,//服务器或者是网络上问题
        RETRYING,//正在重试
        NO_NETWORK,//无网络
        RECEIVING,//接收中
        CONNECTING//连接中
    }
    /**
     * Stays null when the no-argument constructor is used, until setmConnectStatus is called.
     */
    private ConnectStatus mConnectStatus;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public ConnectStatus getmConnectStatus() {
        return mConnectStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setmConnectStatus(ConnectStatus mConnectStatus) {
        this.mConnectStatus = mConnectStatus;
    }

    /**
     * Prints msg in quotes and the status as its enum name, for example mConnectStatus=RETRYING.
     */
    @Override
    public String toString() {
        return "ConnectStatusEvent{" +
                "mConnectStatus=" + mConnectStatus +
                ", msg='" + msg + '\'' +
                '}';
    }

    public ConnectStatusEvent(ConnectStatus mConnectStatus, String msg) {
        this.mConnectStatus = mConnectStatus;
        this.msg = msg;
    }

    /**
     * Leaves both the status and msg null.
     */
    public ConnectStatusEvent() {
    }
}

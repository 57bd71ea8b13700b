/*
 * Holds a user ID, iRequestMsgNum, iTotalMsgNum and a SystemNotifyMsgList2. It has the same
 * fields, constructor and accessors as SystemEvent, so only the class tells a handler which of the
 * two it received.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class SystemSeachEvent extends BaseEvent {

    private String szUserID;
    private int iRequestMsgNum;
    private int iTotalMsgNum;
    private Method.SystemNotifyMsgList2 vSystemNotifyMsgInfoList;

    /**
     * The list is kept as the caller passed it. A null or empty list is not replaced, and the
     * counts are not derived from its size.
     */
    public SystemSeachEvent(String szUserID, int iRequestMsgNum, int iTotalMsgNum, Method.SystemNotifyMsgList2 vSystemNotifyMsgInfoList) {
        this.szUserID = szUserID;
        this.iRequestMsgNum = iRequestMsgNum;
        this.iTotalMsgNum = iTotalMsgNum;
        this.vSystemNotifyMsgInfoList = vSystemNotifyMsgInfoList;
    }

    public String getSzUserID() {
        return szUserID;
    }

    public int getiRequestMsgNum() {
        return iRequestMsgNum;
    }

    public int getiTotalMsgNum() {
        return iTotalMsgNum;
    }

    public Method.SystemNotifyMsgList2 getvSystemNotifyMsgInfoList() {
        return vSystemNotifyMsgInfoList;
    }

    public void setSzUserID(String szUserID) {
        this.szUserID = szUserID;
    }

    public void setiRequestMsgNum(int iRequestMsgNum) {
        this.iRequestMsgNum = iRequestMsgNum;
    }

    public void setiTotalMsgNum(int iTotalMsgNum) {
        this.iTotalMsgNum = iTotalMsgNum;
    }

    public void setvSystemNotifyMsgInfoList(Method.SystemNotifyMsgList2 vSystemNotifyMsgInfoList) {
        this.vSystemNotifyMsgInfoList = vSystemNotifyMsgInfoList;
    }
}

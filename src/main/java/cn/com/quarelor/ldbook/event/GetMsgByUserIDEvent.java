/*
 * Bundles a user ID, a long time value, an int type, an int limit and a list of user message
 * entries. The constructor sets all five, and each has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class GetMsgByUserIDEvent extends BaseEvent {
    private String szUserID;
    private long ulMsgTime;
    private int iType;
    private int iLimit;
    private Method.UserMsgInfoList3 vUserMsgInfoList3;

    /**
     * The time, type and limit are stored unchecked, so a zero or negative limit passes through
     * unchanged. The list reference is kept as given.
     */
    public GetMsgByUserIDEvent(String szUserID, long ulMsgTime, int iType, int iLimit, Method.UserMsgInfoList3 vUserMsgInfoList3) {
        this.szUserID = szUserID;
        this.ulMsgTime = ulMsgTime;
        this.iType = iType;
        this.iLimit = iLimit;
        this.vUserMsgInfoList3 = vUserMsgInfoList3;
    }

    public String getSzUserID() {
        return szUserID;
    }

    public long getUlMsgTime() {
        return ulMsgTime;
    }

    public int getiLimit() {
        return iLimit;
    }

    public int getiType() {
        return iType;
    }

    public Method.UserMsgInfoList3 getvUserMsgInfoList3() {
        return vUserMsgInfoList3;
    }

    public void setSzUserID(String szUserID) {
        this.szUserID = szUserID;
    }

    public void setUlMsgTime(long ulMsgTime) {
        this.ulMsgTime = ulMsgTime;
    }

    public void setiLimit(int iLimit) {
        this.iLimit = iLimit;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setvUserMsgInfoList3(Method.UserMsgInfoList3 vUserMsgInfoList3) {
        this.vUserMsgInfoList3 = vUserMsgInfoList3;
    }
}

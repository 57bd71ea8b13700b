/*
 * Pairs a user ID with a list of push project entries. The constructor stores both as given, and
 * each can be replaced through its setter.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class GetPushListEvent extends BaseEvent {
    private String szUserID;
    /**
     * Held by reference, so changes made to the list elsewhere show up through
     * getvPushProjectInfoList.
     */
    private Method.PushProjectInfoList vPushProjectInfoList;


    public GetPushListEvent(String szUserID, Method.PushProjectInfoList vPushProjectInfoList) {
        this.szUserID = szUserID;
        this.vPushProjectInfoList = vPushProjectInfoList;
    }

    public String getSzUserID() {
        return szUserID;
    }

    public Method.PushProjectInfoList getvPushProjectInfoList() {
        return vPushProjectInfoList;
    }

    public void setSzUserID(String szUserID) {
        this.szUserID = szUserID;
    }

    public void setvPushProjectInfoList(Method.PushProjectInfoList vPushProjectInfoList) {
        this.vPushProjectInfoList = vPushProjectInfoList;
    }
}

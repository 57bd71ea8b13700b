/*
 * Event bundling a user id, a requested and a total message count, and a Method.StoreMsgList. The
 * fields are public and also exposed through getters and setters. CollectionListEvent has the same
 * fields, so only the class tells the two apart.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class CollectTypeListEvent extends BaseEvent {
    public String szUserID;
    public int iRequestMsgNum;
    public int iTotalMsgNum;
    public Method.StoreMsgList vStoreMsgInfoList;

    /**
     * Stores each argument as given. Nothing checks that iRequestMsgNum is at most iTotalMsgNum,
     * that either count matches the list's size, or that the list is non-null.
     */
    public CollectTypeListEvent(String szUserID, int iRequestMsgNum, int iTotalMsgNum, Method.StoreMsgList vStoreMsgInfoList) {
        this.szUserID = szUserID;
        this.iRequestMsgNum = iRequestMsgNum;
        this.iTotalMsgNum = iTotalMsgNum;
        this.vStoreMsgInfoList = vStoreMsgInfoList;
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

    public Method.StoreMsgList getvStoreMsgInfoList() {
        return vStoreMsgInfoList;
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

    public void setvStoreMsgInfoList(Method.StoreMsgList vStoreMsgInfoList) {
        this.vStoreMsgInfoList = vStoreMsgInfoList;
    }
}

/*
 * Event carrying a user id, a requested and a total message count, and a Method.StoreMsgList. It
 * has the same field layout as CollectTypeListEvent, so a handler must go by the class to tell
 * them apart. The public fields can be changed directly or through the setters.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class CollectionListEvent extends BaseEvent{

    public String szUserID;
    public int iRequestMsgNum;
    public int iTotalMsgNum;
    public Method.StoreMsgList vStoreMsgInfoList;

    /**
     * Assigns all four values without validation. For example, iRequestMsgNum 20 with iTotalMsgNum
     * 5 is stored unchanged.
     */
    public CollectionListEvent(String szUserID, int iRequestMsgNum, int iTotalMsgNum, Method.StoreMsgList vStoreMsgInfoList) {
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

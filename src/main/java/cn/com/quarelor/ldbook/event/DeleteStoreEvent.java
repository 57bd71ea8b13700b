/*
 * Pairs a user ID with a list of message IDs; the constructor sets both, and setters can replace
 * them.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class DeleteStoreEvent extends BaseEvent {
    /**
     * Both fields have package access, so classes in this package can read and write them without
     * the accessors.
     */
    String szUserID;
    Method.StrList szMsgIDList;

    public DeleteStoreEvent(String szUserID, Method.StrList szMsgIDList) {
        this.szUserID = szUserID;
        this.szMsgIDList = szMsgIDList;
    }

    public Method.StrList getSzMsgIDList() {
        return szMsgIDList;
    }

    public String getSzUserID() {
        return szUserID;
    }

    public void setSzMsgIDList(Method.StrList szMsgIDList) {
        this.szMsgIDList = szMsgIDList;
    }

    public void setSzUserID(String szUserID) {
        this.szUserID = szUserID;
    }
}

/*
 * Holds a source user ID, a destination user ID, a search text and a UserMsgInfoList3 result. All
 * four are set at construction and can be replaced by setters. Nothing is validated.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class SearchUserMsgEvent extends BaseEvent {

    private String szSrcUserID;
    private String szDstUserID;
    private String szSearchText;
    /**
     * The result list is held by reference, and null or empty lists pass through unchanged.
     */
    private Method.UserMsgInfoList3 vUserMsgInfoList3;

    /**
     * Source comes before destination; both are Strings, so passing them reversed compiles and
     * goes unnoticed.
     */
    public SearchUserMsgEvent(String szSrcUserID, String szDstUserID, String szSearchText, Method.UserMsgInfoList3 vUserMsgInfoList3) {
        this.szSrcUserID = szSrcUserID;
        this.szDstUserID = szDstUserID;
        this.szSearchText = szSearchText;
        this.vUserMsgInfoList3 = vUserMsgInfoList3;
    }

    public String getSzDstUserID() {
        return szDstUserID;
    }

    public String getSzSearchText() {
        return szSearchText;
    }

    public String getSzSrcUserID() {
        return szSrcUserID;
    }

    public Method.UserMsgInfoList3 getvUserMsgInfoList3() {
        return vUserMsgInfoList3;
    }

    public void setSzDstUserID(String szDstUserID) {
        this.szDstUserID = szDstUserID;
    }

    public void setSzSearchText(String szSearchText) {
        this.szSearchText = szSearchText;
    }

    public void setSzSrcUserID(String szSrcUserID) {
        this.szSrcUserID = szSrcUserID;
    }

    public void setvUserMsgInfoList3(Method.UserMsgInfoList3 vUserMsgInfoList3) {
        this.vUserMsgInfoList3 = vUserMsgInfoList3;
    }
}

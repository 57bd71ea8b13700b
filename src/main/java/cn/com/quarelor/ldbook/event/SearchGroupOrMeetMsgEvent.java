/*
 * Holds a user ID, a single ID field shared by groups and meetings, a search text and a
 * GroupMsgInfoList5 result. Because one field serves both groups and meetings, this class alone
 * cannot tell which kind of ID it holds. All four values are set at construction and can be
 * replaced by setters.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class SearchGroupOrMeetMsgEvent extends BaseEvent {

    private String szUserID;
    private String szGroupOrMeetingID;
    private String szSearchText;
    private Method.GroupMsgInfoList5 vGroupMsgInfoList5;

    /**
     * Stores the result list reference as given; an empty or null list is kept as it is, with no
     * check.
     */
    public SearchGroupOrMeetMsgEvent(String szUserID, String szGroupOrMeetingID, String szSearchText, Method.GroupMsgInfoList5 vGroupMsgInfoList5) {
        this.szUserID = szUserID;
        this.szGroupOrMeetingID = szGroupOrMeetingID;
        this.szSearchText = szSearchText;
        this.vGroupMsgInfoList5 = vGroupMsgInfoList5;
    }

    public String getSzGroupOrMeetingID() {
        return szGroupOrMeetingID;
    }

    public String getSzSearchText() {
        return szSearchText;
    }

    public String getSzUserID() {
        return szUserID;
    }

    public Method.GroupMsgInfoList5 getvGroupMsgInfoList5() {
        return vGroupMsgInfoList5;
    }

    public void setSzGroupOrMeetingID(String szGroupOrMeetingID) {
        this.szGroupOrMeetingID = szGroupOrMeetingID;
    }

    public void setSzSearchText(String szSearchText) {
        this.szSearchText = szSearchText;
    }

    public void setSzUserID(String szUserID) {
        this.szUserID = szUserID;
    }

    public void setvGroupMsgInfoList5(Method.GroupMsgInfoList5 vGroupMsgInfoList5) {
        this.vGroupMsgInfoList5 = vGroupMsgInfoList5;
    }
}

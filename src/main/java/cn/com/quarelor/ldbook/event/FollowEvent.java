/*
 * Bundles a user ID, two message counts and a list of follow message entries into one object. The
 * constructor sets all four, and each has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class FollowEvent extends BaseEvent {

    private String szUserID;
    private int iRequestMsgNum;
    private int iTotalMsgNum;
    private Method.FollowMsgInfoList vFollowMsgInfoList;

    /**
     * Both int counts are stored unchecked, so iRequestMsgNum may exceed iTotalMsgNum or be
     * negative. The list reference is kept as passed, not copied.
     */
    public FollowEvent(String szUserID, int iRequestMsgNum, int iTotalMsgNum, Method.FollowMsgInfoList vFollowMsgInfoList) {
        this.szUserID = szUserID;
        this.iRequestMsgNum = iRequestMsgNum;
        this.iTotalMsgNum = iTotalMsgNum;
        this.vFollowMsgInfoList = vFollowMsgInfoList;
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

    public Method.FollowMsgInfoList getvFollowMsgInfoList() {
        return vFollowMsgInfoList;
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

    public void setvFollowMsgInfoList(Method.FollowMsgInfoList vFollowMsgInfoList) {
        this.vFollowMsgInfoList = vFollowMsgInfoList;
    }
}

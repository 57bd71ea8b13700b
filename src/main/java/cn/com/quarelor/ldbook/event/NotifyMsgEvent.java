/*
 * Carries a notice list for one group together with two counts, mNum and totalNum, as a single
 * event object. All four values come from the constructor and stay mutable through setters, and
 * nothing checks the counts against each other or against the list.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

/**
 * 系统消息
 */
public class NotifyMsgEvent extends BaseEvent{
    private int mNum;
    private int totalNum;
    private String groupId;
    private Method.NoticeMsgInfoList infoList;


    /**
     * Argument order is mNum, totalNum, groupId, list; both counts are int, so swapping them still
     * compiles.
     */
    public NotifyMsgEvent(int mNum, int totalNum, String groupId, Method.NoticeMsgInfoList infoList) {
        this.mNum = mNum;
        this.totalNum = totalNum;
        this.groupId = groupId;
        this.infoList = infoList;
    }

    public String getGroupId() {
        return groupId;
    }

    public Method.NoticeMsgInfoList getInfoList() {
        return infoList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getmNum() {
        return mNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInfoList(Method.NoticeMsgInfoList infoList) {
        this.infoList = infoList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }


}

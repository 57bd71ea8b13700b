/*
 * Wraps one group info object. It is passed to the constructor, or set later through setGroupInfo
 * after using the no-argument constructor.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

/**
 * 获取群信息成功
 */
public class GetGroupInfoSuccessEvent extends BaseEvent {

    private Method.GroupInfo2 groupInfo;

    /**
     * groupInfo stays null until setGroupInfo is called.
     */
    public GetGroupInfoSuccessEvent() {
        super();
    }

    public Method.GroupInfo2 getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(Method.GroupInfo2 groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public String toString() {
        return "GetGroupInfoSuccessEvent{" +
                "groupInfo=" + groupInfo +
                '}';
    }

    public GetGroupInfoSuccessEvent(Method.GroupInfo2 groupInfo) {
        this.groupInfo = groupInfo;
    }
}

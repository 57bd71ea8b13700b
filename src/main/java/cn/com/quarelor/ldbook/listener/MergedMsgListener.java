/*
 * Receives merged search results: keyword, target id, chat type, and both user and group message
 * lists.
 */
package cn.com.quarelor.ldbook.listener;

import cn.com.quarelor.ldbook.web.Method;

/** 搜索历史消息监听事件 */
public interface MergedMsgListener
{
    public void getMergedMsgSuccess(String keyword, String toId,
            Method.ChatType chatType, Method.UserMsgInfoList2 list1,
            Method.GroupMsgInfoList4 list2);
}

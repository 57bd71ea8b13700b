/*
 * Holds the details of a deleted message together with the state of its conversation afterwards.
 * These are the deleted message ID, its sender, the conversation ID and chat type, the last
 * remaining message text with its sender and ID, and a message count. The constructor sets all
 * eight fields in one call, and each field has a plain getter and setter, so any holder can change
 * values later. Arguments are stored as passed, with no null or range check.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class DeleteMsgSuccessEvent extends BaseEvent {
    private String msgId;
    private String szSrcUserID;
    private String conversationId;
    private Method.ChatType eChatType;
    private String lastMsg;
    private String szLastMsgUserID;
    private int iMsgCount;
    private String szLastMsgID;

    /**
     * Argument order matters here. msgId, szSrcUserID and conversationId are all Strings, so
     * swapping them compiles without error. After the chat type come the last message text and its
     * sender, then the int count, then the last message ID.
     */
    public DeleteMsgSuccessEvent(String msgId, String szSrcUserID, String conversationId, Method.ChatType eChatType, String lastMsg, String szLastMsgUserID, int iMsgCount, String szLastMsgID) {
        this.msgId = msgId;
        this.szSrcUserID = szSrcUserID;
        this.conversationId = conversationId;
        this.eChatType = eChatType;
        this.lastMsg = lastMsg;
        this.szLastMsgUserID = szLastMsgUserID;
        this.iMsgCount = iMsgCount;
        this.szLastMsgID = szLastMsgID;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSzLastMsgID() {
        return szLastMsgID;
    }

    public String getSzLastMsgUserID() {
        return szLastMsgUserID;
    }

    public String getSzSrcUserID() {
        return szSrcUserID;
    }

    public Method.ChatType geteChatType() {
        return eChatType;
    }

    public int getiMsgCount() {
        return iMsgCount;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSzLastMsgID(String szLastMsgID) {
        this.szLastMsgID = szLastMsgID;
    }

    public void setSzLastMsgUserID(String szLastMsgUserID) {
        this.szLastMsgUserID = szLastMsgUserID;
    }

    public void setSzSrcUserID(String szSrcUserID) {
        this.szSrcUserID = szSrcUserID;
    }

    public void seteChatType(Method.ChatType eChatType) {
        this.eChatType = eChatType;
    }

    public void setiMsgCount(int iMsgCount) {
        this.iMsgCount = iMsgCount;
    }
}

/*
 * Event for a message deletion. It carries message, sender and conversation ids, the chat type,
 * and details of the last message: its text, sender, id and time, plus a count and a call flag.
 * The five-argument constructor fills only the chat type and the last-message fields. msgId,
 * szSrcUserID, conversationId, iMsgCount and bHasCallMsg must then be set through setters. The
 * no-argument constructor leaves every field at its default.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class DeleteMsgEvent extends BaseEvent {
	private String msgId;
	private String szSrcUserID;
	private String conversationId;
	private Method.ChatType eChatType;
	private String lastMsg;
	private String szLastMsgUserID;
	private int iMsgCount;
	private boolean bHasCallMsg;
	private String szLastMsgID;
	/**
	 * Despite the sz prefix, this field is a long, not a String.
	 */
	private long szLastMsgTime;
	/**
	 * The arguments are, in order: chat type, last message text, its sender id, its id, then its
	 * time.
	 */
	public DeleteMsgEvent(Method.ChatType eChatType,String lastMsg,String szLastMsgUserID,String szLastMsgID,long szLastMsgTime) {
		super();
		this.eChatType=eChatType;
		this.lastMsg=lastMsg;
		this.szLastMsgUserID=szLastMsgUserID;
		this.szLastMsgID=szLastMsgID;
		this.szLastMsgTime=szLastMsgTime;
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
	public long getSzLastMsgTime() {
		return szLastMsgTime;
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
	public boolean isbHasCallMsg() {
		return bHasCallMsg;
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

	public void setSzLastMsgTime(long szLastMsgTime) {
		this.szLastMsgTime = szLastMsgTime;
	}

	public void setSzLastMsgUserID(String szLastMsgUserID) {
		this.szLastMsgUserID = szLastMsgUserID;
	}

	public void setSzSrcUserID(String szSrcUserID) {
		this.szSrcUserID = szSrcUserID;
	}
	public void setbHasCallMsg(boolean bHasCallMsg) {
		this.bHasCallMsg = bHasCallMsg;
	}

	public void seteChatType(Method.ChatType eChatType) {
		this.eChatType = eChatType;
	}

	public void setiMsgCount(int iMsgCount) {
		this.iMsgCount = iMsgCount;
	}

	/**
	 * Lists every field. szLastMsgTime is wrapped in quotes even though it is a long, so 1500
	 * prints as szLastMsgTime='1500'.
	 */
	@Override
	public String toString() {
		return "DeleteMsgEvent{" +
				"msgId='" + msgId + '\'' +
				", szSrcUserID='" + szSrcUserID + '\'' +
				", conversationId='" + conversationId + '\'' +
				", eChatType=" + eChatType +
				", lastMsg='" + lastMsg + '\'' +
				", szLastMsgUserID='" + szLastMsgUserID + '\'' +
				", iMsgCount=" + iMsgCount +
				", bHasCallMsg=" + bHasCallMsg +
				", szLastMsgID='" + szLastMsgID + '\'' +
				", szLastMsgTime='" + szLastMsgTime + '\'' +
				'}';
	}

	/**
	 * Fields left unset stay null, 0 or false, so a consumer cannot assume the last-message values
	 * are present.
	 */
	public DeleteMsgEvent() {
		super();
	}




}

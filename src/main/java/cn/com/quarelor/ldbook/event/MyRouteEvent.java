/*
 * Holds a group ID, a source user ID and a group message list. No constructor takes these values,
 * so a caller builds the object empty and fills it through the setters.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class MyRouteEvent extends BaseEvent {

	/**
	 * Each field stays null until its setter runs.
	 */
	private String szGroupID;
	private String szSrcUserID;
	private Method.GroupMsgInfoList5 vGroupMsgInfoList;

	public String getSzGroupID() {
		return szGroupID;
	}

	public String getSzSrcUserID() {
		return szSrcUserID;
	}

	public Method.GroupMsgInfoList5 getvGroupMsgInfoList() {
		return vGroupMsgInfoList;
	}

	public void setSzGroupID(String szGroupID) {
		this.szGroupID = szGroupID;
	}

	public void setSzSrcUserID(String szSrcUserID) {
		this.szSrcUserID = szSrcUserID;
	}

	public void setvGroupMsgInfoList(Method.GroupMsgInfoList5 vGroupMsgInfoList) {
		this.vGroupMsgInfoList = vGroupMsgInfoList;
	}
}

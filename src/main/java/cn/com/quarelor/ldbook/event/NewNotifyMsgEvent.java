/*
 * Groups two int counts, a group ID and a list of notice message entries. The constructor sets all
 * four, and each has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class NewNotifyMsgEvent extends BaseEvent {

	private int mNum;
	private int totalNum;
	private String groupId;
	private Method.NoticeMsgInfoList infoList;

	/**
	 * mNum and totalNum are stored unchecked, so nothing here keeps mNum at or below totalNum.
	 */
	public NewNotifyMsgEvent(int mNum, int totalNum, String groupId,
			Method.NoticeMsgInfoList infoList) {
		super();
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

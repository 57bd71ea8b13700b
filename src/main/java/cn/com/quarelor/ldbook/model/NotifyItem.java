/*
 * Plain in-memory holder for one pushed notification shown in a list, with channel name and image,
 * creator id, title, content and time.
 */
package cn.com.quarelor.ldbook.model;

public class NotifyItem {
	private String szMsgTime;//推送时间
	private String name;//频道名称
	private String noticeId;
	private String title;//标题
	private String content;//内容
	private String szImgUrl;//频道图片地址
	private String iSrcUserID;//创建者ID

	/**
	 * Deletion checkbox state set through its accessors; defaults to false.
	 */
	private boolean delChecked;
	
	/**
	 * Starts false explicitly, matching the default of delChecked, and changes only through
	 * setShowAllcontent.
	 */
	private boolean showAllcontent = false;

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getSzImgUrl() {
		return szImgUrl;
	}

	public String getSzMsgTime() {
		return szMsgTime;
	}

	public String getTitle() {
		return title;
	}

	public String getiSrcUserID() {
		return iSrcUserID;
	}

	public boolean isDelChecked() {
		return delChecked;
	}

	public boolean isShowAllcontent() {
		return showAllcontent;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDelChecked(boolean delChecked) {
		this.delChecked = delChecked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setShowAllcontent(boolean showAllcontent) {
		this.showAllcontent = showAllcontent;
	}

	public void setSzImgUrl(String szImgUrl) {
		this.szImgUrl = szImgUrl;
	}

	public void setSzMsgTime(String szMsgTime) {
		this.szMsgTime = szMsgTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setiSrcUserID(String iSrcUserID) {
		this.iSrcUserID = iSrcUserID;
	}

}

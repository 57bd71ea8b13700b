/*
 * Event holding a NoticeList, a hasBq flag and the biaoqian and type strings. The fields are
 * public and also have getters and setters, so code can read or change them either way.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.NoticeList;

public class ChooseBiaoQEvent extends BaseEvent{
	public NoticeList noticeList = new NoticeList();
	public boolean hasBq;
	public String biaoqian;
	public String type;
	/**
	 * This is the only constructor, so all four values are fixed at creation. None of them is
	 * checked for null.
	 */
	public ChooseBiaoQEvent(NoticeList noticeList, boolean hasBq,
			String biaoqian,String type) {
		super();
		this.noticeList = noticeList;
		this.hasBq = hasBq;
		this.biaoqian = biaoqian;
		this.type = type;
	}
	public String getBiaoqian() {
		return biaoqian;
	}
	public NoticeList getNoticeList() {
		return noticeList;
	}
	public String getType() {
		return type;
	}
	public boolean isHasBq() {
		return hasBq;
	}
	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}
	public void setHasBq(boolean hasBq) {
		this.hasBq = hasBq;
	}
	public void setNoticeList(NoticeList noticeList) {
		this.noticeList = noticeList;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}

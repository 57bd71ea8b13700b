package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.NoticeList;

/** The people chosen for a work-circle post, and whether they were saved as the label biaoqian. */
public class WorkGroupEvent extends BaseEvent {
	private final NoticeList noticeList;
	private final boolean hasBq;
	private final String biaoqian;

	public WorkGroupEvent(NoticeList noticeList, boolean hasBq, String biaoqian) {
		this.noticeList = noticeList;
		this.hasBq = hasBq;
		this.biaoqian = biaoqian;
	}

	public NoticeList getNoticeList() {
		return noticeList;
	}

	public boolean isHasBq() {
		return hasBq;
	}

	public String getBiaoqian() {
		return biaoqian;
	}
}

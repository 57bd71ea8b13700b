package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.NoticeList;

/** The people chosen to be reminded of a work-circle post. */
public class WorkGrouptxskEvent extends BaseEvent {
	private final NoticeList tid;

	public WorkGrouptxskEvent(NoticeList tid) {
		this.tid = tid;
	}

	public NoticeList getTid() {
		return tid;
	}
}

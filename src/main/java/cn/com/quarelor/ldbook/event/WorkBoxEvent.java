package cn.com.quarelor.ldbook.event;

/** The unread count of system notices is now num. */
public class WorkBoxEvent extends BaseEvent {
	private final int num;

	public WorkBoxEvent(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}
}

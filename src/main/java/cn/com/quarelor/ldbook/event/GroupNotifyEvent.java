package cn.com.quarelor.ldbook.event;

/** A new announcement with this title was posted to the open group. */
public class GroupNotifyEvent extends BaseEvent {
	private final String title;

	public GroupNotifyEvent(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}

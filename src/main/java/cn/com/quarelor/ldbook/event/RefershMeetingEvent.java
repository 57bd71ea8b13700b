package cn.com.quarelor.ldbook.event;

/** This meeting changed and its row should be reloaded. */
public class RefershMeetingEvent extends BaseEvent {
	private final String meetingID;

	public RefershMeetingEvent(String meetingID) {
		this.meetingID = meetingID;
	}

	public String getMeetingID() {
		return meetingID;
	}
}

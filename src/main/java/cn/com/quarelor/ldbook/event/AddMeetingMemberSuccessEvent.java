package cn.com.quarelor.ldbook.event;

/** Members were added to this meeting. */
public class AddMeetingMemberSuccessEvent extends BaseEvent {
	private final String meetId;

	public AddMeetingMemberSuccessEvent(String meetId) {
		this.meetId = meetId;
	}

	public String getMeetId() {
		return meetId;
	}
}

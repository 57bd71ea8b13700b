package cn.com.quarelor.ldbook.event;

/** The open meeting was ended; comment is what the chat shows. */
public class EndMeetingSuccessEvent extends BaseEvent {
	private final String comment;

	public EndMeetingSuccessEvent(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}
}

/*
 * Event carrying a MeetingPojo. Its only constructor requires the pojo, and setMeetingPojo can
 * replace it later.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.MeetingPojo;

public class CreateMeetingEvent  extends BaseEvent {
	private MeetingPojo meetingPojo;

	public CreateMeetingEvent(MeetingPojo meetingPojo) {
		super();
		this.meetingPojo = meetingPojo;
	}

	public MeetingPojo getMeetingPojo() {
		return meetingPojo;
	}

	public void setMeetingPojo(MeetingPojo meetingPojo) {
		this.meetingPojo = meetingPojo;
	}


	
}

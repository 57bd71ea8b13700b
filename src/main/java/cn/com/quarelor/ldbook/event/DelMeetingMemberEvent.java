/*
 * Event naming a MeetingPojo and a member id, plus an isMe flag. All three are set at construction
 * and can be replaced through setters.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.MeetingPojo;

public class DelMeetingMemberEvent extends BaseEvent{
	private MeetingPojo meetingPojo;
	private boolean isMe;
	private String id;
	
	/**
	 * There is no empty constructor, so every instance starts with all three values supplied.
	 */
	public DelMeetingMemberEvent(MeetingPojo meetingPojo, boolean isMe,
			String id) {
		super();
		this.meetingPojo = meetingPojo;
		this.isMe = isMe;
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public MeetingPojo getMeetingPojo() {
		return meetingPojo;
	}
	public boolean isMe() {
		return isMe;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsMe(boolean isMe) {
		this.isMe = isMe;
	}
	public void setMeetingPojo(MeetingPojo meetingPojo) {
		this.meetingPojo = meetingPojo;
	}
	
}

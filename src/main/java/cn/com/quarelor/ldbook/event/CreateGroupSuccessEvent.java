/*
 * Event holding a ChannelPojo. It can be built empty and filled later with setmChannelPojo, or
 * given the pojo directly.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.ChannelPojo;

public class CreateGroupSuccessEvent  extends BaseEvent {
	private ChannelPojo mChannelPojo;

	public CreateGroupSuccessEvent() {
		super();
	}

	public ChannelPojo getmChannelPojo() {
		return mChannelPojo;
	}

	public void setmChannelPojo(ChannelPojo mChannelPojo) {
		this.mChannelPojo = mChannelPojo;
	}

	/**
	 * The text for mChannelPojo comes from ChannelPojo's own toString, or is null when the field
	 * is unset.
	 */
	@Override
	public String toString() {
		return "CreateGroupSuccessEvent{" +
				"mChannelPojo=" + mChannelPojo +
				'}';
	}

	public CreateGroupSuccessEvent(ChannelPojo mChannelPojo) {
		this.mChannelPojo = mChannelPojo;
	}
}

package cn.com.quarelor.ldbook.event;

/** The switch of the push project in this row of the push settings was turned to this state (0 off, 1 on). */
public class SetPushEvent extends BaseEvent {
	private final int position;
	private final int state;

	public SetPushEvent(int position, int state) {
		this.position = position;
		this.state = state;
	}

	public int getPosition() {
		return position;
	}

	public int getState() {
		return state;
	}
}

package cn.com.quarelor.ldbook.event;

/** A third-party forward succeeded; data is its key. */
public class OnthirdEvent extends BaseEvent {
	private final String data;

	public OnthirdEvent(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}

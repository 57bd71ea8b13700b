package cn.com.quarelor.ldbook.event;

/** The cover image of my work circle now stands at this url. */
public class WorkCoverEvent extends BaseEvent {
	private final String url;

	public WorkCoverEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

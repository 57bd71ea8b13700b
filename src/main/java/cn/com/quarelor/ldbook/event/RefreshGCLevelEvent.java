package cn.com.quarelor.ldbook.event;

/** Asks the conversation list to tell the server that this user's send status is to be refreshed. */
public class RefreshGCLevelEvent extends BaseEvent {
	private final String pid;

	public RefreshGCLevelEvent(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return pid;
	}
}

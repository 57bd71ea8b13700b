package cn.com.quarelor.ldbook.event;

/** The server deleted the system notice itemId. */
public class DeleteSystemEvent extends BaseEvent {
	private final String itemId;

	public DeleteSystemEvent(String key, String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}
}

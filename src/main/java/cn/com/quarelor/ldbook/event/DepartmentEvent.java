package cn.com.quarelor.ldbook.event;

/** The forum columns chosen for an article, as a comma-ended list of ids. */
public class DepartmentEvent extends BaseEvent {
	private final String ids;

	public DepartmentEvent(String ids) {
		this.ids = ids;
	}

	public String getIds() {
		return ids;
	}
}

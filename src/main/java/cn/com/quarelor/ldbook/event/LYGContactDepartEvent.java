package cn.com.quarelor.ldbook.event;

/** The department path of the open contact, found after the lookup. */
public class LYGContactDepartEvent extends BaseEvent {
	private final String name;

	public LYGContactDepartEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

package cn.com.quarelor.ldbook.event;

/** Users came online that the local directory does not know yet. */
public class NewUserEvent extends BaseEvent {
	private final java.util.List<String> userList;

	public NewUserEvent(java.util.List<String> userList) {
		this.userList = userList;
	}

	public java.util.List<String> getUserList() {
		return userList;
	}
}

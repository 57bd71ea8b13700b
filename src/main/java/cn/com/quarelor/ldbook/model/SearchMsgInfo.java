package cn.com.quarelor.ldbook.model;

/** One message found by a history search: its text, sender name, day and the sender's icon. */
public class SearchMsgInfo {
	private String msg;
	private String name;
	private String time;
	private String icon;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}

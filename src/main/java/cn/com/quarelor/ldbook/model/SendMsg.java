/*
 * Plain holder for an outgoing chat message: its text, a self flag kept as an int, a type string
 * and a numeric user id, with only getters and setters.
 */
package cn.com.quarelor.ldbook.model;

public class SendMsg {
	private String message;

	private int self;

	private String type;

	private int userid;

	public String getMessage() {
		return message;
	}

	public int getSelf() {
		return self;
	}

	public String getType() {
		return type;
	}

	public int getUserid() {
		return userid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSelf(int self) {
		this.self = self;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}

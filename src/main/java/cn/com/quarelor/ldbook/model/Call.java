/*
 * Holds one call record in five public string fields.
 */
package cn.com.quarelor.ldbook.model;

public class Call {
	public Call() {
	}

	public String _id;
	public String name;
	public String number;
	public String time;
	public String type;

	/**
	 * The arguments run name, number, type, time, id, which is not the field order, so callers
	 * must pass type before time.
	 */
	public Call(String name, String number, String type, String time, String id) {
		this.name = name;
		this.number = number;
		this.type = type;
		this.time = time;
		this._id = id;
	}
}

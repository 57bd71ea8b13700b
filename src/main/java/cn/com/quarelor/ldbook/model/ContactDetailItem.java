/*
 * Holds a type, name and value for one contact detail, with accessors that lock on the instance.
 */
package cn.com.quarelor.ldbook.model;

public class ContactDetailItem {

	public int type;
	public String name;
	public String value;

	/**
	 * Leaves type at 0 and both strings null.
	 */
	public ContactDetailItem() {
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized int getType() {
		return type;
	}

	public synchronized String getValue() {
		return value;
	}

	public synchronized void setName(String name) {
		this.name = name;
	}

	public synchronized void setType(int type) {
		this.type = type;
	}

	public synchronized void setValue(String value) {
		this.value = value;
	}

	public ContactDetailItem(int type, String name, String value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

}

/*
 * Holds a single department name; both accessors synchronize on the instance, so a value set on
 * one thread is seen by a later get on another.
 */
package cn.com.quarelor.ldbook.model;

public class DepartMentItem {
	/**
	 * 部门名称
	 */
	private String departName;

	public synchronized String getDepartName() {
		return departName;
	}

	public synchronized void setDepartName(String departName) {
		this.departName = departName;
	}

}

/*
 * Event holding a file path string, argetFile, and a Method.StrList. The only constructor supplies
 * both together, and setters can change them later.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class DeleteGroupHeadEvent extends BaseEvent{
	private String argetFile;
	private Method.StrList list;
	public DeleteGroupHeadEvent(String argetFile, Method.StrList list) {
		super();
		this.argetFile = argetFile;
		this.list = list;
	}
	public String getArgetFile() {
		return argetFile;
	}
	public Method.StrList getList() {
		return list;
	}
	public void setArgetFile(String argetFile) {
		this.argetFile = argetFile;
	}
	public void setList(Method.StrList list) {
		this.list = list;
	}
	
}

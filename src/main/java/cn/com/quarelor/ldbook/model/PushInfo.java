/*
 * Plain holder for push project data: an ID, a name and an integer state reached through
 * accessors, plus a push token and type exposed as public fields that callers set directly.
 */
package cn.com.quarelor.ldbook.model;

public class PushInfo {
	private String szPushProjectID;
	private String szPushProjectName;
	private int szPushProjectState;
	
	
	public String getSzPushProjectID() {
		return this.szPushProjectID;
	}
	
	public String getSzPushProjectName() {
		return this.szPushProjectName;
	}
	
	public int getSzPushProjectState() {
		return this.szPushProjectState;
	}
	
	public void setSzPushProjectID(String src) {
		this.szPushProjectID = src;
	}
	
	public void setSzPushProjectName(String src) {
		this.szPushProjectName = src;
	}
	
	public void setSzPushProjectState(int state) {
		this.szPushProjectState = state;
	}
	
	public String token; // push token
	public int type;
}

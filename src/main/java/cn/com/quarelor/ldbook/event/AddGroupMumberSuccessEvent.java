/*
 * Event carrying one group id, szGroupID. The no-argument constructor leaves it null until
 * setSzGroupID is called, and toString prints it in quotes.
 */
package cn.com.quarelor.ldbook.event;

public class AddGroupMumberSuccessEvent extends BaseEvent{
	private String szGroupID;
	
	public AddGroupMumberSuccessEvent() {
		super();
	}

	public String getSzGroupID() {
		return szGroupID;
	}

	public void setSzGroupID(String szGroupID) {
		this.szGroupID = szGroupID;
	}

	@Override
	public String toString() {
		return "AddGroupMumberSuccessEvent{" +
				"szGroupID='" + szGroupID + '\'' +
				'}';
	}

	public AddGroupMumberSuccessEvent(String szGroupID) {
		this.szGroupID = szGroupID;
	}
}

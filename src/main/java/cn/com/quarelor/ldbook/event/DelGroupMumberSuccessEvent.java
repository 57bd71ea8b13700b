/*
 * Event holding creator, admin and group ids plus a setFlag boolean. Three constructors fill none,
 * one or all four of these values. Fields a constructor leaves out stay null, or false for
 * setFlag, until their setters are called.
 */
package cn.com.quarelor.ldbook.event;

public class DelGroupMumberSuccessEvent extends BaseEvent{
	private String szCreaterID;//群组创建人ID
	private String szAdminUserID;
	private String szGroupID;//群组ID
	private boolean setFlag;

	public DelGroupMumberSuccessEvent() {
		super();
	}

	public String getSzAdminUserID() {
		return szAdminUserID;
	}

	public String getSzCreaterID() {
		return szCreaterID;
	}

	public String getSzGroupID() {
		return szGroupID;
	}

	public boolean isSetFlag() {
		return setFlag;
	}

	public void setSetFlag(boolean setFlag) {
		this.setFlag = setFlag;
	}

	public void setSzAdminUserID(String szAdminUserID) {
		this.szAdminUserID = szAdminUserID;
	}

	public void setSzCreaterID(String szCreaterID) {
		this.szCreaterID = szCreaterID;
	}

	public void setSzGroupID(String szGroupID) {
		this.szGroupID = szGroupID;
	}

	/**
	 * Prints only szGroupID, so the creator, the admin and setFlag never appear in this text.
	 */
	@Override
	public String toString() {
		return "DelGroupMumberSuccessEvent{" +
				"szGroupID='" + szGroupID + '\'' +
				'}';
	}

	/**
	 * Sets only the group id; the creator and admin stay null and setFlag stays false.
	 */
	public DelGroupMumberSuccessEvent(String szGroupID) {
		this.szGroupID = szGroupID;
	}

	/**
	 * The parameter order is creator, group, admin, flag, which differs from the field declaration
	 * order, so callers must pass the arguments in this order.
	 */
	public DelGroupMumberSuccessEvent(String szCreaterID, String szGroupID, String szAdminUserID, boolean setFlag) {
		this.szCreaterID = szCreaterID;
		this.szAdminUserID = szAdminUserID;
		this.szGroupID = szGroupID;
		this.setFlag = setFlag;
	}
}

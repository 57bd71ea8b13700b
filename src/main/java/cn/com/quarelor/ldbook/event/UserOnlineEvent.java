/*
 * Holds the id of the user who came online, fixed when the event is made.
 */
package cn.com.quarelor.ldbook.event;

/** This user came online. */
public class UserOnlineEvent extends BaseEvent {
	private final String szUserID;

	public UserOnlineEvent(String szUserID) {
		this.szUserID = szUserID;
	}

	public String getSzUserID() {
		return szUserID;
	}
}

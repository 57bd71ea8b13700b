/*
 * Field-less; only its class distinguishes it.
 */
package cn.com.quarelor.ldbook.event;

public class CreateGroupFailedEvent extends BaseEvent {
	
	public CreateGroupFailedEvent() {
		super();
	}
}

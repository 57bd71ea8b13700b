/*
 * Marker event with no fields, recognised only by its class.
 */
package cn.com.quarelor.ldbook.event;

public class ApplicaitonWebEvent extends BaseEvent {

    public ApplicaitonWebEvent() {
        super();
    }
}

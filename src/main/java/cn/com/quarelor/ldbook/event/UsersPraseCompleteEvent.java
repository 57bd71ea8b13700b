package cn.com.quarelor.ldbook.event;

/** The company's user list has been parsed and stored. */
public class UsersPraseCompleteEvent extends BaseEvent {
}

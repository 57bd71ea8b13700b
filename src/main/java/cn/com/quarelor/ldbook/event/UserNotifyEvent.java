package cn.com.quarelor.ldbook.event;

/**
 * 用户消息
 */
public class UserNotifyEvent  extends BaseEvent {

}

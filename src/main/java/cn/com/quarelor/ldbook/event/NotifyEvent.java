package cn.com.quarelor.ldbook.event;

/**
 * 未读消息
 */
public class NotifyEvent extends BaseEvent{

}

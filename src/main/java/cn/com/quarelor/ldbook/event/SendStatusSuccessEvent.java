package cn.com.quarelor.ldbook.event;

/**
 * 状态为发送成功
 */
public class SendStatusSuccessEvent extends BaseEvent{
}

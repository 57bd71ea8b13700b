package cn.com.quarelor.ldbook.event;

/**
 * 告知聊天界面已设置成功了(成功设置推送的状态只针对一对一和群组生效)
 */
public class SetPushStateSuccessEvent extends BaseEvent{
}

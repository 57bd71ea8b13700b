package cn.com.quarelor.ldbook.event;

/**
 * 刷新数据
 */
public class RefreshWorkEvent extends BaseEvent{

}

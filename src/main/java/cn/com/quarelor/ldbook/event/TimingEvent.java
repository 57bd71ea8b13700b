package cn.com.quarelor.ldbook.event;

/**
 * 用于定时文件更新
 */
public class TimingEvent extends BaseEvent{

}

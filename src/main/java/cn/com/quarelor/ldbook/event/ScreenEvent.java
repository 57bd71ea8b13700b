package cn.com.quarelor.ldbook.event;

/**
 * 用于监听屏幕设置
 */
public class ScreenEvent extends BaseEvent {
}

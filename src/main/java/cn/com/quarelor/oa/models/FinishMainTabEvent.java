package cn.com.quarelor.oa.models;

/**
 *通知主Tab页面退出的事件
 */
public class FinishMainTabEvent {
}

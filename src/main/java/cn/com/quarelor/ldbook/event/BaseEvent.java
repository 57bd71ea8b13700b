package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     所有事件的父类，所有子类可以用来判断哪些是同一类事件
 * </p>
 */
public abstract class BaseEvent {
}

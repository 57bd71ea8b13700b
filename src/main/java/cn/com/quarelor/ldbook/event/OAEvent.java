/*
 * Event carrying a single public int type, read and written directly with no accessors.
 */
package cn.com.quarelor.ldbook.event;

/**
 * 用于oa事件回调
 */
public class OAEvent extends BaseEvent{
    public int type;

}

/*
 * Has no data; a handler reacts to the type alone.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     清除系统数据
 * </p>
 */
public class ClearnSystemEvent extends BaseEvent {
    public ClearnSystemEvent() {
        super();
    }
}

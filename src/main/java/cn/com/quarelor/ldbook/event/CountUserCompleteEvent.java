/*
 * Carries no data; its arrival is the signal.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     用户统计完成
 * </p>
 */
public class CountUserCompleteEvent extends BaseEvent {
    public CountUserCompleteEvent() {
        super();
    }
}

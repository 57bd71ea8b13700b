/*
 * Has no fields; a receiver learns only which class it got.
 */
package cn.com.quarelor.ldbook.event;

/**
 * 获取当前用户角色失败事件
 */
public class GetRoleFailedEvent extends BaseEvent {
    public GetRoleFailedEvent() {
        super();
    }
}

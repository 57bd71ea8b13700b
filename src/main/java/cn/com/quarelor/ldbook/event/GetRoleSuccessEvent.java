/*
 * Carries one group role value, passed to the constructor and exposed through geteRole and
 * seteRole.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

/**
 * 获取当前用户角色成功事件
 */
public class GetRoleSuccessEvent extends BaseEvent {

    /**
     * This field is package-private, so classes in this package may read it directly.
     */
    Method.GroupRole eRole;

    public GetRoleSuccessEvent(Method.GroupRole eRole) {
        this.eRole = eRole;
    }

    public Method.GroupRole geteRole() {
        return eRole;
    }

    public void seteRole(Method.GroupRole eRole) {
        this.eRole = eRole;
    }
}

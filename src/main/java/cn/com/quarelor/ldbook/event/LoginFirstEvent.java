/*
 * Carries a login name and a password string as public fields, also reachable through getters and
 * setters.
 */
package cn.com.quarelor.ldbook.event;

public class LoginFirstEvent extends BaseEvent {
    public String loginName;
    public String pass;

    /**
     * Both values are Strings, so swapping name and password compiles without warning.
     */
    public LoginFirstEvent(String loginName, String pass) {
        this.loginName = loginName;
        this.pass = pass;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPass() {
        return pass;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}

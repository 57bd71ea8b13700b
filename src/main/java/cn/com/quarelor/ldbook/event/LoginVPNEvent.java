/*
 * Carries no data; only its type conveys meaning.
 */
package cn.com.quarelor.ldbook.event;

public class LoginVPNEvent extends BaseEvent {
    public  LoginVPNEvent(){
        super();
    }
}

/*
 * View contract for login: receives the logged-in UserInfo, and a status message after a
 * verification code request.
 */
package app.login;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInfo;

public interface LoginView extends BaseView {

    void onLoginSuccess(UserInfo userInfo);

    void codeStatus(String msg);
}

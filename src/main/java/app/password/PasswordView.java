/*
 * View contract adding a callback for a password the server accepted.
 */
package app.password;

import cn.daltefen.solbevia.base.BaseView;

public interface PasswordView extends BaseView {

    void onPasswordSuccess();
}

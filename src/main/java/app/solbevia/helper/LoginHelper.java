/*
 * Checks whether the user is logged in and can send them to the login screen. runIfLoggedIn stores
 * an action in PendingLoginAction when the check fails.
 */
package app.solbevia.helper;

import android.content.Context;

import cn.daltefen.solbevia.util.RouterUtils;

import login.PendingLoginAction;

import user.UserInfoUtils;

public class LoginHelper {
    private static boolean redirectToLogin() {
        RouterUtils.switchToLoginNext();
        return false;
    }

    public static boolean checkLogin() {
        return checkLoginAndRedirect(true);
    }

    public static boolean checkLogin(Context ignored) {
        return checkLoginAndRedirect(true);
    }

    public static boolean checkLogin(Context ignored, boolean shouldRedirect) {
        return checkLoginAndRedirect(shouldRedirect);
    }

    public static boolean checkLoginAndRedirect(boolean shouldRedirect) {
        // Every check first drops any stored action, so an action left by an earlier runIfLoggedIn
        // call is discarded at the next check.
        PendingLoginAction.clear();
        // redirectToLogin returns false, so a logged-out user always gets false, whether or not a
        // redirect happens.
        return UserInfoUtils.isLogin() || (shouldRedirect && redirectToLogin());
    }

    // Runs the action now, or keeps it for after the user has logged in
    public static void runIfLoggedIn(Runnable action) {
        if (checkLogin()) {
            action.run();
        } else {
            PendingLoginAction.set(action);
        }
    }
}

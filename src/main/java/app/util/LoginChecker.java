package app.util;

import android.content.Context;

import cn.daltefen.solbevia.util.RouterUtils;

import app.lifecycle.PendingRunnable;

import app.session.LoginSession;

public class LoginChecker {

    /**
     * Checks login status.
     * If not logged in, redirects to the login page.
     *
     * @return true if already logged in, false otherwise (after redirect)
     */
    public static boolean requireLogin() {
        return checkLogin(true);
    }

    /**
     * Checks login status.
     * If not logged in, redirects to the login page.
     *
     * @return true if already logged in, false otherwise (after redirect)
     */
    public static boolean requireLoginFrom(Context context) {
        // The context is not used; this behaves like requireLogin.
        return checkLogin(true);
    }

    /**
     * Checks login status.
     * If not logged in and pStartLoginActivityIfNotLogin is true,
     * redirects to the login page.
     *
     * @param pStartLoginActivityIfNotLogin whether to redirect to login page
     * @return true if already logged in, false otherwise
     */
    public static boolean checkLoginFrom(Context pContext, boolean pStartLoginActivityIfNotLogin) {
        // The context is not used.
        return checkLogin(pStartLoginActivityIfNotLogin);
    }

    public static boolean checkLogin(boolean pStartLoginActivityIfNotLogin) {
        // Every check clears any pending runnable first. Only one set after the latest check can
        // outlive a login redirect.
        PendingRunnable.clear();
        if (LoginSession.isLoggedIn()) {
            return true;
        }
        // Redirects only when asked. A logged-out user gets false either way.
        return pStartLoginActivityIfNotLogin && redirectToLogin();
    }

    /**
     * Executes a Runnable if the user is logged in.
     * If not logged in, redirects to the login page and keeps the Runnable pending.
     */
    public static void runIfLoggedIn(Runnable runnable) {
        // requireLogin clears the pending slot before setPending stores this runnable. Calling any
        // check after that discards it.
        if (requireLogin()) {
            runnable.run();
        } else {
            PendingRunnable.setPending(runnable);
        }
    }

    private static boolean redirectToLogin() {
        RouterUtils.switchToLoginNext();
        return false;
    }
}

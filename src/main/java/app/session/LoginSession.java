/*
 * Keeps the process-wide login state: a UserInfo read lazily from UserPrefs and cached, plus
 * listeners told of each login and logout. Static methods forward to the single INSTANCE. login
 * and updateUserInfo reject a user lacking a userId or token before touching state. A login caches
 * the user, saves it, calls PendingRunnable.runPendingAndClear and notifies listeners, in that
 * order; logout removes cookies, clears the cache and both preference stores, then notifies with
 * false.
 */
package app.session;

import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.ZxtUser;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

import app.lifecycle.PendingRunnable;
import prefs.store.UserPrefs;
import prefs.store.ZxtUserPrefs;

/**
 * 登录状态
 * 相当于 Kotlin 的 object 类
 */
public class LoginSession {

    private final static LoginSession INSTANCE = new LoginSession();

    /**
     * Kept in registration order. A listener added twice is notified twice, and unregisterListener
     * drops only its first copy.
     */
    private final ArrayList<LoginStateListener> listeners = new ArrayList<>();

    private UserInfo userInfo;
    private boolean listenersLoaded;

    private LoginSession() {
    }

    /**
     * 注册状态
     */
    private void registerListener(LoginStateListener listener) {
        listeners.add(listener);
    }

    /**
     * 获取用户ID
     */
    private String getCurrentUserId() {
        return hasUserInfo() ? loadUserInfo().getUserId() : "";
    }

    /**
     * 获取用户信息
     *
     * @return UserInfo
     */
    private UserInfo loadUserInfo() {
        // Despite its name, the flag records that UserPrefs has been read. E.g. on a fresh start
        // with a saved user, the first call reads and caches it. After applyLogout sets userInfo
        // to null, the flag is still true, so later calls return null without reading preferences
        // again.
        if (userInfo == null && !listenersLoaded) {
            userInfo = UserPrefs.getUserInfo();
            listenersLoaded = true;
        }
        return userInfo;
    }

    /**
     * 是否登录
     *
     * @return 是否登录
     */
    private boolean hasUserInfo() {
        return loadUserInfo() != null;
    }

    /**
     * 判断用户id是否为当前用户
     */
    private boolean matchesUserId(String userId) {
        // False when nobody is logged in; otherwise a null-tolerant comparison with the current
        // id.
        return hasUserInfo() && TextUtils.equals(getCurrentUserId(), userId);
    }

    /**
     * 移除注册状态
     */
    private void unregisterListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    private void applyLogin(UserInfo userInfo) {
        // 更新缓存用户信息
        this.userInfo = userInfo;
        // 保存本地用户信息
        UserPrefs.saveUserInfo(userInfo);
        // 执行挂起操作
        PendingRunnable.runPendingAndClear();
        // 通知其他地方登录状态发生变化
        for (LoginStateListener listener : listeners) {
            // Listeners run in this loop on the caller's thread, after the user is cached and
            // saved, so getUserInfo already returns the new user.
            listener.onLoginStateChanged(true);
        }
    }

    private void applyLogout() {
        userInfo = null;
        UserPrefs.clearUserInfo();
        ZxtUserPrefs.clearZxtUserInfo();
        for (LoginStateListener listener : listeners) {
            listener.onLoginStateChanged(false);
        }
    }

    /**
     * hasUserInfo() is evaluated first so the lazy load fills this.userInfo before its userId and
     * token are read. A mismatch, or no login at all, only logs.
     */
    private void applyUserInfoUpdate(UserInfo userInfo) {
        // 相同userId和token才可以更新信息
        if (hasUserInfo()
                && TextUtils.equals(this.userInfo.getUserId(), userInfo.getUserId()) && TextUtils.equals(this.userInfo.getToken(), userInfo.getToken())) {
            // The incoming three-party login value is overwritten with the cached one, so it
            // cannot change through this path and does not affect the equals check.
            userInfo.setThreePartyLogin(this.userInfo.getThreePartyLogin());
            // Identical data leaves both the cache and the preferences untouched.
            if (!userInfo.equals(this.userInfo)) {
                this.userInfo = userInfo;
                UserPrefs.saveUserInfo(userInfo);
            }
        } else if (!hasUserInfo()) {
            LogUtils.e("Not Login");
        } else {
            LogUtils.e("Old UserInfo --- " + this.userInfo);
            LogUtils.e("New UserInfo --- " + userInfo);
        }
    }

    public static void addListener(LoginStateListener listener) {
        getInstance().registerListener(listener);
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public static String getUserId2() {
        return getInstance().getCurrentUserId();
    }

    /**
     * Same result as getUserId2: the current id, or an empty string when nobody is logged in.
     */
    public static String getUserId() {
        return getUserId2();
    }

    public static UserInfo getUserInfo() {
        return getInstance().loadUserInfo();
    }

    /**
     * Returns an empty string when not logged in, when the user has no ZxtUser, or when that id is
     * empty; getLoginName follows the same rule.
     */
    public static String getZjkUserId() {
        if (isLoggedIn()) {
            ZxtUser zxtUser = getUserInfo().getZxUser();
            if (zxtUser != null && !TextUtils.isEmpty(zxtUser.getZjkUserId())) {
                return zxtUser.getZjkUserId();
            }
        }

        return "";
    }

    public static String getLoginName() {
        if (isLoggedIn()) {
            ZxtUser zxtUser = getUserInfo().getZxUser();
            if (zxtUser != null && !TextUtils.isEmpty(zxtUser.getLoginName())) {
                return zxtUser.getLoginName();
            }
        }

        return "";
    }

    public static boolean isLoggedIn() {
        return getInstance().hasUserInfo();
    }

    public static boolean isCurrentUser(String userId) {
        return getInstance().matchesUserId(userId);
    }

    public static void removeListener(LoginStateListener listener) {
        getInstance().unregisterListener(listener);
    }

    public static void login(final UserInfo userInfo) {
        // A null user, or one with an empty userId or token, is only logged, and state and
        // listeners stay as they were.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getToken())) {
            LogUtils.e("New UserInfo --- " + userInfo);
            return;
        }
        getInstance().applyLogin(userInfo);
    }

    public static void logout() {
        // WebView cookies are removed before the session is cleared and listeners are notified.
        CookieManager.getInstance().removeAllCookie();
        getInstance().applyLogout();
    }

    public static void updateUserInfo(final UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getToken())) {
            LogUtils.e("New UserInfo --- " + userInfo);
            return;
        }
        getInstance().applyUserInfoUpdate(userInfo);
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }
}

/*
 * Adds UserInfo and ShareInfo holders to BaseInfo. The lint annotation silences Android's check
 * for a Parcelable class that declares no CREATOR of its own.
 */
package cn.daltefen.solbevia.bean;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Login extends BaseInfo {

    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 分享信息
     */
    private ShareInfo shareInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setShareInfo(final ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

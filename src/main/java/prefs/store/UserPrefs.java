/*
 * Keeps one UserInfo as Gson JSON under user_info in the user.prop store. The synchronized getter
 * and setter share the class lock, and save and clear both go through setUserInfo. Clearing writes
 * an empty string, which getUserInfo reads back as null.
 */
package prefs.store;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.UserInfo;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class UserPrefs {


    public static synchronized UserInfo getUserInfo() {
        String userInfo = SPUtils.getInstance("user.prop").getString("user_info");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        } else {
            return new Gson().fromJson(userInfo, UserInfo.class);
        }
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        String data = userInfo == null ? "" : new Gson().toJson(userInfo);
        // Passes true as SPUtils' commit flag, so the write is committed synchronously before the
        // method returns.
        SPUtils.getInstance("user.prop").put("user_info", data, true);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public static void clearUserInfo() {
        setUserInfo(null);
    }
}

/*
 * Keeps one ZxtUserInfo as Gson JSON under zxtUser_info in the zxtUser.prop store. The
 * synchronized getter and setter share the class lock, and save and clear both go through
 * setZxtUserInfo. Clearing stores an empty string, which reads back as null.
 */
package prefs.store;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.ZxtUserInfo;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class ZxtUserPrefs {

  public static synchronized ZxtUserInfo getZxtUserInfo() {
    String userInfo = SPUtils.getInstance("zxtUser.prop").getString("zxtUser_info");
    if (TextUtils.isEmpty(userInfo)) {
      return null;
    } else {
      return new Gson().fromJson(userInfo, ZxtUserInfo.class);
    }
  }

  public static synchronized void setZxtUserInfo(ZxtUserInfo userInfo) {
    String data = userInfo == null ? "" : new Gson().toJson(userInfo);
    // Passes true as SPUtils' commit flag, so the write is committed synchronously.
    SPUtils.getInstance("zxtUser.prop").put("zxtUser_info", data, true);
  }

  public static void saveZxtUserInfo(ZxtUserInfo userInfo) {
    setZxtUserInfo(userInfo);
  }

  public static void clearZxtUserInfo() {
    setZxtUserInfo(null);
  }
}

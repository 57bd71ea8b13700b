/*
 * Copies the signed-in account from two user beans into the reader plugin's static state. It sets
 * the user id and token on AccountHelper, and it sets the display nickname through
 * ZYReaderPluginApi. The class is one static method and keeps no state of its own. Any exception
 * inside is caught and printed, so callers never see a failure.
 */
package account;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.ZxtUser;
import cn.daltefen.solbevia.bean.ZxtUserInfo;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.torbedor.plugin.demo.AccountHelper;

public class AccountSyncHelper {

    /**
     * 同步数据
     */
    public static void syncAccount(UserInfo userInfo, ZxtUserInfo zxtUserInfo ) {
        try {
            //同步账号信息
            if (userInfo != null) {
                ZxtUser zxtUser = userInfo.getZxUser();
                if (zxtUser != null) {
                    // 用户昵称
                    if (zxtUserInfo != null) {
                        // When the second bean is present, its user id wins. The ZxtUser id is
                        // used only if that id is null or empty. The nickname comes from the
                        // academy name.
                        AccountHelper.sUid = TextUtils.isEmpty(zxtUserInfo.getUserId()) ? zxtUser.getZjkUserId() : zxtUserInfo.getUserId();
                        ZYReaderPluginApi.setUserNickAndPortrait(zxtUserInfo.getAcademyName(),null);
                    } else {
                        // Without the second bean, a null or empty ZxtUser id becomes an empty
                        // string, so sUid is never null on this path.
                        AccountHelper.sUid = !TextUtils.isEmpty(zxtUser.getZjkUserId()) ? zxtUser.getZjkUserId() : "";
                        ZYReaderPluginApi.setUserNickAndPortrait(zxtUser.getNickName(),null);
                    }
                    // The token is refreshed only when a ZxtUser exists. On the other paths, sUid
                    // and sToken keep whatever values they held before.
                    AccountHelper.sToken = AccountHelper.getToken();
                } else {
                    if (zxtUserInfo != null) {

                        // With no ZxtUser, both branches clear the nickname to an empty string,
                        // whether or not the second bean is present.
                        ZYReaderPluginApi.setUserNickAndPortrait("",null);
                    } else {
                        ZYReaderPluginApi.setUserNickAndPortrait("",null);
                    }
                }
            } else {
                // With no UserInfo at all, the nickname is cleared the same way.
                if (zxtUserInfo != null) {
                    ZYReaderPluginApi.setUserNickAndPortrait("",null);
                } else {
                    ZYReaderPluginApi.setUserNickAndPortrait("",null);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

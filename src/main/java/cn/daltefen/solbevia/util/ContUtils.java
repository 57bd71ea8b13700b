package cn.daltefen.solbevia.util;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.UserInfo;

/**
 * Checks on content, ad, link and push fields that decide where RouterUtils navigates.
 */
public class ContUtils {

    /**
     * An ad with internallink "1" names app content: click holds its id and linkType its forward
     * type.
     */
    public static boolean isAllPageAd(AdInfo adInfo) {
        return TextUtils.equals(adInfo.getInternallink(), "1");
    }

    /**
     * An ad with adclick "1" opens its click URL in the in-app web page.
     */
    public static boolean isInsideWebAd(AdInfo adInfo) {
        return TextUtils.equals(adInfo.getAdclick(), "1");
    }

    /**
     * Out-forward flag "1" opens the link in the outside browser.
     */
    public static boolean isOutsideFlag(String isOutForward) {
        return TextUtils.equals(isOutForward, "1");
    }

    public static boolean isOutForward(String isOutForword) {
        return isOutsideFlag(isOutForword);
    }

    /**
     * True for null, empty or "0".
     */
    public static boolean isBlankCont(String contId) {
        return TextUtils.isEmpty(contId) || TextUtils.equals(contId, "0");
    }

    /**
     * Forward type 8 (web page): the id field carries the URL.
     */
    public static boolean isLinkType(String forwordType) {
        return TextUtils.equals(forwordType, RouterUtils.ForwordTypeConst.WEBVIEW_NORMAL);
    }

    /**
     * Forward type 4 is the simple answer page, type 11 the complex one.
     */
    public static boolean isSimpleAnswer(String forwordType) {
        return TextUtils.equals(forwordType, RouterUtils.ForwordTypeConst.TOPIC_NORMAL);
    }

    /**
     * Type "1" is a message of the reader SDK's IM.
     */
    public static boolean isThirdSdkMessage(String thirdSdkType) {
        return TextUtils.equals(thirdSdkType, "1");
    }

    /**
     * Any other third-party type is not handled by this app.
     */
    public static boolean isIgnoredPush(String thirdSdkType) {
        return !TextUtils.isEmpty(thirdSdkType) && !isThirdSdkMessage(thirdSdkType);
    }

    /**
     * Members see the zxt tab.
     */
    public static boolean isMemberUser(UserInfo userInfo) {
        return ConfigChecks.isShowZxt(userInfo);
    }

    /**
     * Certified users see the gssy tab.
     */
    public static boolean isCertified(UserInfo userInfo) {
        return ConfigChecks.isShowGssy(userInfo);
    }
}

/*
 * Static predicates that turn string-coded fields from server beans, app settings and the login
 * session into booleans. Most compare one argument with a fixed literal such as "1", "0" or "2"
 * through TextUtils.equals or StringUtils.equals, so for those a null string simply fails to
 * match. A few read global state (the BaseSpApp reading model, the installed version code,
 * LoginSession), and isNextCardEligible compares neighbouring cards in a list. No method keeps
 * state, so calls can come in any order.
 */
package cn.daltefen.solbevia.util;

import android.text.TextUtils;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.ScrollConf;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.ZxtUserInfo;

import constants.ChannelConstants;

import app.session.LoginSession;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.sql.Date;
import java.util.List;

import app.util.SafeParser;

/**
 * 用于处理配置类字段
 */
public class ConfigChecks {

    public static boolean isResultOk(BaseInfo baseInfo) {
        // True only for the exact result code "1"; baseInfo itself must be non-null.
        return TextUtils.equals("1", baseInfo.getResultCode());
    }

    public static boolean isNonEmptyOne(String isOpenMark) {
        // Only the exact string "1" passes; null and empty are rejected before the comparison.
        return !TextUtils.isEmpty(isOpenMark) && TextUtils.equals(isOpenMark, "1");
    }

    public static boolean hasChannelCard24(ChannelContList data) {
        // Each check guards the next, so a null holder, a null or empty list, or a null first
        // element gives false instead of throwing. Only the first card's mode is examined.
        return data != null
                && data.getContList() != null
                && data.getContList().size() != 0
                && data.getContList().get(0) != null
                && TextUtils.equals(data.getContList().get(0).getCardMode(), "24");
    }

    public static boolean isReadingModeOne() {
        // The three reading-mode checks read BaseSpApp.getReadingModel() on each call and match
        // "1", "2" and "3" respectively.
        return TextUtils.equals(BaseSpApp.getReadingModel(), "1");
    }

    public static boolean isReadingModeTwo() {
        return TextUtils.equals(BaseSpApp.getReadingModel(), "2");
    }

    public static boolean isReadingModeThree() {
        return TextUtils.equals(BaseSpApp.getReadingModel(), "3");
    }

    public static boolean isAdTypeOne(String adtype) {
        // Used by WelcomePresenter.applyAd, where type "1" makes the view prepare the ad;
        // isVideoPlayable also requires it.
        return StringUtils.equals(adtype, "1");
    }

    public static boolean isTypeZero(String adtype) {
        // In WelcomePresenter.applyAd type "0" selects preloading.
        return StringUtils.equals(adtype, "0");
    }

    public static boolean isTypeTwo(String selectType) {
        // isTypeTwo, isTypeTwoNullSafe, isTypeTwoB, isTypeTwoC and isValueTwo give the same answer
        // for any input: true only for exactly "2", false for null.
        return TextUtils.equals("2", selectType);
    }

    /** The Q&A node type: its page lists questions (AskAnswerFragment). */
    public static boolean isTypeTwoD(String nodeType) {
        return TextUtils.equals("2D", nodeType);
    }

    /** Status "1": the member is still replying to the question. */
    public static boolean isReplying(String status) {
        return TextUtils.equals("1", status);
    }

    public static boolean isTypeSix(String cardMode) {
        return TextUtils.equals("6", cardMode);
    }

    public static boolean isTypeFour(String listCardType) {
        return TextUtils.equals(listCardType, "4");
    }

    public static boolean isTypeTwoNullSafe(String selectType) {
        return StringUtils.equals(selectType, "2");
    }

    public static boolean isTypeTwoB(String selectType) {
        return TextUtils.equals("2", selectType);
    }

    public static boolean isTypeTwoC(String selectType) {
        return TextUtils.equals("2", selectType);
    }

    public static boolean isValueTwo(String value) {
        return TextUtils.equals(value, "2");
    }

    public static boolean isToday(String data) {
        // java.sql.Date.toString() writes today in the default time zone as yyyy-mm-dd. data must
        // have exactly that form, so a value carrying a time part or surrounding spaces does not
        // match.
        return StringUtils.equals(data, new Date(System.currentTimeMillis()).toString().trim());
    }

    public static boolean isVideoPlayable(AdInfo data) {
        // Both the ad type and the videopd field must be "1", and data must be non-null.
        return isAdTypeOne(data.getAdtype()) && StringUtils.equals(data.getVideopd(), "1");
    }

    public static boolean isSpecialIdA(String mNodeId) {
        // Matches one fixed node id; isSpecialIdB matches another.
        return TextUtils.equals("27689", mNodeId);
    }

    public static boolean isSpecialIdB(String mNodeId) {
        return TextUtils.equals("27553", mNodeId);
    }

    public static boolean isFlagOne(String adfalg) {
        // isFlagOne, isFlagOneA through isFlagOneS and isFlagOneSafe all share this rule: true
        // only for exactly "1", false for null, empty or any other text.
        return TextUtils.equals(adfalg, "1");
    }

    public static boolean isFlagOneB(String flag) {
        return TextUtils.equals("1", flag);
    }

    public static boolean isFlagOneC(String flag) {
        return TextUtils.equals("1", flag);
    }

    public static boolean isFlagOneD(String mTopicDetail) {
        return TextUtils.equals("1", mTopicDetail);
    }

    public static boolean isFlagOneE(String userIcon) {
        return TextUtils.equals("1", userIcon);
    }

    public static boolean isNodeNew(NodeObject nodeObject) {
        // getIsNew is read from the node directly, so the node must be non-null. isNodeIdMinus8,
        // in contrast, returns false for null.
        return TextUtils.equals(nodeObject.getIsNew(), "1");
    }

    public static boolean isNodeIdMinus8(NodeObject nodeObject) {
        return nodeObject != null && StringUtils.equals("-8", nodeObject.getNodeId());
    }

    public static boolean isFlagOneF(String noHeadImg) {
        return TextUtils.equals("1", noHeadImg);
    }

    public static boolean isFlagOneG(String commentRestrict) {
        return TextUtils.equals("1", commentRestrict);
    }

    public static boolean isFlagOneH(String oneStepReg) {
        return TextUtils.equals("1", oneStepReg);
    }

    public static boolean isFlagOneI(String customerTag) {
        return TextUtils.equals("1", customerTag);
    }

    public static boolean isFlagOneJ(String onlylookme) {
        return TextUtils.equals("1", onlylookme);
    }

    public static boolean isFlagOneK(String fillProfile) {
        return TextUtils.equals("1", fillProfile);
    }

    public static boolean isFlagOneL(String isShowCreditNews) {
        return TextUtils.equals("1", isShowCreditNews);
    }

    public static boolean isFlagOneM(String isShowPrivacy) {
        return TextUtils.equals("1", isShowPrivacy);
    }

    public static boolean isFlagOneN(String nodeId) {
        return TextUtils.equals("1", nodeId);
    }

    public static boolean isFlagOneO(String doNotFlush) {
        return TextUtils.equals("1", doNotFlush);
    }

    public static boolean isFlagOneP(String flag) {
        return TextUtils.equals("1", flag);
    }

    public static boolean isFlagOneQ(String useOnlyPhoneAndPass) {
        return TextUtils.equals("1", useOnlyPhoneAndPass);
    }

    public static boolean isFlagOneR(String hideLoginControlBar) {
        return TextUtils.equals("1", hideLoginControlBar);
    }

    public static boolean isFlagOneS(String darkMode) {
        return TextUtils.equals("1", darkMode);
    }

    public static boolean isNotOne(String arg) {
        // Negation of the "1" checks: null, empty and any other string all give true.
        return !TextUtils.equals("1", arg);
    }

    public static boolean isFlagOneA(String flag) {
        return TextUtils.equals("1", flag);
    }

    public static boolean isMatchingConstantA(String ppmsApp) {
        // Compares with ChannelConstants.APP_CODE; isMatchingConstantB does the same with UI_CODE.
        return TextUtils.equals(ChannelConstants.APP_CODE, ppmsApp);
    }

    public static boolean isMatchingConstantB(String uiCode) {
        return TextUtils.equals(ChannelConstants.UI_CODE, uiCode);
    }

    public static boolean isNextCardEligible(List<ListContObject> mListData, int index) {
        // No neighbour pair exists for an empty list or for the last index, so both give false.
        if (mListData == null || mListData.size() <= 0) {
            return false;
        }
        if (index >= mListData.size() - 1) {
            return false;
        }
        ListContObject current = mListData.get(index);
        ListContObject next = mListData.get(index + 1);
        // A null mode on the current card or a null next card gives false.
        if (current.getCardMode() == null || next == null) {
            return false;
        }
        // Modes 4 and 1 form one group. When the current card is in it, the result is true only if
        // the next card is not; otherwise it is true only if the next card is. For parsed modes 2
        // then 4 the result is true, 4 then 1 false, and 2 then 3 false.
        if (SafeParser.parseIntOrZero(current.getCardMode()) == 4 || SafeParser.parseIntOrZero(current.getCardMode()) == 1) {
            return EmptyUtils.isNotEmptyParseInt(next.getCardMode()) != 4 && SafeParser.parseIntOrZero(next.getCardMode()) != 1;
        }
        return SafeParser.parseIntOrZero(next.getCardMode()) == 4 || SafeParser.parseIntOrZero(next.getCardMode()) == 1;
    }

    public static boolean isAppChannelCode(String ppmsApp) {
        // Exact, case-sensitive match against one fixed code.
        return TextUtils.equals(ppmsApp, "theicppcccn");
    }

    public static boolean isEmptyOrZero(String avatar) {
        // True for null, empty or exactly "0"; " 0" with a space is false.
        return TextUtils.isEmpty(avatar) || StringUtils.equals(avatar, "0");
    }

    public static boolean isFlagOneSafe(String audioDetailTestId) {
        return StringUtils.equals(audioDetailTestId, "1");
    }

    public static boolean isInternalLink(AdInfo data) {
        return StringUtils.equals(data.getInternallink(), "1");
    }

    public static boolean isMemberAnswerSimple(String ugcSubjectType) {
        return StringUtils.equals(ugcSubjectType, "member_answer_simple");
    }

    public static boolean isTypeEight(String hudongType) {
        return TextUtils.equals("8", hudongType);
    }

    public static boolean isNotBlankNotZero(String endAt) {
        // Needs a non-null value that is neither exactly "0" nor blank after trimming. " " and "0"
        // give false, while " 0" gives true because only the exact "0" is rejected.
        return endAt != null && !StringUtils.equals(endAt, "0") && !StringUtils.isTrimEmpty(endAt);
    }

    public static boolean isNotBlankNotZeroB(String section) {
        // Same rule as isNotBlankNotZero.
        return section != null && !StringUtils.equals(section, "0") && !StringUtils.isTrimEmpty(section);
    }

    public static boolean isNegativeTwo(String cid) {
        return TextUtils.equals(cid, "-2");
    }

    public static boolean isNegativeOne(String cid) {
        return TextUtils.equals(cid, "-1");
    }

    public static boolean isLoggedInUser(UserInfo userInfo) {
        // A null userInfo gives false; otherwise LoginSession.isCurrentUser decides on its id.
        return userInfo != null && isUserIdValid(userInfo.getUserId());
    }

    public static boolean isUserIdValid(String userId) {
        return LoginSession.isCurrentUser(userId);
    }

    public static boolean isShowGssy(UserInfo info) {
        return StringUtils.equals(info.getIsShowGssy(), "1");
    }

    public static boolean isShowZxt(UserInfo info) {
        return StringUtils.equals(info.getIsShowZxt(), "1");
    }

    public static boolean isZxtTestUser(ZxtUserInfo info) {
        // Only test user types "01" and "02" pass, and info must be non-null. canSelectIdentity
        // checks the same two codes on a plain string.
        return StringUtils.equals(info.getTestUserType(), "01") || StringUtils.equals(info.getTestUserType(), "02");
    }

    /**
     * The member types "01" and "02" (as for zxt test users) may pick their office identity.
     */
    public static boolean canSelectIdentity(String userType) {
        return StringUtils.equals(userType, "01") || StringUtils.equals(userType, "02");
    }

    public static boolean isZxtTestType01(ZxtUserInfo info) {
        return StringUtils.equals(info.getTestUserType(), "01");
    }

    public static boolean isTrueString(String isSharing) {
        // Case-sensitive: only lowercase "true" matches, so "True" or "1" give false.
        return TextUtils.equals("true", isSharing);
    }

    public static boolean isAppVersionNewer(int version) {
        // Strictly greater: with an installed version code of 10, passing 10 gives false and 9
        // gives true.
        return AppUtils.getAppVersionCode() > version;
    }

    public static boolean isAdClickEnabled(AdInfo data) {
        return StringUtils.equals(data.getAdclick(), "1");
    }

    public static boolean isAdFlagSet(AdInfo data) {
        // Exact complement of isAdFlagZero, so a null flag counts as set.
        return !StringUtils.equals(data.getAdflag(), "0");
    }

    public static boolean isAdFlagZero(AdInfo data) {
        return StringUtils.equals(data.getAdflag(), "0");
    }

    public static boolean isCommentTimeHidden(ScrollConf mScrollConf) {
        // A null conf gives false, so callers need not check it first.
        return mScrollConf != null && StringUtils.equals(mScrollConf.getHiddenTimeComments(), "1");
    }

    public static boolean isZeroStrict(String minimumChargeTime) {
        return StringUtils.equals(minimumChargeTime, "0");
    }

    public static boolean isPraiseClosed(String closePraise) {
        return TextUtils.equals("1", closePraise);
    }

    public static boolean isShareSupported(String supportShare) {
        return TextUtils.equals("1", supportShare);
    }

    /**
     * supportApp names the app a link may open; none means links stay in the app.
     */
    public static boolean isAppSupported(String supportApp) {
        // Any non-empty value counts, including whitespace only.
        return !TextUtils.isEmpty(supportApp);
    }

    public static boolean isAuthUser(String isAuth) {
        return TextUtils.equals("1", isAuth);
    }

    public static boolean isAuthed(String isAuth) {
        // Alias of isAuthUser with the same "1" rule.
        return isAuthUser(isAuth);
    }

    public static boolean isOrdered(String isOrder) {
        return TextUtils.equals("1", isOrder);
    }

    public static boolean isWaterMarkEnabled(String cltWaterMarkFlag) {
        return TextUtils.equals("1", cltWaterMarkFlag);
    }

    public static boolean isSuccessCode(String resultCode) {
        // Same "1" rule as isResultOk, applied to the raw code string, so a null code gives false.
        return TextUtils.equals("1", resultCode);
    }

    /**
     * Live type "1" is a room that is live now, anything else a recording.
     */
    public static boolean isLiveType(String liveType) {
        return TextUtils.equals("1", liveType);
    }

    public static boolean isEnabledFlag(String flag) {
        return TextUtils.equals("1", flag);
    }

    /**
     * An ordinary member ("0"), not a government account.
     */
    public static boolean isCommonUser(String govUser) {
        // Delegates to isZeroStrict, so only exactly "0" counts; null and empty do not.
        return isZeroStrict(govUser);
    }

    /**
     * QQ and Qzone report the result through their own screen in this app's task, so the share
     * toast there is the system one (showShortOrigin) that shows over any activity.
     */
    public static boolean isOriginToastPlatform(String platformName) {
        return TextUtils.equals(QQ.NAME, platformName) || TextUtils.equals(QZone.NAME, platformName);
    }

    /**
     * WeChat reports "cancel" also when the user shared and stayed in WeChat, so a cancel there
     * gets no toast.
     */
    public static boolean isQuietCancelPlatform(String platformName) {
        return TextUtils.equals(Wechat.NAME, platformName)
                || TextUtils.equals(WechatMoments.NAME, platformName);
    }
}

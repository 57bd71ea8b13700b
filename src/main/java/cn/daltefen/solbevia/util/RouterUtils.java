/*
 * Turns the app's content descriptors into screen navigation, mostly through ARouter route paths
 * with named extras. List items, ad clicks, H5 URL segments, deep links and push payloads are
 * first normalised into a ListContObject, then switchObject2AllPage dispatches on its forward-type
 * string code to one of many single-screen helpers. Deep links and pushes are checked against
 * BaseSpApp's welcome state first, so they may be handed to or launched through WelcomeActivity
 * before any content screen opens. External URLs go to the system through ACTION_VIEW after a
 * package-manager check. The class keeps no state of its own and reads shared state from
 * PaperApp.appContext, BaseSpApp, LoginSession and ActivityTracker on every call.
 */
package cn.daltefen.solbevia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.ReqAddressInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.lib.link.LinkHelper;
import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.ui.activity.beian.WebBeianActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import app.activity.ActivityTracker;
import app.ad.AdTracker;
import app.session.LoginSession;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratetia.player.video.PPVideoView;
import com.torbedor.plugin.demo.ZYReaderSdkHelper;

import java.util.ArrayList;

/**
 * Holder of static navigation helpers only; every public method either maps a descriptor to a
 * destination or opens exactly one destination with its extras.
 */
public class RouterUtils {
    private static final String TAG = "RouterUtils";

    /**
     * String codes read from NodeObject.getChannelIndex(); switchToMainContTab maps "1" to "4" to
     * main tabs carrying the node id and "5" to the mine tab. They are matched with a string
     * switch, so a value such as "01" matches none of them.
     */
    public static class NodeChannelIndexConst {
        public static final String NEWS_NODE_TYPE = "1";
        public static final String UNITY_NODE_TYPE = "2";
        public static final String INTERACT_NODE_TYPE = "3";
        public static final String ENTRY_NODE_TYPE = "4";
        public static final String MINE_NODE_TYPE = "5";
    }

    /**
     * Codes read from forwordType, linkType or contType fields and dispatched in
     * switchObject2AllPage; 101 to 104 select MainActivity tabs instead of detail screens. Any
     * code not declared here, for example "13", falls into that switch's default branch.
     */
    public static class ForwordTypeConst {
        public static final String NEWS_NORMAL = "1";
        public static final String VIDEO_NORMAL = "2";
        public static final String KNOW_NORMAL = "3";
        public static final String TOPIC_NORMAL = "4";
        public static final String LIVE_NORMAL = "5";
        public static final String IMAGES_NORMAL = "6";
        public static final String SUBJECT_NORMAL = "7";
        public static final String WEBVIEW_NORMAL = "8";
        public static final String SEARCH_NORMAL = "9";
        public static final String USER_CENTER_NORMAL = "10";
        public static final String TOPIC_MORE_NORMAL = "11";
        public static final String CREATE_NEW_KNOW = "12";
        public static final String ZXQZD_NORMAL = "15";
        public static final String PPZX_NORMAL = "16";
        public static final String NEWS_TAB = "101";
        public static final String ENTRY_TAB = "102";
        public static final String INTERACT_TAB = "103";
        public static final String UNITY_TAB = "104";
    }

    /**
     * Gives the link to a WelcomeActivity that ActivityTracker reports as alive; when none is
     * tracked the data goes nowhere and no screen opens.
     */
    private static void injectToWelcomeByLink(LinkHelper.LinkData linkData) {
        WelcomeActivity welcomePrivacyActivity = ActivityTracker.getWelcomeActivity();
        if (welcomePrivacyActivity != null) {
            welcomePrivacyActivity.setLinkData(linkData);
        }
    }

    /**
     * Push counterpart of injectToWelcomeByLink with the same rule: without a tracked
     * WelcomeActivity the push data is not delivered.
     */
    private static void injectToWelcomeByPush(PushHelper.PushData pushData) {
        WelcomeActivity welcomePrivacyActivity = ActivityTracker.getWelcomeActivity();
        if (welcomePrivacyActivity != null) {
            welcomePrivacyActivity.setPushData(pushData);
        }
    }

    /**
     * Opens the source of a list item; listContObject itself must be non-null. A user wins over a
     * node when both are set, so only the member page opens. A node whose forward type is "15" or
     * "16" opens the matching calendar-news screen with the node's contId; any other node goes
     * through switchToMainContTab, whose false result is ignored, so an unknown channel index
     * opens nothing.
     */
    public static void switch2NodeOrUserSource(ListContObject listContObject) {
        UserInfo userInfo = listContObject.getUserInfo();
        NodeObject nodeObject = listContObject.getNodeInfo();
        if (userInfo != null) {
            switchToNumberMainPageActivity(userInfo.getUserId());
        } else if (nodeObject != null) {
            if (TextUtils.equals(nodeObject.getForwordType(), ForwordTypeConst.ZXQZD_NORMAL)) {
                switchToZxqzdNewsNorm(nodeObject.getContId());
            } else if (TextUtils.equals(nodeObject.getForwordType(), ForwordTypeConst.PPZX_NORMAL)) {
                switchToPpzxNewsNorm(nodeObject.getContId());
            } else {
                switchToMainContTab(nodeObject);
            }
        }
    }

    /**
     * Wraps a bare id and code in a fresh ListContObject so ads reuse the central dispatch table.
     * Only contId and forwordType are set, so code "8" opens nothing here (the link is empty) and
     * code "1" opens news without jumping to comments.
     */
    public static void switchAd2AllPage(String contId, String forwordType) {
        ListContObject listContObject = new ListContObject();
        listContObject.setContId(contId);
        listContObject.setForwordType(forwordType);
        switchObject2AllPage(listContObject);
    }

    /**
     * Routes an ad click in priority order: all-page ads treat the click field as a content id and
     * linkType as the forward code; inside-web ads open the click URL in the app's web screen;
     * everything else sends a non-empty click URL to an external app.
     */
    public static void switchAdToOther(AdInfo adInfo) {
        if (ContUtils.isAllPageAd(adInfo)) {
            switchAd2AllPage(adInfo.getClick(), adInfo.getLinkType());
        } else if (ContUtils.isInsideWebAd(adInfo)) {
            if (!TextUtils.isEmpty(adInfo.getClick())) {
                switchToInsideWeb(adInfo);
            }
        } else if (!TextUtils.isEmpty(adInfo.getClick())) {
            switchToOutsideWeb(adInfo.getClick());
        }
        // Runs after every branch, including when the click field was empty and nothing opened, so
        // every call records one click.
        AdTracker.trackClick(adInfo);

        if (!TextUtils.isEmpty(adInfo.getClick())) {

        }
    }

    /**
     * Deep-link entry point; the checks run in this order. needInjectWelcome hands the data to the
     * running WelcomeActivity, needApplyWelcome starts WelcomeActivity carrying the data, and only
     * when neither holds is the link routed straight to its content screen.
     */
    public static void switchByLink(LinkHelper.LinkData linkData) {
        if (BaseSpApp.needInjectWelcome()) {
            injectToWelcomeByLink(linkData);
        } else if (BaseSpApp.needApplyWelcome()) {
            switchToWelcomeByLink(linkData);
        } else {
            switchLink2AllPage(linkData);
        }
    }

    /**
     * Same three-way welcome check as switchByLink, applied to a push payload.
     */
    public static void switchByPush(PushHelper.PushData pushData) {
        if (BaseSpApp.needInjectWelcome()) {
            injectToWelcomeByPush(pushData);
        } else if (BaseSpApp.needApplyWelcome()) {
            switchToWelcomeByPush(pushData);
        } else {
            switchPush2AllPage(pushData);
        }
    }

    /**
     * Reads positional segments: index 0 is the forward code and index 1 the content id; code "8"
     * also reads index 2 as the outside flag and index 3 as the URL. A shorter list throws
     * IndexOutOfBoundsException, and a null code throws in the string switch. Example: ["2",
     * "123"] goes to switchAd2AllPage("123", "2") and opens the video screen for "123".
     */
    public static void switchH5AdToOther(ArrayList<String> urlSegmentList) {
        String forwardType = urlSegmentList.get(0);
        String contId = urlSegmentList.get(1);
        switch (forwardType) {
            case ForwordTypeConst.WEBVIEW_NORMAL:
                String isOutForward = urlSegmentList.get(2);
                String forwardUrl = urlSegmentList.get(3);
                // ContUtils.isOutsideFlag decides between the system browser and the in-app web
                // screen for the same URL.
                if (ContUtils.isOutsideFlag(isOutForward)) {
                    switchToOutsideWeb(forwardUrl);
                } else {
                    AdInfo adInfo = new AdInfo();
                    adInfo.setClick(forwardUrl);
                    // A content id that ContUtils.isBlankCont rejects is passed as an empty string
                    // rather than as-is.
                    switchToInsideWeb(adInfo, ContUtils.isBlankCont(contId) ? "" : contId);
                }
                break;
            default:
                switchAd2AllPage(contId, forwardType);
                break;
        }
    }

    /**
     * Converts deep-link fields into a ListContObject; toComment comes from isOptTypeOne(), and
     * isOutForword is not copied from the link.
     */
    public static void switchLink2AllPage(LinkHelper.LinkData linkData) {
        ListContObject listContObject = new ListContObject();
        listContObject.setForwordType(linkData.contType);
        listContObject.setToComment(linkData.isOptTypeOne());
        // For codes that ContUtils.isLinkType accepts, the link data's contId field holds the link
        // and cid holds the content id, so they are stored crosswise; every other code uses contId
        // as the content id.
        if (ContUtils.isLinkType(listContObject.getForwordType())) {
            listContObject.setContId(linkData.cid);
            listContObject.setLink(linkData.contId);
        } else {
            listContObject.setContId(linkData.contId);
        }
        switchObject2AllPage(listContObject);
    }

    /**
     * Central dispatcher: a null object or an empty forward code returns without navigating, and
     * each known code opens one screen keyed by contId. Example: "4" opens answer detail with
     * "member_answer_simple", "11" opens the same route with "member_answer_complex", and "10"
     * opens the member page with tab type "1".
     */
    public static void switchObject2AllPage(ListContObject listContObject) {
        if (listContObject == null) {
            return;
        }

        String contId = listContObject.getContId();
        String forwordType = listContObject.getForwordType();
        if (TextUtils.isEmpty(forwordType)) {
            return;
        }

        switch (forwordType) {
            case ForwordTypeConst.NEWS_NORMAL:
                switchToNewsNorm(contId, listContObject.isToComment());
                break;
            case ForwordTypeConst.VIDEO_NORMAL:
                switchToVideoNorm(contId);
                break;
            case ForwordTypeConst.KNOW_NORMAL:
                switchToKnowNorm(contId);
                break;
            case ForwordTypeConst.TOPIC_NORMAL:
                switchToAnswerActivity(contId, "member_answer_simple");
                break;
            case ForwordTypeConst.LIVE_NORMAL:
                switchToVideoLive(contId);
                break;
            case ForwordTypeConst.IMAGES_NORMAL:
                switchToImageAtlas(contId);
                break;
            case ForwordTypeConst.SUBJECT_NORMAL:
                switchToSubjectDetail(contId);
                break;
            case ForwordTypeConst.WEBVIEW_NORMAL:
                // Code "8" needs a link; without one nothing opens. ContUtils.isOutForward then
                // chooses an external app or the in-app web screen, which receives the link
                // wrapped in an AdInfo plus the content id.
                if (!TextUtils.isEmpty(listContObject.getLink())) {
                    if (ContUtils.isOutForward(listContObject.getIsOutForword())) {
                        switchToOutsideWeb(listContObject.getLink());
                    } else {
                        AdInfo adInfo = new AdInfo();
                        adInfo.setClick(listContObject.getLink());
                        switchToInsideWeb(adInfo, contId);
                    }
                }
                break;
            case ForwordTypeConst.SEARCH_NORMAL:
                // Search is driven by the object's name and prefix, not by contId.
                switchToSearchActivity(listContObject.getName(), listContObject.getPrefix());
                break;
            case ForwordTypeConst.USER_CENTER_NORMAL:
                switchToTabNumberMainPageActivity(contId, "1");
                break;
            case ForwordTypeConst.TOPIC_MORE_NORMAL:
                switchToAnswerActivity(contId, "member_answer_complex");
                break;
            case ForwordTypeConst.CREATE_NEW_KNOW:
                switchToEntryNewKnowledge();
                break;
            case ForwordTypeConst.ZXQZD_NORMAL:
                switchToZxqzdNewsNorm(contId);
                break;
            case ForwordTypeConst.PPZX_NORMAL:
                switchToPpzxNewsNorm(contId);
                break;
            case ForwordTypeConst.NEWS_TAB:
                switchToMainNewsTab(contId);
                break;
            case ForwordTypeConst.ENTRY_TAB:
                switchToMainEntryTab(contId);
                break;
            case ForwordTypeConst.INTERACT_TAB:
                switchToMainInteractTab(contId);
                break;
            case ForwordTypeConst.UNITY_TAB:
                switchToMainUnityTab(contId);
                break;
            // Unrecognised codes try the upgrade screen, which opens only when the cached server
            // version is newer, so on an up-to-date install nothing happens.
            default:
                switchToUpgradeApp();
                break;
        }
    }

    /**
     * Uses the upper-case key KEY_URL, the same key switchToWebBeian puts on its plain Intent.
     */
    public static void switchPDFRead(String url) {
        ARouter.getInstance().build("/post/PDFReadActivity")
                .withString("KEY_URL", url)
                .navigation();
    }

    /**
     * Ignored push types open nothing; third-party SDK messages pass thirdSdkPushObject to
     * ZYReaderSdkHelper with the application context. Everything else builds a ListContObject with
     * the same crosswise id and link rule as switchLink2AllPage, but it copies isOutForward and
     * leaves toComment at its default.
     */
    public static void switchPush2AllPage(PushHelper.PushData pushData) {
        if (ContUtils.isIgnoredPush(pushData.thirdSdkType)) {
            // no operate
        } else if (ContUtils.isThirdSdkMessage(pushData.thirdSdkType)) {
            ZYReaderSdkHelper.openMessage(PaperApp.appContext, pushData.thirdSdkPushObject);
        } else {
            ListContObject listContObject = new ListContObject();
            listContObject.setForwordType(pushData.linkType);
            listContObject.setIsOutForword(pushData.isOutForward);
            if (ContUtils.isLinkType(listContObject.getForwordType())) {
                listContObject.setContId(pushData.cid);
                listContObject.setLink(pushData.contId);
            } else {
                listContObject.setContId(pushData.contId);
            }
            switchObject2AllPage(listContObject);
        }
    }

    public static void switchToAboutSolbevia() {
        ARouter.getInstance().build("/ui/AboutActivity").navigation();
    }

    /**
     * The whole VersionInfo travels as a parcelable under key_upgrade_data.
     */
    public static void switchToActiveUpgradeAppActivity(VersionInfo versionInfo) {
        ARouter.getInstance().build("/ui/ActiveUpgradeAppActivity")
                .withParcelable("key_upgrade_data", versionInfo)
                .navigation();
    }

    public static void switchToAllCommentActivity(String contId) {
        ARouter.getInstance().build("/ui/AllCommentActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

    /**
     * The content id is sent under key_mine_user_id; answerSkipType is one of the two strings that
     * switchObject2AllPage and switchToAnswerDialogActivity pass.
     */
    public static void switchToAnswerActivity(String contId, String answerSkipType) {
        ARouter.getInstance().build("/post/AnswerDetailActivity")
                .withString("key_mine_user_id", contId)
                .withString("key_answer_skip_type", answerSkipType)
                .navigation();
    }

    /**
     * ContUtils.isSimpleAnswer on the item's forward code picks the skip type. The item's contId
     * becomes the primary id, and the contId argument is forwarded as the supply id to the private
     * overload.
     */
    public static void switchToAnswerDialogActivity(ListContObject listContObject, String contId) {
        switchToAnswerDialogActivity(listContObject.getContId(),
                ContUtils.isSimpleAnswer(listContObject.getForwordType()) ? "member_answer_simple" : "member_answer_complex",
                contId);
    }

    public static void switchToApplyForEnterActivity() {
        ARouter.getInstance().build("/ui/ApplyForEnterActivity")
                .navigation();
    }

    public static void switchToAskQuestionFromSolbeviaActivity() {
        ARouter.getInstance().build("/ui/AskQuestionFromSolbeviaActivity")
                .navigation();
    }

    public static void switchToCancellationVerifyActivity() {
        ARouter.getInstance().build("/ui/CancellationVerifyActivity")
                .navigation();
    }

    public static void switchToChangeNickName() {
        ARouter.getInstance().build("/ui/ChangeNickNameActivity")
                .navigation();
    }

    public static void switchToChangePassword() {
        ARouter.getInstance().build("/ui/ChangePasswordActivity")
                .navigation();
    }

    public static void switchToCommitQuestionActivity(String desc) {
        ARouter.getInstance().build("/ui/CommitQuestionActivity")
                .withString("key_commit_question_desc", desc)
                .navigation();
    }

    public static void switchToCoverStory() {
        ARouter.getInstance().build("/ui/CoverStoryActivity")
                .navigation();
    }

    public static void switchToEditProfile() {
        ARouter.getInstance().build("/ui/EditProfileActivity")
                .navigation();
    }

    public static void switchToEntryNewKnowledge() {
        ARouter.getInstance().build("/ui/entry/EntryNewKnowledgeActivity")
                .navigation();
    }

    public static void switchToFeedback() {
        ARouter.getInstance().build("/ui/FeedbackActivity")
                .navigation();
    }

    /**
     * Takes the phone number before the country code, the reverse of switchToLogin's parameter
     * order; the extra keys are the same.
     */
    public static void switchToFindPassword(String loginPhone, String countryCode) {
        ARouter.getInstance().build("/ui/FindPasswordActivity")
                .withString("key_user_phone", loginPhone)
                .withString("key_area_code", countryCode)
                .navigation();
    }

    public static void switchToHistory() {
        ARouter.getInstance().build("/ui/HistoryActivity")
                .navigation();
    }

    /**
     * Opens the atlas with a null report object.
     */
    public static void switchToImageAtlas(String contId) {
        switchToImageAtlas(contId, null);
    }

    public static void switchToImageAtlas(String contId, ReportObject reportObject) {
        ARouter.getInstance().build("/post/atlas/ImageAtlasActivity")
                .withString("key_cont_id", contId)
                .withParcelable("key_report_object", reportObject)
                .navigation();
    }

    /**
     * Sends startIndex and the image list as a parcelable array list; the index is passed
     * unchecked.
     */
    public static void switchToImgPreview(int startIndex, ArrayList<ImageObject> imageObjects) {
        ARouter.getInstance().build("/post/ImagePreviewActivity")
                .withInt("key_start_index", startIndex)
                .withParcelableArrayList("key_image_objects", imageObjects)
                .navigation();
    }

    /**
     * Takes one to three users and puts each under key one, two or three in argument order; calls
     * with none or more than three open nothing.
     */
    public static void switchToInputQuestionActivity(UserInfo... userInfos) {
        if (userInfos.length == 1) {
            ARouter.getInstance().build("/ui/InputQuestionActivity")
                    .withParcelable("key_solbevia_name_one", userInfos[0])
                    .navigation();
        } else if (userInfos.length == 2) {
            ARouter.getInstance().build("/ui/InputQuestionActivity")
                    .withParcelable("key_solbevia_name_one", userInfos[0])
                    .withParcelable("key_solbevia_name_two", userInfos[1])
                    .navigation();
        } else if (userInfos.length == 3) {
            ARouter.getInstance().build("/ui/InputQuestionActivity")
                    .withParcelable("key_solbevia_name_one", userInfos[0])
                    .withParcelable("key_solbevia_name_two", userInfos[1])
                    .withParcelable("key_solbevia_name_three", userInfos[2])
                    .navigation();
        }
    }

    /**
     * The in-app web overloads chain down to the three-argument form: a URL becomes an AdInfo
     * whose click is the URL, and missing cont id or forward type become null.
     */
    public static void switchToInsideWeb(AdInfo adInfo, String contId) {
        switchToInsideWeb(adInfo, contId, null);
    }

    /**
     * Does nothing when the AdInfo has no click URL. BaseSpApp.getHasAgreePrivacyPolicyGuide() is
     * read on every call to pick WebActivity or SystemWebActivity.
     */
    public static void switchToInsideWeb(AdInfo adInfo, String contId, String forwardType) {
        if (!TextUtils.isEmpty(adInfo.getClick())) {
            ARouter.getInstance().build(BaseSpApp.getHasAgreePrivacyPolicyGuide() ? "/web/WebActivity" : "/web/SystemWebActivity")
                    .withParcelable("key_ad_info", adInfo)
                    .withString("key_cont_id", contId)
                    .withString("key_forward_type", forwardType)
                    .navigation();
        }
    }

    public static void switchToInsideWeb(String url) {
        AdInfo adInfo = new AdInfo();
        adInfo.setClick(url);
        switchToInsideWeb(adInfo);
    }

    /**
     * Stores jumpType on the AdInfo, then follows the chain with null cont id and forward type.
     */
    public static void switchToInsideWeb(String url, String jumpType) {
        AdInfo adInfo = new AdInfo();
        adInfo.setClick(url);
        adInfo.setJumpType(jumpType);
        switchToInsideWeb(adInfo);
    }

    public static void switchToInsideWeb(AdInfo adInfo) {
        switchToInsideWeb(adInfo, null);
    }

    /**
     * Same empty-click check and route choice as switchToInsideWeb, but the extra is a page title
     * instead of cont id and forward type.
     */
    public static void switchToInsideWebTitle(AdInfo adInfo, String title) {
        if (!TextUtils.isEmpty(adInfo.getClick())) {
            ARouter.getInstance().build(BaseSpApp.getHasAgreePrivacyPolicyGuide() ? "/web/WebActivity" : "/web/SystemWebActivity")
                    .withParcelable("key_ad_info", adInfo)
                    .withString("key_forward_web_title", title)
                    .navigation();
        }
    }

    public static void switchToInteractMsgActivity() {
        ARouter.getInstance().build("/ui/InteractMsgActivity")
                .navigation();
    }

    /**
     * Defaults: not jumping to comments, online, no offline file path.
     */
    public static void switchToKnowNorm(String contId) {
        switchToKnowNorm(contId, false, false, null);
    }

    /**
     * Offline flag and file path are forwarded as given; nothing here checks that the path exists.
     */
    public static void switchToKnowNorm(String contId, boolean toComment, boolean offline, String filePath) {
        ARouter.getInstance().build("/post/KnowNormActivity")
                .withString("key_cont_id", contId)
                .withBoolean("key_to_comment", toComment)
                .withBoolean("key_offline", offline)
                .withString("key_offline_file_path", filePath)
                .navigation();
    }

    /**
     * Same extras as switchToKnowNorm, sent to a different route.
     */
    public static void switchToKnowNormBottom(String contId, boolean toComment, boolean offline, String filePath) {
        ARouter.getInstance().build("/post/KnowNormBottomActivity")
                .withString("key_cont_id", contId)
                .withBoolean("key_to_comment", toComment)
                .withBoolean("key_offline", offline)
                .withString("key_offline_file_path", filePath)
                .navigation();
    }

    /**
     * Defaults match switchToKnowNorm's short form: no comment jump, online, null file path.
     */
    public static void switchToKnowNormBottom(String contId) {
        switchToKnowNormBottom(contId, false, false, null);
    }

    public static void switchToLetterDetails(String detailsId) {
        ARouter.getInstance().build("/ui/LetterDetailsActivity")
                .withString("key_mine_user_id", detailsId)
                .navigation();
    }

    /**
     * The verification code goes under key_vericodek as spelled.
     */
    public static void switchToLogin(String countryCode, String loginPhone, String veriCode) {
        ARouter.getInstance().build("/ui/login/LoginActivity")
                .withString("key_area_code", countryCode)
                .withString("key_user_phone", loginPhone)
                .withString("key_vericodek", veriCode)
                .navigation();
    }

    public static void switchToLoginNext() {
        ARouter.getInstance().build("/ui/loginnext/LoginNextActivity")
                .navigation();
    }

    /**
     * pos goes straight into key_main_tab_pos together with the tab-switch flag set to true; the
     * range is not checked here.
     */
    public static void switchToMainActivity(int pos) {
        ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("key_main_tab_switch", true)
                .withInt("key_main_tab_pos", pos)
                .navigation();
    }

    /**
     * Returns true only when it navigated. A null node, an empty channel index or a code outside
     * "1" to "5" returns false with no navigation. Example: index "2" with node id "77" opens
     * MainActivity at tab 1 with child tab "77".
     */
    public static boolean switchToMainContTab(NodeObject nodeObject) {
        if (nodeObject != null) {
            String channelIndex = nodeObject.getChannelIndex();
            String nodeId = nodeObject.getNodeId();
            if (!TextUtils.isEmpty(channelIndex)) {
                switch (channelIndex) {
                    case NodeChannelIndexConst.NEWS_NODE_TYPE:
                        switchToMainNewsTab(nodeId);
                        return true;
                    case NodeChannelIndexConst.UNITY_NODE_TYPE:
                        switchToMainUnityTab(nodeId);
                        return true;
                    case NodeChannelIndexConst.INTERACT_NODE_TYPE:
                        switchToMainInteractTab(nodeId);
                        return true;
                    case NodeChannelIndexConst.ENTRY_NODE_TYPE:
                        switchToMainEntryTab(nodeId);
                        return true;
                    case NodeChannelIndexConst.MINE_NODE_TYPE:
                        switchToMainMineTab();
                        return true;
                }
            }
        }
        return false;
    }

    public static void switchToMainEntryTab(String contId) {
    }

    public static void switchToMainInteractTab(String contId) {
    }

    /**
     * The mine tab's position depends on session state read at call time: logged out gives 2,
     * member and certified gives 4, neither member nor certified gives 2, and exactly one of the
     * two gives 3.
     */
    public static void switchToMainMineTab() {
        if (LoginSession.isLoggedIn()) {
            UserInfo userInfo = LoginSession.getUserInfo();
            if (ContUtils.isMemberUser(userInfo) && ContUtils.isCertified(userInfo)) {
                ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withBoolean("key_main_tab_switch", true)
                        .withInt("key_main_tab_pos", 4)
                        .navigation();
            } else if (!ContUtils.isMemberUser(userInfo) && !ContUtils.isCertified(userInfo)) {
                ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withBoolean("key_main_tab_switch", true)
                        .withInt("key_main_tab_pos", 2)
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withBoolean("key_main_tab_switch", true)
                        .withInt("key_main_tab_pos", 3)
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withBoolean("key_main_tab_switch", true)
                    .withInt("key_main_tab_pos", 2)
                    .navigation();
        }
    }

    /**
     * Main tab 0; the id is passed as a string under key_child_tab_pos.
     */
    public static void switchToMainNewsTab(String contId) {
        ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("key_main_tab_switch", true)
                .withInt("key_main_tab_pos", 0)
                .withString("key_child_tab_pos", contId)
                .navigation();
    }

    /**
     * Same as switchToMainNewsTab but for main tab 1.
     */
    public static void switchToMainUnityTab(String contId) {
        ARouter.getInstance().build("/main/MainActivity")
                .withBoolean("key_main_tab_switch", true)
                .withInt("key_main_tab_pos", 1)
                .withString("key_child_tab_pos", contId)
                .navigation();
    }

    /**
     * Same route and extra as switchToNumberMainPageActivity.
     */
    public static void switchToMemberMainPage(String userId) {
        ARouter.getInstance().build("/post/MemberMainPageActivity")
                .withString("key_mine_user_id", userId)
                .navigation();
    }

    /**
     * The list of content objects goes as a parcelable array list under key_image_list.
     */
    public static void switchToMoreAtlas(ArrayList<ListContObject> imageList) {
        ARouter.getInstance().build("/post/atlas/recommend/ImageAtlasRecActivity")
                .withParcelableArrayList("key_image_list", imageList)
                .navigation();
    }

    public static void switchToMoreCppccActivity() {
        ARouter.getInstance().build("/ui/MoreSolbeviaActivity")
                .navigation();
    }

    public static void switchToMoreSetting() {
        ARouter.getInstance().build("/ui/MoreSettingsActivity")
                .navigation();
    }

    /**
     * The message count goes under key_notice_num.
     */
    public static void switchToMyNews(int msgNum) {
        ARouter.getInstance().build("/ui/MyMessageActivity")
                .withInt("key_notice_num", msgNum)
                .navigation();
    }

    /**
     * Same route and key as switchToLetterDetails.
     */
    public static void switchToMyNewsDetail(String id) {
        ARouter.getInstance().build("/ui/LetterDetailsActivity")
                .withString("key_mine_user_id", id)
                .navigation();
    }

    /**
     * The three short overloads all delegate to the five-argument form, with null report object,
     * no comment jump, online and no file path unless given.
     */
    public static void switchToNewsNorm(String contId) {
        switchToNewsNorm(contId, null, false, false, null);
    }

    public static void switchToNewsNorm(String contId, ReportObject reportObject) {
        switchToNewsNorm(contId, reportObject, false, false, null);
    }

    public static void switchToNewsNorm(String contId, boolean toComment) {
        switchToNewsNorm(contId, null, toComment, false, null);
    }

    /**
     * Every extra is always put, with nulls for absent report object or file path.
     */
    public static void switchToNewsNorm(String contId, ReportObject reportObject, boolean toComment, boolean offline, String filePath) {
        ARouter.getInstance().build("/post/NewsNormActivity")
                .withString("key_cont_id", contId)
                .withParcelable("key_report_object", reportObject)
                .withBoolean("key_to_comment", toComment)
                .withBoolean("key_offline", offline)
                .withString("key_offline_file_path", filePath)
                .navigation();
    }

    public static void switchToNumberMainPageActivity(String userId) {
        ARouter.getInstance().build("/post/MemberMainPageActivity")
                .withString("key_mine_user_id", userId)
                .navigation();
    }

    /**
     * A null or empty URL does nothing. The intent is started from the application context, so
     * FLAG_ACTIVITY_NEW_TASK is required; starting a non-task activity from a non-Activity context
     * throws on Android.
     */
    public static void switchToOutsideWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checks first that at least one activity resolves the URL; startActivity with no
            // handler would throw ActivityNotFoundException, so a toast is shown instead.
            if (PaperApp.appContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).isEmpty()) {
                ToastUtils.showShort(R.string.no_app_store);
            } else
                PaperApp.appContext.startActivity(intent);
        }
    }

    /**
     * Also reached from forward code "16" in both dispatchers.
     */
    public static void switchToPpzxNewsNorm(String contId) {
        ARouter.getInstance()
                .build("/post/ppzxCalendarNews/PpzxCalendarNewsNormActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

    /**
     * Reads the privacy policy URL from cached welcome info; missing welcome info, address info or
     * URL opens nothing. Otherwise the URL is opened in-app with the given title.
     */
    public static void switchToPrivacyPolicy(String title) {
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null) {
            ReqAddressInfo reqAddressInfo = welcomeInfo.getReqAddressInfo();
            if (reqAddressInfo != null && !TextUtils.isEmpty(reqAddressInfo.getPrivacyPolicyUrl())) {
                AdInfo adInfo = new AdInfo();
                adInfo.setClick(reqAddressInfo.getPrivacyPolicyUrl());
                switchToInsideWebTitle(adInfo, title);
            }
        }
    }

    public static void switchToRegister() {
        ARouter.getInstance().build("/ui/register/RegisterActivity")
                .navigation();
    }

    public static void switchToReplyCommentActivity(String contId) {
        ARouter.getInstance().build("/ui/ReplyCommentActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

    public static void switchToReplyQuestionActivity(String desc, String userId) {
        ARouter.getInstance().build("/ui/ReplyQuestionActivity")
                .withString("key_reply_question_desc", desc)
                .withString("key_mine_user_id", userId)
                .navigation();
    }

    /**
     * The two-argument form leaves key_search_type unset; the three-argument form below puts
     * needRefresh there.
     */
    public static void switchToSearchActivity(String defaultKey, String prefix) {
        ARouter.getInstance().build("/home/search/SearchFragment")
                .withString("key_search_default_key", defaultKey)
                .withString("key_search_default_prefix", prefix)
                .navigation();
    }

    public static void switchToSearchActivity(String defaultKey, String prefix, boolean needRefresh) {
        ARouter.getInstance().build("/home/search/SearchFragment")
                .withString("key_search_default_key", defaultKey)
                .withString("key_search_default_prefix", prefix)
                .withBoolean("key_search_type", needRefresh)
                .navigation();
    }

    /**
     * Node id and node type are both forwarded as strings.
     */
    public static void switchToSectionActivity(String nodeId, String nodeType) {
        ARouter.getInstance().build("/ui/SectionActivity")
                .withString("key_node_id", nodeId)
                .withString("key_node_type", nodeType)
                .navigation();
    }

    public static void switchToSubjectDetail(String contId) {
        ARouter.getInstance().build("/post/SubjectDetailActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

    /**
     * tabType is a string code; switchObject2AllPage passes "1".
     */
    public static void switchToTabNumberMainPageActivity(String userId, String tabType) {
        ARouter.getInstance().build("/post/MemberMainPageActivity")
                .withString("key_mine_user_id", userId)
                .withString("key_mine_tab_type", tabType)
                .navigation();
    }

    /**
     * Opens the upgrade screen only when the cached server version code is a non-empty digit
     * string numerically greater than the installed version code. Example: "105" against an
     * installed 104 opens it, "104" does not, and "1.0.5" fails isDigitsOnly. A digit string
     * beyond int range makes Integer.parseInt throw NumberFormatException.
     */
    public static void switchToUpgradeApp() {
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null) {
            VersionInfo versionInfo = welcomeInfo.getVersionInfo();
            if (versionInfo != null) {
                String versionCode = versionInfo.getVersionCode();
                if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)
                        && Integer.parseInt(versionCode) > AppUtils.getAppVersionCode()) {
                    switchToActiveUpgradeAppActivity(versionInfo);
                }
            }
        }
    }

    public static void switchToUserCollect() {
        ARouter.getInstance().build("/ui/home/CollectManagerActivity")
                .navigation();
    }

    /**
     * Opens the follow manager with no content id; switchToUserFollowActivity opens the same route
     * with one.
     */
    public static void switchToUserFollow() {
        ARouter.getInstance().build("/ui/home/FollowManagerActivity")
                .navigation();
    }

    public static void switchToUserFollowActivity(String contId) {
        ARouter.getInstance().build("/ui/home/FollowManagerActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

    /**
     * The user id goes under key_mine_user_id, the key shared by the member-page routes.
     */
    public static void switchToUserTip(String userId) {
        ARouter.getInstance().build("/ui/UserTipActivity")
                .withString("key_mine_user_id", userId)
                .navigation();
    }

    /**
     * The live overloads delegate to the three-argument form with a null report object and
     * fromComment false unless given.
     */
    public static void switchToVideoLive(String contId) {
        switchToVideoLive(contId, null, false);
    }

    public static void switchToVideoLive(String contId, boolean fromComment) {
        switchToVideoLive(contId, null, fromComment);
    }

    public static void switchToVideoLive(String contId, ReportObject reportObject) {
        switchToVideoLive(contId, reportObject, false);
    }

    /**
     * fromComment goes under key_video_from_comment, the same key the normal video screen uses.
     */
    public static void switchToVideoLive(String contId, ReportObject reportObject, boolean fromComment) {
        ARouter.getInstance().build("/post/VideoLiveActivity")
                .withString("key_cont_id", contId)
                .withParcelable("key_report_object", reportObject)
                .withBoolean("key_video_from_comment", fromComment)
                .navigation();
    }

    /**
     * Defaults to progress 0, no report object, not from comment.
     */
    public static void switchToVideoNorm(String contId) {
        switchToVideoNorm(contId, null, 0, false);
    }

    /**
     * Progress is sent as a long under key_video_progress.
     */
    public static void switchToVideoNorm(String contId, ReportObject reportObject, long videoProgress, boolean fromComment) {
        ARouter.getInstance().build("/post/VideoNormActivity")
                .withString("key_cont_id", contId)
                .withParcelable("key_report_object", reportObject)
                .withLong("key_video_progress", videoProgress)
                .withBoolean("key_video_from_comment", fromComment)
                .navigation();
    }

    public static void switchToVideoNorm(ListContObject listContObject, Activity activity, PPVideoView videoView, String from) {
    }

    /**
     * Passes a null report object with the given progress.
     */
    public static void switchToVideoNorm(String contId, long progress, boolean fromComment) {
        switchToVideoNorm(contId, null, progress, fromComment);
    }

    public static void switchToVideoNorm(String contId, ReportObject reportObject) {
        switchToVideoNorm(contId, reportObject, 0, false);
    }

    /**
     * Bypasses ARouter and starts an explicit Intent without FLAG_ACTIVITY_NEW_TASK, so the
     * context should be an Activity.
     */
    public static void switchToWebBeian(Context context, String link) {
        Intent starter = new Intent(context, WebBeianActivity.class);
        starter.putExtra("KEY_URL", link);
        context.startActivity(starter);
    }

    /**
     * Adds key_mine_supply_id on top of the public answer route's two extras.
     */
    private static void switchToAnswerDialogActivity(String contId, String answerSkipType, String supplyId) {
        ARouter.getInstance().build("/post/AnswerDetailActivity")
                .withString("key_mine_user_id", contId)
                .withString("key_answer_skip_type", answerSkipType)
                .withString("key_mine_supply_id", supplyId)
                .navigation();
    }

    /**
     * Used by switchByLink when needApplyWelcome holds; the flag tells WelcomeActivity to expect
     * key_link_data.
     */
    private static void switchToWelcomeByLink(LinkHelper.LinkData linkData) {
        ARouter.getInstance().build("/splash/WelcomeActivity")
                .withBoolean("key_link_handle", true)
                .withParcelable("key_link_data", linkData)
                .navigation();
    }

    /**
     * Push counterpart of switchToWelcomeByLink, with key_push_handle and key_push_data.
     */
    private static void switchToWelcomeByPush(PushHelper.PushData pushData) {
        ARouter.getInstance().build("/splash/WelcomeActivity")
                .withBoolean("key_push_handle", true)
                .withParcelable("key_push_data", pushData)
                .navigation();
    }

    /**
     * Sends only the show flag, with no link or push payload.
     */
    public static void switchToWelcomeByShow() {
        ARouter.getInstance().build("/splash/WelcomeActivity")
                .withBoolean("key_show_handle", true)
                .navigation();
    }

    /**
     * Also reached from forward code "15" in both dispatchers.
     */
    public static void switchToZxqzdNewsNorm(String contId) {
        ARouter.getInstance()
                .build("/post/zxqzdCalendarNews/ZxqzdCalendarNewsNormActivity")
                .withString("key_cont_id", contId)
                .navigation();
    }

}

/*
 * Builds share titles from string resources. Parts are joined with underscores and usually end
 * with the app name from the skin library's resources. The default title comes from the cached
 * welcome config when it holds a non-empty share title, and from the slogan resource otherwise.
 * getShareTitleOrDefault and getShareSlogan both use that fallback.
 */
package app.share;

import android.text.TextUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ConfigInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;

import com.blankj.utilcode.util.EmptyUtils;

/**
 * 分享标题构建。
 */
public class ShareTexts {

    /** 提问标题 */
    public static String buildAskTitle(String name) {
        // For a name "X", the result is the ask label, then "_X_", then the app name.
        return PaperApp.appContext.getResources().getString(R.string.collect_askanswer)
                + "_" + name + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }

    /** 追加应用名后缀 */
    public static String appendAppName(String title) {
        return title + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }

    /** 获取默认分享标题 */
    public static String getDefaultShareTitle() {
        // The welcome info, its config or the share title may each be null or empty. Any such step
        // falls through to the slogan.
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null) {
            ConfigInfo configInfo = welcomeInfo.getConfig();
            if (configInfo != null) {
                String shareTitle = configInfo.getShareTitle();
                if (!TextUtils.isEmpty(shareTitle)) {
                    return shareTitle;
                }
            }
        }
        return PaperApp.appContext.getResources().getString(R.string.solbevia_slogan);
    }

    /** 获取分享标题，若传入为空则使用默认值 */
    public static String getShareTitleOrDefault(String name) {
        // A null or empty name gives the default title; any other name is returned unchanged.
        return EmptyUtils.isEmpty(name)?getDefaultShareTitle():name;
    }

    /** 标题追加应用名 */
    public static String buildTitleWithAppName(String title) {
        // A null or empty title yields just the app name, so the result never starts with an
        // underscore.
        if (EmptyUtils.isNotEmpty(title)) {
            return title + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
        }
        return PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }

    /** 获取分享标语 */
    public static String getShareSlogan() {
        return getDefaultShareTitle();
    }

    /** 知识分享标题 */
    public static String getKnowledgeTitle() {
        // Joins three resources with underscores: the knowledge label, the bottom-bar label and
        // the app name.
        return PaperApp.appContext.getResources().getString(R.string.solbevia_knowlege)
                + "_" + PaperApp.appContext.getResources().getString(R.string.bottom_bar_entry)
                + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }

    /** 底部栏标题 */
    public static String getBottomBarTitle(String name) {
        // The name goes between the bottom-bar label and the app name, for example
        // label_X_appname.
        return PaperApp.appContext.getResources().getString(R.string.bottom_bar_entry)
                + "_" + name + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }

    /** 专题标题 */
    public static String getSpecialTopicTitle(String name) {
        // Used by InfoShare for every channel except Weibo.
        return PaperApp.appContext.getResources().getString(R.string.special_topic)
                + "_" + name + "_" + PaperApp.appContext.getResources().getString(skin.support.R.string.app_name);
    }
}

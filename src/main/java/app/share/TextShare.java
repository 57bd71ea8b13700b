/*
 * Shares a bare URL string, which is the provider's data and serves as the link for every target.
 * The title is a fixed text unless a non-empty one is passed, and the summary is a single space.
 * The picture is looked up in the welcome configuration by channel tag. onShown adjusts the
 * offered options, and the system-share step runs only the superclass code.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.HomeRightTopBody;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;

import java.util.ArrayList;

import app.util.SafeParser;

/**
 * 纯文字（网址）的分享
 */
public class TextShare extends CommonShareProvider<String> {

    String shareTitle = "联合时报电子报";
    String shareSummary = " ";
    String sharePicUrl = "";

    public TextShare(String title, Context context, String url, String channelTag, ResultCallback shareCallback) {
        super(context, url, shareCallback);
        if (!TextUtils.isEmpty(title)) {
            this.shareTitle = title;
        }

        final WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null && welcomeInfo.getRightTopCornerConfig() != null) {
            final ArrayList<HomeRightTopBody> rightTopCornerConfig = welcomeInfo.getRightTopCornerConfig();
            // Channel tags count from 1: tag "3" gives index 2 and needs at least three entries. A
            // parsed 0 gives -1 and leaves the picture empty.
            final int index = SafeParser.parseIntOrZero(channelTag) - 1;
            if (rightTopCornerConfig != null && index >= 0 && rightTopCornerConfig.size() > index) {
                sharePicUrl = rightTopCornerConfig.get(index).getSharePic();
            }
        }
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(shareTitle, shareSummary, sharePicUrl, data);
    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        // Title and URL are joined directly, then a space and the video share text follow.
        final String text = shareTitle
                + data
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, sharePicUrl);
    }

    @Override
    public void reportEvent110(Context context) {
        // No system text share call is made here.
        super.reportEvent110(context);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareWechatLinkFromUrl(shareTitle, shareSummary, sharePicUrl,
                data, 4);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(shareTitle, shareSummary, sharePicUrl, data);
    }

    @Override
    protected void onShown() {
        // Adds QR, system and Weibo options first, then calls setShareOptions with COPY, in that
        // order.
        addShareOptions(ShareOption.QR, ShareOption.SYSTEM, ShareOption.WEIBO);
        setShareOptions(ShareOption.COPY);
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.shareWechatMomentsLinkFromUrl(shareTitle, sharePicUrl, data, 4);
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        share.copyToClipboard(context, data);
    }
}

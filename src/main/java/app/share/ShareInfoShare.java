/*
 * Shares a ShareInfo target by target as NewsShare does, but does not override closeDialog, so no
 * IntValue event is posted on close. Each reportEvent override runs the superclass step before its
 * share call, and titles pass unformatted except on Weibo.
 */
package app.share;

import android.content.Context;

import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;

/**
 * 新闻分享
 */
public class ShareInfoShare extends CommonShareProvider<ShareInfo> {

    public ShareInfoShare(Context context, ShareInfo shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(data.getTitle(), textOrDefault(data.getShareSummary()), data.getSharePic(), data.getShareUrl());
    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        // share_news_weibo_title wraps the title, then the URL, a space and the video share text
        // are appended.
        final String text = getFormattedString(R.string.share_news_weibo_title, data.getTitle())
                + data.getShareUrl()
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, data.getSharePic());
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // No separator between the summary and the URL.
        final String text = getString(R.string.share_video_note)
                + textOrDefault(data.getShareSummary())
                + data.getShareUrl();

        share.shareTextIntent(context, data.getTitle(), text);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareWechatLinkFromUrl(data.getTitle(), textOrDefault(data.getShareSummary()), data.getSharePic(),
                data.getShareUrl(), 4);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(data.getTitle(), textOrDefault(data.getShareSummary()), data.getSharePic(), data.getShareUrl());
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        // Moments receives title, picture, URL and 4, without the summary.
        share.shareWechatMomentsLinkFromUrl(data.getTitle(), data.getSharePic(), data.getShareUrl(), 4);
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        share.copyToClipboard(context, data.getShareUrl());
    }
}

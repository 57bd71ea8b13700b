/*
 * Shares a ShareInfo using its title unchanged, its share summary through textOrDefault, and its
 * picture and URL. Each reportEvent override runs the superclass step and then one share call.
 * Closing the dialog also posts IntValue(5) on the default EventBus.
 */
package app.share;

import android.content.Context;

import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻分享
 */
public class NewsShare extends CommonShareProvider<ShareInfo> {

    public NewsShare(Context context, ShareInfo shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(data.getTitle(), textOrDefault(data.getShareSummary()), data.getSharePic(), data.getShareUrl());
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // Posted after the superclass close step.
        EventBus.getDefault().post(new IntValue(5));
    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        // Only the Weibo text formats the title, using share_news_weibo_title, then appends the
        // URL, a space and the video share text.
        final String text = getFormattedString(R.string.share_news_weibo_title, data.getTitle())
                + data.getShareUrl()
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, data.getSharePic());
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // Note, summary and URL are joined with no separator.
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
        // The moments call has no summary argument.
        share.shareWechatMomentsLinkFromUrl(data.getTitle(), data.getSharePic(), data.getShareUrl(), 4);
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        share.copyToClipboard(context, data.getShareUrl());
    }
}

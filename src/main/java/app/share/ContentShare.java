/*
 * Shares a ContentObject using its name, picture and share URL, with summaries taken from
 * getSummary rather than getShareSummary. Each reportEvent override runs the superclass step and
 * then one share call. Titles are formatted through share_common_title on every target except
 * Weibo. Closing the dialog also posts IntValue(5) on the default EventBus.
 */
package app.share;

import android.content.Context;

import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;

public class ContentShare extends CommonShareProvider<ContentObject> {

    public ContentShare(Context context, ContentObject shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(getFormattedString(R.string.share_common_title, data.getName()),
                textOrDefault(data.getSummary()),
                data.getSharePic(),
                data.getShareUrl()
        );
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        EventBus.getDefault().post(new IntValue(5));
    }

    @Override
    public void reportEvent102() {
        super.reportEvent102();
        // The Weibo text applies share_news_weibo_title to the raw name, then appends the URL, a
        // space and the helper's video share text.
        final String text = getFormattedString(R.string.share_news_weibo_title, data.getName())
                + data.getShareUrl()
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, data.getSharePic());
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // No separator is inserted between the summary and the URL.
        final String text = getString(R.string.share_video_note)
                + textOrDefault(data.getSummary())
                + data.getShareUrl();

        share.shareTextIntent(context, getFormattedString(R.string.share_common_title, data.getName()), text);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        // The last argument is fixed at 4 whatever videos the content holds.
        share.shareWechatLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
                textOrDefault(data.getSummary()),
                data.getSharePic(),
                data.getShareUrl(),
                4
        );
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
                textOrDefault(data.getSummary()),
                data.getSharePic(),
                data.getShareUrl()
        );
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        share.shareWechatMomentsLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
                data.getSharePic(),
                data.getShareUrl(),
                4
        );
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        share.copyToClipboard(context, data.getShareUrl());
    }
}

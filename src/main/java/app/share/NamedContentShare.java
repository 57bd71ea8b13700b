/*
 * Shares a ContentObject with its name wrapped in share_common_title and its share summary passed
 * through textOrDefault. Each reportEvent override runs the superclass step and then one share
 * call. Closing the dialog also posts IntValue(5) on the default EventBus. The WeChat and moments
 * calls choose their last argument from the video list and the hide-video flag.
 */
package app.share;

import android.content.Context;

import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.util.ConfigChecks;

import org.greenrobot.eventbus.EventBus;

/**
 * Like VideoContentShare, except that titles use share_common_title and the system share title
 * comes from ShareTexts.appendAppName.
 */
public class NamedContentShare extends CommonShareProvider<ContentObject> {

    public NamedContentShare(Context context, ContentObject shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(getFormattedString(R.string.share_common_title, data.getName()),
                textOrDefault(data.getShareSummary()),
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
        // The name is formatted twice: share_common_title first, then share_news_weibo_title
        // around that result. The URL, a space and the video share text follow.
        final String text = getFormattedString(R.string.share_news_weibo_title,
                getFormattedString(R.string.share_common_title, data.getName()))
                + data.getShareUrl()
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, data.getSharePic());
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // Summary and URL are joined with no separator.
        final String text = getString(R.string.share_video_note)
                + textOrDefault(data.getShareSummary())
                + data.getShareUrl();

        share.shareTextIntent(context, ShareTexts.appendAppName(data.getName()), text);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        // The last argument is 6 when getVideos() is non-null, has at least one entry and
        // isFlagOneS(getHideVideoFlag()) is false; otherwise it is 4. E.g. two videos and a false
        // flag check give 6, while a null list short-circuits to 4 before size() is called.
        share.shareWechatLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
                textOrDefault(data.getShareSummary()),
                data.getSharePic(),
                data.getShareUrl(),
                data.getVideos() != null
                        && data.getVideos().size() > 0
                        && !ConfigChecks.isFlagOneS(data.getHideVideoFlag()) ? 6 : 4
        );
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
        textOrDefault(data.getShareSummary()),
                data.getSharePic(),
                data.getShareUrl()
        );
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        // Uses the same 6-or-4 rule as the WeChat call above.
        share.shareWechatMomentsLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getName()),
                data.getSharePic(),
                data.getShareUrl(),
                data.getVideos() != null
                        && data.getVideos().size() > 0
                        && !ConfigChecks.isFlagOneS(data.getHideVideoFlag()) ? 6 : 4
        );
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        // Copies the plain share URL.
        share.copyToClipboard(context, data.getShareUrl());
    }
}

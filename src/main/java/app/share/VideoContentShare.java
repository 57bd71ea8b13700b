/*
 * Shares a ContentObject using its share summary through textOrDefault, its picture and its share
 * URL on every target. Each reportEvent override runs the superclass step and then one share call.
 * Closing the dialog also posts IntValue(5) on the default EventBus. WeChat and moments both
 * choose their last argument by the video-list rule.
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
 * Titles come from ShareTexts.getBottomBarTitle for every target except Weibo, which formats
 * the raw name with share_news_weibo_title.
 */
public class VideoContentShare extends CommonShareProvider<ContentObject> {

    public VideoContentShare(Context context, ContentObject shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(ShareTexts.getBottomBarTitle(data.getName()), textOrDefault(data.getShareSummary()),
                data.getSharePic(),
                data.getShareUrl());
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
        // The Weibo text is the formatted name, then the URL, a space and the video share text,
        // sent with the picture.
        final String text = getFormattedString(R.string.share_news_weibo_title, data.getName())
                + data.getShareUrl()
                + ' '
                + share.getVideoShareText();
        share.shareWeiboImageFromUrl(text, data.getSharePic());
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // Note, summary and URL are joined with no separator, and the system share title is the
        // bottom-bar title.
        final String text = getString(R.string.share_video_note)
                + textOrDefault(data.getShareSummary())
                + data.getShareUrl();

        share.shareTextIntent(context, ShareTexts.getBottomBarTitle(data.getName()), text);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();

        // The last argument is 6 only when the video list is non-null and non-empty and
        // ConfigChecks.isFlagOneS(getHideVideoFlag()) is false. A null or empty list, or a set flag,
        // gives 4.
        share.shareWechatLinkFromUrl(
                ShareTexts.getBottomBarTitle(data.getName()),
                textOrDefault(data.getShareSummary()),
                data.getSharePic(),
                data.getShareUrl(),
                data.getVideos() != null
                        && data.getVideos().size() > 0
                        && !ConfigChecks.isFlagOneS(data.getHideVideoFlag())
                        ? 6 : 4
        );
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        // Qzone takes the same title, summary, picture and URL as QQ.
        share.shareQzoneLinkFromUrl(ShareTexts.getBottomBarTitle(data.getName()), textOrDefault(data.getShareSummary()),
                data.getSharePic(),
                data.getShareUrl());
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        // Same 6-or-4 choice as the WeChat call: one video with isFlagOneS false gives 6, and an
        // empty list gives 4.
        share.shareWechatMomentsLinkFromUrl(
                ShareTexts.getBottomBarTitle(data.getName()),
                data.getSharePic(),
                data.getShareUrl(),
                data.getVideos() != null
                        && data.getVideos().size() > 0
                        && !ConfigChecks.isFlagOneS(data.getHideVideoFlag())
                        ? 6 : 4
        );
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        // Copies only the share URL, without title or summary.
        share.copyToClipboard(context, data.getShareUrl());
    }
}

/*
 * Shares an AdInfo by pairing each reportEvent override with one share call, made after the
 * superclass step. Titles go through share_common_title, summaries through textOrDefault, and the
 * image and link come from the ad's share fields. Closing the dialog also posts IntValue(5) on the
 * default EventBus.
 */
package app.share;

import android.content.Context;

import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告分享
 */
public class AdShare extends CommonShareProvider<AdInfo> {

    public AdShare(Context context, AdInfo shareInfo, ResultCallback shareCallback) {
        super(context, shareInfo, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        share.shareQqLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getShareTitle()),
        textOrDefault(data.getShareSummary()),
                data.getShareImgUrl(),
                data.getShareClkUrl()
        );
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        EventBus.getDefault().post(new IntValue(5));
    }

    /**
     * Only the superclass step runs; no Weibo share call is made for ads.
     */
    @Override
    public void reportEvent102() {
        super.reportEvent102();
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // Text is the note, a newline, the summary, then the link, with nothing between the
        // summary and the link.
        String desc = getString(R.string.share_video_note)
                + '\n'
                + textOrDefault(data.getShareSummary())
                + data.getShareClkUrl();

        share.shareTextIntent(context, data.getShareTitle(), desc);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareWechatLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getShareTitle()),
                textOrDefault(data.getShareSummary()),
                data.getShareImgUrl(),
                data.getShareClkUrl(),
                4
        );
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getShareTitle()),
        textOrDefault(data.getShareSummary()),
                data.getShareImgUrl(),
                data.getShareClkUrl()
        );
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        // The moments call takes no summary, only title, image, link and 4.
        share.shareWechatMomentsLinkFromUrl(
                getFormattedString(R.string.share_common_title, data.getShareTitle()),
                data.getShareImgUrl(),
                data.getShareClkUrl(),
                4
        );
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        // Copies only the click URL.
        share.copyToClipboard(context, data.getShareClkUrl());
    }
}

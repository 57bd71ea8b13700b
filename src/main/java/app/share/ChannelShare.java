/*
 * Shares a ChannelContList using ShareTexts for the title and slogan, and the picture and URL from
 * its knowledge share info. Each reportEvent override runs the superclass step and then one share
 * call, except reportEvent102, which does nothing. closeDialog skips the superclass step and opens
 * a ChannelQrShareTask for the same data instead.
 */
package app.share;

import android.content.Context;

import share.ChannelQrShareTask;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;

public class ChannelShare extends CommonShareProvider<ChannelContList> {

    public ChannelShare(Context context, ChannelContList channelContList, ResultCallback shareCallback) {
        super(context, channelContList, shareCallback);
    }

    @Override
    public void reportEvent104() {
        super.reportEvent104();
        // getKnowledgeShareInfo() is read on every call and must not be null, or the share throws.
        share.shareQqLinkFromUrl(
                ShareTexts.getKnowledgeTitle(),
                ShareTexts.getShareSlogan(),
                data.getKnowledgeShareInfo().getSharePic(),
                data.getKnowledgeShareInfo().getShareUrl()
        );
    }

    @Override
    public void reportEvent102() {
    }

    @Override
    public void closeDialog() {
        // The task's result goes to handleResult, which is empty, so the result is discarded.
        new ChannelQrShareTask(context, data, result -> {
            handleResult(result);
        }).show(context);
    }

    @Override
    public void reportEvent110(Context context) {
        super.reportEvent110(context);

        // Note, slogan and URL are joined with no newline or space between them.
        final String text = getString(R.string.share_video_note)
                + textOrDefault(ShareTexts.getShareSlogan())
                + data.getKnowledgeShareInfo().getShareUrl();

        share.shareTextIntent(context, ShareTexts.getKnowledgeTitle(), text);
    }

    @Override
    public void reportEvent100() {
        super.reportEvent100();
        share.shareWechatLinkFromUrl(ShareTexts.getKnowledgeTitle(), ShareTexts.getShareSlogan(), data.getKnowledgeShareInfo().getSharePic(),
                data.getKnowledgeShareInfo().getShareUrl(), 4);
    }

    @Override
    public void reportEvent103() {
        super.reportEvent103();
        share.shareQzoneLinkFromUrl(
                ShareTexts.getKnowledgeTitle(),
                ShareTexts.getShareSlogan(),
                data.getKnowledgeShareInfo().getSharePic(),
                data.getKnowledgeShareInfo().getShareUrl()
        );
    }

    @Override
    public void reportEvent101() {
        super.reportEvent101();
        // Unlike the other targets, no slogan is passed here.
        share.shareWechatMomentsLinkFromUrl(
                ShareTexts.getKnowledgeTitle(),
                data.getKnowledgeShareInfo().getSharePic(),
                data.getKnowledgeShareInfo().getShareUrl(),
                4
        );
    }

    @Override
    public void reportEvent111(Context context) {
        super.reportEvent111(context);
        share.copyToClipboard(context, data.getKnowledgeShareInfo().getShareUrl());
    }

    private static void handleResult(String result) {
    }
}

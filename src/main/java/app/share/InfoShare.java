/*
 * Fills the common share dialog for a ShareInfo topic. Each channel handler builds its title with
 * ShareTexts.getSpecialTopicTitle, uses the description through textOrDefault as the summary, and
 * sends the picture and URL to the share helper. Unlike the content and live-room shares, both
 * WeChat calls always pass 4 as the last argument.
 */
package app.share;

import android.content.Context;

import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;

public class InfoShare extends CommonShareProvider<ShareInfo> {

  public InfoShare(Context context, ShareInfo data, ResultCallback callBack) {
    super(context, data, callBack);
  }

  @Override
  protected void onShown() {
    // Adds the QR option when the dialog is shown.
    addShareOptions(ShareOption.QR);
  }

  @Override
  public void reportEvent100() {
    // Every handler calls super first, then hands off to share.
    super.reportEvent100();
    share.shareWechatLinkFromUrl(
            ShareTexts.getSpecialTopicTitle(data.getName()),
            textOrDefault(data.getDesc()),
            data.getSharePic(),
            data.getShareUrl(),
        4
    );
  }

  @Override
  public void reportEvent101() {
    super.reportEvent101();
    share.shareWechatMomentsLinkFromUrl(ShareTexts.getSpecialTopicTitle(data.getName()), data.getSharePic(), data.getShareUrl(), 4);
  }

  @Override
  public void reportEvent102() {
    super.reportEvent102();
    // Weibo uses its own subject resource rather than the topic title, followed by the URL, a
    // space and the video share text.
    String shareTitle = getFormattedString(R.string.share_subject_weibo_title,
            data.getName()) + data.getShareUrl() + " " + share.getVideoShareText();
    share.shareWeiboImageFromUrl(shareTitle, data.getSharePic());
  }

  @Override
  public void reportEvent103() {
    super.reportEvent103();
    share.shareQzoneLinkFromUrl(ShareTexts.getSpecialTopicTitle(data.getName()), textOrDefault(data.getDesc()), data.getSharePic(), data.getShareUrl());
  }

  @Override
  public void reportEvent104() {
    super.reportEvent104();
    share.shareQqLinkFromUrl(ShareTexts.getSpecialTopicTitle(data.getName()), textOrDefault(data.getDesc()), data.getSharePic(), data.getShareUrl());
  }

  @Override
  public void reportEvent110(Context context) {
    super.reportEvent110(context);
    // The body joins the note, the description and the URL, and the topic title becomes the
    // subject.
    String shareTitle = getString(R.string.share_video_note)
            + textOrDefault(data.getDesc()) + data.getShareUrl();
    share.shareTextIntent(context, ShareTexts.getSpecialTopicTitle(data.getName()), shareTitle);
  }

  @Override
  public void reportEvent111(Context context) {
    super.reportEvent111(context);
    // Copies only the URL.
    share.copyToClipboard(context, data.getShareUrl());
  }
}

/*
 * Builds the share payloads for a ContentObject shown in the common share dialog. Each reportEvent
 * override runs the base handler first, then takes title, summary, picture and URL from the bound
 * data and passes them to the matching share call. Titles wrap the content name in a formatted
 * string resource, and textOrDefault fills an empty summary. Closing the dialog also posts an
 * IntValue event on the default EventBus.
 */
package app.share;

import android.content.Context;

import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.util.ConfigChecks;

import org.greenrobot.eventbus.EventBus;

public class ContentShare2 extends CommonShareProvider<ContentObject> {

  public ContentShare2(Context context, ContentObject data, ResultCallback callBack) {
    super(context, data, callBack);
  }

  @Override
  public void closeDialog() {
    super.closeDialog();
    // Posted after the base close has run.
    EventBus.getDefault().post(new IntValue(5));
  }

  @Override
  public void reportEvent100() {
    super.reportEvent100();
    // The last argument is 6 only when the video list is non-null and non-empty and the hide-video
    // flag check is false. A null or empty list, or a set flag, gives 4, so two videos with the
    // flag set still yield 4.
    share.shareWechatLinkFromUrl(
            getFormattedString(R.string.share_common_title, data.getName()),
            textOrDefault(data.getShareSummary()),
            data.getSharePic(),
            data.getShareUrl(),
            data.getVideos() != null && data.getVideos().size() > 0 && !ConfigChecks.isFlagOneS(data.getHideVideoFlag())
                    ? 6
                    : 4
    );
  }

  @Override
  public void reportEvent101() {
    super.reportEvent101();
    // Moments takes no summary, but the last argument is chosen by the same 6-or-4 test as the
    // chat share.
    share.shareWechatMomentsLinkFromUrl(
            getFormattedString(R.string.share_common_title, data.getName()),
            data.getSharePic(),
            data.getShareUrl(),
        data.getVideos() != null && data.getVideos().size() > 0 && !ConfigChecks.isFlagOneS(data.getHideVideoFlag())
            ? 6
            : 4
    );
  }

  @Override
  public void reportEvent102() {
    super.reportEvent102();
    // Weibo gets a single text, the formatted title with the URL appended directly, then a space
    // and the video share text, sent with the picture.
    String shareTitle = getFormattedString(R.string.share_video_weibo_title,
            data.getName()) + data.getShareUrl() + " " + share.getVideoShareText();
    share.shareWeiboImageFromUrl(shareTitle, data.getSharePic());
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
  public void reportEvent104() {
    super.reportEvent104();
    share.shareQqLinkFromUrl(
            getFormattedString(R.string.share_common_title, data.getName()),
            textOrDefault(data.getShareSummary()),
            data.getSharePic(),
            data.getShareUrl()
    );
  }

  @Override
  public void reportEvent110(Context context) {
    super.reportEvent110(context);
    // The body is the note, a space, the summary or its default, then the URL; the formatted title
    // is passed separately as the subject.
    String shareTitle = PaperApp.appContext.getString(R.string.share_video_note)
        + " "
        + textOrDefault(data.getShareSummary()) + data.getShareUrl();
    share.shareTextIntent(context, getFormattedString(R.string.share_common_title, data.getName()), shareTitle);
  }

  @Override
  public void reportEvent111(Context context) {
    super.reportEvent111(context);
    // Copies only the URL, with no title or summary.
    share.copyToClipboard(context, data.getShareUrl());
  }
}

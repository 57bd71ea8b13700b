/*
 * Fills the common share dialog for a live room. Handlers wrap the room name in the live-title
 * resource, use the room description as the summary, and pass the picture and URL to the matching
 * share call. Closing the dialog logs analytics event "190" with a fixed label and then posts
 * IntValue(5) on the default EventBus. When the dialog is shown, its options are set to QR.
 */
package app.share;

import android.content.Context;

import app.analytics.AnalyticsHelper;
import app.event.IntValue;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.LivingRoomInfo;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.util.ConfigChecks;

import org.greenrobot.eventbus.EventBus;

public class LivingRoomShare extends CommonShareProvider<LivingRoomInfo> {

  public LivingRoomShare(Context context, LivingRoomInfo data, ResultCallback callBack) {
    super(context, data, callBack);
  }

  @Override
  public void closeDialog() {
    super.closeDialog();
    // Logged after the base close and before the bus event.
    AnalyticsHelper.logEventWithValue("190", "视频直播");
    EventBus.getDefault().post(new IntValue(5));
  }

  @Override
  protected void onShown() {
    setShareOptions(ShareOption.QR);
  }

  @Override
  public void reportEvent100() {
    super.reportEvent100();
    // Only the hide-video flag picks the last argument here. A set flag gives 4, otherwise 6, and
    // unlike the content share there is no check of the video list.
    share.shareWechatLinkFromUrl(
            getFormattedString(R.string.share_video_live_title, data.getName()),
            textOrDefault(data.getVideoLivingRoomDes()),
            data.getSharePic(),
            data.getShareUrl(),
            ConfigChecks.isFlagOneS(data.getHideVideoFlag())
                    ? 4
                    : 6
    );
  }

  @Override
  public void reportEvent101() {
    super.reportEvent101();
    // Moments takes no summary, but the last argument follows the same flag-only rule.
    share.shareWechatMomentsLinkFromUrl(
            getFormattedString(R.string.share_video_live_title, data.getName()),
            data.getSharePic(),
            data.getShareUrl(),
        ConfigChecks.isFlagOneS(data.getHideVideoFlag())
            ? 4
            : 6
    );
  }

  @Override
  public void reportEvent102() {
    super.reportEvent102();
    // Weibo reuses the live title instead of a separate Weibo resource, then adds the URL, a space
    // and the video share text.
    String shareTitle = getFormattedString(R.string.share_video_live_title,
            data.getName()) + data.getShareUrl() + " " + share.getVideoShareText();
    share.shareWeiboImageFromUrl(shareTitle, data.getSharePic());
  }

  @Override
  public void reportEvent103() {
    super.reportEvent103();
    share.shareQzoneLinkFromUrl(
            getFormattedString(R.string.share_video_live_title, data.getName()),
            textOrDefault(data.getVideoLivingRoomDes()),
            data.getSharePic(),
            data.getShareUrl()
    );
  }

  @Override
  public void reportEvent104() {
    super.reportEvent104();
    share.shareQqLinkFromUrl(
            getFormattedString(R.string.share_video_live_title, data.getName()),
            textOrDefault(data.getVideoLivingRoomDes()),
            data.getSharePic(),
            data.getShareUrl()
    );
  }

  @Override
  public void reportEvent110(Context context) {
    super.reportEvent110(context);
    // The body is the note, a space, the description, a space, then the URL. The plain room name,
    // not the formatted title, is the subject.
    String shareTitle = getString(R.string.share_video_note) + " "
            + textOrDefault(data.getVideoLivingRoomDes()) + " " + data.getShareUrl();
    share.shareTextIntent(context, data.getName(), shareTitle);
  }

  @Override
  public void reportEvent111(Context context) {
    super.reportEvent111(context);
    share.copyToClipboard(context, data.getShareUrl());
  }
}

/*
 * Binds eleven views of the video item to VideoViewHolder: the two dividers, the PPVideoView
 * player, three images, three texts, a comment count and a PostPraiseView. No click listeners are
 * set here, so unbind() only nulls the target reference and those eleven fields.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.bratetia.player.video.PPVideoView;

public class VideoViewHolder_ViewBinding implements Unbinder {
  private VideoViewHolder target;

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    this.target = target;

    // The dividers are stored as plain Views without a type check, so any view class at these ids
    // is accepted.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // The view at this id must be a PPVideoView, or the binding throws while it is being built.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.item_video_iv_video, "field 'videoPlayer'", PPVideoView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.item_video_user, "field 'ivUser'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.item_video_iv_pic, "field 'ivVideo'", ImageView.class);
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.item_video_iv_display, "field 'ivDisplay'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_video_tv_time, "field 'tvTime'", TextView.class);
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.item_video_tv_title, "field 'tvVideoContent'", TextView.class);
    // These two ids use the item_newsinfo prefix, so the video item layout must also contain views
    // with exactly these ids.
    target.txtTopSet = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTopSet'", TextView.class);
    target.txtCommentNum = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_comment_num, "field 'txtCommentNum'", TextView.class);
    // Must be a PostPraiseView, the same type check as the other typed fields.
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
  }

  @Override
  public void unbind() {
    VideoViewHolder target = this.target;
    // A second unbind() throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.dividerTop = null;
      target.dividerBottom = null;
      target.videoPlayer = null;
      target.ivUser = null;
      target.ivVideo = null;
      target.ivDisplay = null;
      target.tvTime = null;
      target.tvVideoContent = null;
      target.txtTopSet = null;
      target.txtCommentNum = null;
      target.mPostPraise = null;
  }
}

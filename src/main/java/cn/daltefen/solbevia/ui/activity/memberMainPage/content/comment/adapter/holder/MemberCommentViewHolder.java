/*
 * Fills one comment row and turns its taps into navigation or a reply event. The constructor finds
 * the views and attaches the click listeners once. bindData stores the row's ListContObject in
 * contObject and fills the views. The click handlers read contObject, so they rely on bindData
 * having run. The user photo opens the commenter's member page, the comment area opens the
 * commented object, and the reply button posts a CommentHolder on EventBus.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.event.CommentHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import image.ImageLoader2;

import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;

public class MemberCommentViewHolder extends RecyclerView.ViewHolder {

  protected View commentLayout;

  public View divider;

  /** 互动点 */
  public ImageView pointIcon;

  /** 用户头像 */
  public ImageView userPhoto;
  /** 用户名 */
  public TextView userName;

  /** 回复时间 */
  public TextView timeText;
  /** 回复 */
  public TextView replyText;
  /** 回复内容 */
  public ExpandTextView contentText;

  /** 文章名称 */
  public TextView questionText;


  private ListContObject contObject;

  public MemberCommentViewHolder(View itemView) {
    super(itemView);
    bindView(itemView);
  }

  public void bindView(View itemView) {
    pointIcon = itemView.findViewById(R.id.iv_point);
    questionText = itemView.findViewById(R.id.tv_question);
    userPhoto = itemView.findViewById(R.id.iv_user_photo);
    userName = itemView.findViewById(R.id.tv_user_name);
    TextView askLabel = itemView.findViewById(R.id.tv_content);
    TextView tvZk = itemView.findViewById(R.id.tv_zk);
    timeText = itemView.findViewById(R.id.tv_time);
    divider = itemView.findViewById(R.id.one_line);
    ImageView commentIcon = itemView.findViewById(R.id.iv_comment);
    replyText = itemView.findViewById(R.id.tv_reply);
    contentText = itemView.findViewById(R.id.user_answer_content);

    commentLayout = itemView.findViewById(R.id.ll_comment);
    commentLayout.setOnClickListener(this::onCommentClick);

    userPhoto.setOnClickListener(this::onUserPhotoClick);
    replyText.setOnClickListener(this::onReplyClick);
  }

  public void bindData(ListContObject data, FragmentActivity activity) {
    contObject = data;
    divider.setVisibility(View.INVISIBLE);
    pointIcon.setVisibility(View.INVISIBLE);
    questionText.setText(StringUtils.isNull(data.getName()));
    timeText.setText(StringUtils.isNull(data.getComment().getPubTime()));
    // The text width is the screen width less 40dp; on a 1080px screen at density 3 that is 1080 -
    // 120 = 960 px.
    int maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f);

    contentText.initWidth(maxWidth);
    contentText.setMaxLines(1);
    contentText.setCloseText(StringUtils.isNull(data.getComment().getContent()));

    userName.setText(StringUtils.isNull(data.getComment().getUserInfo().getSname()));
    ImageOptions options = ImageLoader2.headOptions();
    ImageLoader2.getInstance()
        .loadUrlWithOptions(data.getComment().getUserInfo().getPic(), userPhoto, options);

    // Both branches set visibility because a recycled holder keeps the previous row's state. The
    // reply button shows only when ConfigChecks.isLoggedInUser rejects the comment's author.
    if (ConfigChecks.isLoggedInUser(data.getComment().getUserInfo())) {
      replyText.setVisibility(View.GONE);
    }else{
      replyText.setVisibility(View.VISIBLE);
    }
  }

  public void onUserPhotoClick(View v){
    onUserClick(v);
  }

  public void onUserClick(View v) {
    // Routes by the comment author's user id, taken from contObject.
    RouterUtils.switchToMemberMainPage(contObject.getComment().getUserInfo().getUserId());
  }

  /**
   * 跳转详情
   */
  public void onCommentClick(View v){
    RouterUtils.switchObject2AllPage(contObject);
  }

  /**
   * 发表评论回复
   */
  public void onReplyClick(View v){
    postReply(v);
  }

  /**
   * 发表评论回复
   */
  public void postReply(View v){
    // The comment receives the item's contId before posting, so subscribers to the CommentHolder
    // event get the target id inside the comment.
    contObject.getComment().setContId(contObject.getContId());
    EventBus.getDefault().post(new CommentHolder(contObject.getComment()));
  }
}

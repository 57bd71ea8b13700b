/*
 * Shows one comment on an item: the item's name as the question, the comment's time and text, its
 * author's name and photo, and a dot driven by the item's status. bindData stores the item, and
 * the three tap handlers read it, so bindData must run before any tap. A tap on the comment area
 * opens the item, a tap on the photo opens the author's member page, and reply sends the comment
 * out as an EventBus event. The item is expected to carry a comment with user info, since none of
 * these calls check for it.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.event.CommentHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import image.ImageLoader2;
import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * The item last bound; the click handlers route with it.
     */
    private ListContObject data;
    public ImageView ivPoint,ivUserPhoto,ivComment;
    public TextView tvQuestion,tvUserName,tvTime,tvReply;
    public ExpandTextView userAnswerContent;
    public LinearLayout commentLayout;
    public CommentViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        ivPoint = itemView.findViewById(R.id.iv_point);
        tvQuestion = itemView.findViewById(R.id.tv_question);
        ivUserPhoto = itemView.findViewById(R.id.iv_user_photo);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        userAnswerContent = itemView.findViewById(R.id.user_answer_content);
        TextView tvZk = itemView.findViewById(R.id.tv_zk);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivComment = itemView.findViewById(R.id.iv_comment);
        tvReply = itemView.findViewById(R.id.tv_reply);
        commentLayout = itemView.findViewById(R.id.ll_comment);
        commentLayout.setOnClickListener(this::onCommentLayoutClick);
        ivUserPhoto.setOnClickListener(this::onUserPhotoClick);
        tvReply.setOnClickListener(this::onReplyClick);
    }

    private void onReplyClick(View view) {
        CommentViewHolder.this.onReply(view);
    }
    public void bindData(ListContObject data, FragmentActivity mActivity) {
        this.data = data;
        // The comment icon is hidden on every bind.
        ivComment.setVisibility(View.GONE);
        tvQuestion.setText(StringUtils.isNull(data.getName()));
        tvTime.setText(StringUtils.isNull(data.getComment().getPubTime()));
        // The text width is the screen minus 40dp; a 1080px screen at density 3 gives 1080 − 120 =
        // 960.
        int widthPx = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        userAnswerContent.initWidth(widthPx);
        // The comment text is shown on one line by default.
        userAnswerContent.setMaxLines(1);
        userAnswerContent.setCloseText(StringUtils.isNull(data.getComment().getContent()));
        tvUserName.setText(StringUtils.isNull(data.getComment().getUserInfo().getSname()));
        ImageOptions option = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(data.getComment().getUserInfo().getPic(), ivUserPhoto, option);
        // Status "0" shows the dot, and any other value hides it while keeping its space. A null
        // status hides it too, because holders are reused.
        if (data.getStatus() != null) {
            if (TextUtils.equals(data.getStatus(), "0")) {
                ivPoint.setVisibility(View.VISIBLE);
            } else {
                ivPoint.setVisibility(View.INVISIBLE);
            }
        } else {
            ivPoint.setVisibility(View.INVISIBLE);
        }
    }

    private void onUserPhotoClick(View view) {
        CommentViewHolder.this.onUserClick(view);
    }
    public void onUserClick(View view) {
        RouterUtils.switchToMemberMainPage(this.data.getComment().getUserInfo().getUserId());
    }

    private void onCommentLayoutClick(View view) {
        CommentViewHolder.this.onCommentClick(view);
    }
    public void onCommentClick(View view) {
        RouterUtils.switchObject2AllPage(this.data);
    }

    /**
     * Copies the item's contId onto the comment itself before posting, so whoever receives the
     * CommentHolder knows which item the comment belongs to; the comment object is changed in
     * place.
     */
    public void onReply(View view) {
        this.data.getComment().setContId(this.data.getContId());
        EventBus.getDefault().post(new CommentHolder(this.data.getComment()));
    }

}

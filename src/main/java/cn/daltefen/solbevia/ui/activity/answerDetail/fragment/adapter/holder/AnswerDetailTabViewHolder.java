/*
 * Shows one answer card: the author's avatar and texts, a question folded to two lines with an
 * expand control, the time, the comment count, a praise control, and a nested reply list with a
 * read-more row. The constructor runs bindView once to find the views and wire the clicks.
 * bindItem sets the dividers and then calls bindData, which fills every view from a ListContObject
 * and stores the object, its id, its position and its next-comments URL. The click handlers read
 * those stored fields. Reply posts an UpdateContentEvent with the id, the avatar opens the
 * author's page, read-more hands nextUrl and position to the adapter callback, and expand restores
 * the full question.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.fragment.adapter.holder;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelTabCallback;
import app.util.TextLayoutUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.activity.answerDetail.holder.UserTopicDetailAskAnswerRecyclerCardItemAdapter;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;

import image.ImageLoader2;

import java.util.ArrayList;

import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;

public class AnswerDetailTabViewHolder extends RecyclerView.ViewHolder {

    public ImageView userIcon;

    public TextView userName;
    public TextView userJob;
    public TextView userTitle;
    public TextView askLabel;
    public TextView askContent;

    public ImageView commentIcon;
    public TextView expandMore;
    public TextView answerTime;

    public TextView followMoreLabel;

    public TextView commentNum;

    public RecyclerView contRecyclerView;

    public RelativeLayout newContentContainer;

    public TextView newContentTitle;

    public View dividerTop;

    public View dividerBottom;

    public PostPraiseView praiseView;

    public LinearLayout readMoreLayout;

    protected View headDesLayout;


    /**
     * Rebuilt on every bind over the comment list owned by the bound ListContObject, so comments
     * the adapter appends to that list show once the row is rebound.
     */
    private UserTopicDetailAskAnswerRecyclerCardItemAdapter replyAdapter;

    /**
     * Set by bindData; openMemberPage and loadMoreComments read it, so they depend on a bind
     * having happened.
     */
    private ListContObject contentObject;
    /**
     * Next comments page, copied from the comment info on bind and sent by loadMoreComments as the
     * address to load.
     */
    private String nextUrl = "";

    private String contId = "";

    /**
     * Adapter position from bindItem, sent along with nextUrl so the adapter knows which answer to
     * extend.
     */
    private int position = 0;

    private final ChannelTabCallback loadMoreListener;

    public AnswerDetailTabViewHolder(View itemView, ChannelTabCallback loadMoreListener) {
        super(itemView);
        // The click lambdas wired in bindView only run on user input, so assigning
        // loadMoreListener after this call is enough.
        this.bindView(itemView);
        this.loadMoreListener = loadMoreListener;
    }

    private void bindData(Context context, ListContObject contentObject, int pos) {
        this.contentObject = contentObject;
        this.contId = contentObject.getContId();
        this.position = pos;

        // getUserInfo() must be non-null for every bound object, because this line and the next
        // ones dereference it.
        loadHeadImage(userIcon, contentObject.getUserInfo().getPic());
        userTitle.setText(StringUtils.isNull(contentObject.getUserInfo().getName()));
        askLabel.setText(StringUtils.isNull(contentObject.getName()));

        newContentTitle.setText(R.string.member_answer_bu_chong);
        userName.setText(StringUtils.isNull(contentObject.getUserInfo().getName()));
        userJob.setText(StringUtils.isNull(contentObject.getUserInfo().getDesc()));
        // The untruncated question is stored on expandMore's tag so expandContent can restore it
        // after the pre-draw step below shortens askContent.
        expandMore.setTag(StringUtils.isNull(contentObject.getName()));
        askContent.setText(StringUtils.isNull(contentObject.getName()));
        // A three-line cap lets the layout report more than two lines, which is the test below for
        // whether to fold the text.
        askContent.setMaxLines(3);
        askContent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the folding runs once per bind rather than on every
                        // draw.
                        askContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (askContent.getLineCount() > 2) {
                            Layout layout = askContent.getLayout();
                            TextPaint pt = askContent.getPaint();
                            String fullText = askContent.getText().toString();
                            String ellipsizeEndText = (String) TextLayoutUtils.ellipsizeToLines(fullText, pt, 2, layout.getWidth());
                            // For example, if ellipsizeToLines returns "abcdefgh", the last two
                            // characters are dropped to give "abcdef...", and the view is then
                            // capped at two lines.
                            ellipsizeEndText = ellipsizeEndText.substring(0, ellipsizeEndText.length() - 2) + "...";
                            //设置文字
                            askContent.setText(ellipsizeEndText);
                            askContent.setMaxLines(2);
                            //设置展开的view
                            askContent.setVisibility(View.VISIBLE);
                            expandMore.setVisibility(View.VISIBLE);
                            askContent.refreshDrawableState();
                            expandMore.refreshDrawableState();

                        } else {
                            // INVISIBLE keeps the control's space in the layout while hiding it
                            // for questions that fit in two lines.
                            expandMore.setVisibility(View.INVISIBLE);
                            expandMore.refreshDrawableState();
                        }
                        return true;
                    }
                }
        );
        answerTime.setText(StringUtils.isNull(contentObject.getPubTime()));
        // The count and its icon appear only when ConfigChecks.isNotBlankNotZero accepts the
        // comment count; otherwise both are GONE.
        if (ConfigChecks.isNotBlankNotZero(contentObject.getCommentNum())) {
            commentNum.setText(StringUtils.isNull(contentObject.getCommentNum()));
            commentNum.setVisibility(View.VISIBLE);
            commentIcon.setVisibility(View.VISIBLE);
        } else {
            commentNum.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }
        //点赞
        praiseView.setListContObject(contentObject);
        praiseView.bind(
                contentObject.getContId(),
                contentObject.getPraised(),
                contentObject.getPraiseTimes(),
                ConfigChecks.isFlagOneN(contentObject.getClosePraise()),
                1, contentObject.getPraiseStyle());

        newContentContainer.setVisibility(View.VISIBLE);
        // The nested list neither scrolls on its own nor takes focus in touch mode, so scrolling
        // is left to the outer list.
        contRecyclerView.setFocusableInTouchMode(false);
        contRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        contRecyclerView.setLayoutManager(layoutManager);
        if (contentObject.getCommentInfo() != null) {
            String count = contentObject.getCommentInfo().getSurplusCount();
            if (TextUtils.isEmpty(count)) {
                readMoreLayout.setVisibility(View.GONE);
            } else {
                // For a count of "3", the row shows the read-more string followed by "(3)". A
                // count of "0", a negative value or an empty count hides the row.
                if (Integer.parseInt(count) > 0) {
                    readMoreLayout.setVisibility(View.VISIBLE);
                    followMoreLabel.setText(itemView.getContext().getResources().getString(R.string.member_answer_read_more) + "(" + count + ")");
                } else {
                    readMoreLayout.setVisibility(View.GONE);
                }
            }
            if (contentObject.getCommentInfo().getCommentList() != null) {
                replyAdapter = new UserTopicDetailAskAnswerRecyclerCardItemAdapter(itemView.getContext(), contentObject.getCommentInfo().getCommentList());
            } else {
                ArrayList<ListContObject> list = new ArrayList<>();
                replyAdapter = new UserTopicDetailAskAnswerRecyclerCardItemAdapter(itemView.getContext(), list);
                readMoreLayout.setVisibility(View.GONE);
            }
            this.nextUrl = contentObject.getCommentInfo().getNextUrl();
            contRecyclerView.setAdapter(replyAdapter);
        } else {
            // With no comment info, no reply adapter is set here, and loadMoreComments ignores
            // taps.
            readMoreLayout.setVisibility(View.GONE);
        }
    }

    private void onUserInfoClick(View v) {
        openMemberPage(v);
    }

    private void onLoadMoreClick(View v) {
        loadMoreComments(v);
    }

    private void onReplyClick(View v) {
        postReplyEvent(v);
    }

    private void onExpandClick(View v) {
        expandContent(v);
    }

    /**
     * icon_head_default is set as the placeholder on the head options before imageUrl is loaded
     * into imageView.
     */
    private void loadHeadImage(ImageView imageView, String imageUrl) {
        ImageOptions options = ImageLoader2.headOptions();
        options.placeholder(R.drawable.icon_head_default);
        ImageLoader2.getInstance().loadUrlWithOptions(imageUrl, imageView, options);
    }

    public void bindView(View itemView) {
        userIcon = itemView.findViewById(R.id.user_icon_head);
        userName = itemView.findViewById(R.id.user_icon_head_name);
        userJob = itemView.findViewById(R.id.user_icon_head_job);
        userTitle = itemView.findViewById(R.id.item_user_title);
        askLabel = itemView.findViewById(R.id.item_user_ask);
        ImageView userAnswerHead = itemView.findViewById(R.id.user_answer_head);
        ExpandTextView userAnswerContent = itemView.findViewById(R.id.user_answer_content);
        answerTime = itemView.findViewById(R.id.user_answer_time);
        commentIcon = itemView.findViewById(R.id.comment_icon);
        commentNum = itemView.findViewById(R.id.comment_num);

        praiseView = itemView.findViewById(R.id.post_praise);
        contRecyclerView = itemView.findViewById(R.id.cont_recycler_view);
        newContentContainer = itemView.findViewById(R.id.new_content_container);
        followMoreLabel = itemView.findViewById(R.id.label_follow_more_load);
        newContentTitle = itemView.findViewById(R.id.new_content_title);

        LinearLayout container = itemView.findViewById(R.id.layout_container);

        readMoreLayout = itemView.findViewById(R.id.ll_read_more);
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        askContent = itemView.findViewById(R.id.ask_content);
        expandMore = itemView.findViewById(R.id.expand_more);
        headDesLayout = itemView.findViewById(R.id.ll_head_des);

        // The avatar calls openMemberPage directly, while the other views go through the private
        // wrapper methods.
        userIcon.setOnClickListener(v -> openMemberPage(v));
        headDesLayout.setOnClickListener(v -> this.onUserInfoClick(v));
        followMoreLabel.setOnClickListener(v -> this.onLoadMoreClick(v));
        newContentTitle.setOnClickListener(v -> this.onReplyClick(v));
        expandMore.setOnClickListener(v->this.onExpandClick(v));
    }

    public void bindItem(Context mContext, ListContObject listContObject, int pos, boolean nextLineVisible, boolean topLineGone) {
        // A true nextLineVisible shows the bottom divider, and a true topLineGone hides the top
        // one. Both are set before the content is filled.
        dividerBottom.setVisibility(nextLineVisible ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(topLineGone ? View.GONE : View.VISIBLE);
        bindData(mContext, listContObject, pos);
    }

    /**
     * 回复评论事件
     *
     * @param v 事件源
     */
    public void postReplyEvent(View v) {
        // RepeatCallGuard is keyed on the view id, so rapid repeated taps on the same view are
        // dropped.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        UpdateContentEvent contEvent = new UpdateContentEvent(contId, "answer_reply_detail");
        EventBus.getDefault().post(contEvent);
    }

    /**
     * 打开个人主页
     *
     * @param v 事件源
     */
    public void openMemberPage(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // Opens the page of the author of the answer last bound to this holder.
        RouterUtils.switchToMemberMainPage(contentObject.getUserInfo().getUserId());

    }

    public void loadMoreComments(View v) {
        // Only answers with comment info send a request; the adapter's callback then also drops
        // empty URLs.
        if (contentObject.getCommentInfo() != null) {
            loadMoreListener.onTabChanged(this.nextUrl, this.position);
        }
    }

    public void expandContent(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // The tag holds the full question set in bindData. Lifting the line cap shows all of it,
        // and the expand control is hidden.
        String text = (String) v.getTag();
        expandMore.setVisibility(View.INVISIBLE);
        askContent.setText(text);
        askContent.setMaxLines(Integer.MAX_VALUE);
        askContent.refreshDrawableState();
    }
}

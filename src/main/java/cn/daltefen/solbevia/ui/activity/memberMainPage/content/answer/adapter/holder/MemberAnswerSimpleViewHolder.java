/*
 * Binds a simple answer card. It shows the question, the asker's name depending on isGovUser, and
 * the first answer's author, text, time, comment count and praise. It also shows a nested list of
 * that answer's comments with a read-more label. Once layout is done, a one-time pre-draw listener
 * cuts long answer text to two lines ending in "..." and shows an expand control. Taps send the
 * user through RouterUtils to the item, the reply dialog or the author's page. Read-more asks the
 * adapter's callback for the next comment page using the stored nextUrl and position. answer,
 * contId, nextUrl and position are set on every bind and read by the tap handlers.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder;

import app.channel.ChannelTabCallback;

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

import app.util.TextLayoutUtils;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.activity.answerDetail.holder.UserTopicDetailAskAnswerRecyclerCardItemAdapter;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;

import options.ImageOptions;
import image.ImageLoader2;
import util.throttle.RepeatCallGuard;

public class MemberAnswerSimpleViewHolder extends RecyclerView.ViewHolder {
    public ImageView userIconHead;
    public TextView userNameTv;
    public TextView jobTv;
    public TextView titleTv; // 昵称
    public TextView askTv; // 问题

    public TextView answerTimeTv; // 回答时间
    public ImageView commentIcon;
    public TextView commentNumTv; // 评论数

    public PostPraiseView praiseView; // 点赞

    public RecyclerView contRecyclerView;

    public RelativeLayout newContentContainer;
    public TextView followMoreLabel;
    public TextView newContentTitle;

    public LinearLayout layoutContainer;
    public LinearLayout readMoreLayout;
    public View dividerTop;//上分割线
    public View dividerBottom;
    public TextView askContentTv; // 问题内容
    public TextView expandMoreTv; // check all
    protected View headDesView;
    //最新内容
    private UserTopicDetailAskAnswerRecyclerCardItemAdapter answerAdapter;
    /**
     * The next comment page URL of the answer shown; it is empty when that answer has no comment
     * info.
     */
    private String nextUrl = "";
    private ListContObject listObject;
    private ListContObject answer;
    private String isGovUser;
    /**
     * Set only by the two-argument constructor, which MemberAnswerAdapter uses for type 21;
     * onReadMore calls it.
     */
    private ChannelTabCallback callback;
    private String contId = "";
    private int position = 0;

    /**
     * This constructor leaves callback unset.
     */
    public MemberAnswerSimpleViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public MemberAnswerSimpleViewHolder(View itemView, ChannelTabCallback callback) {
        super(itemView);
        bindView(itemView);
        this.callback = callback;
    }

    public void bindView(View view) {
        userIconHead = view.findViewById(R.id.user_icon_head);
        userNameTv = view.findViewById(R.id.user_icon_head_name);
        jobTv = view.findViewById(R.id.user_icon_head_job);

        titleTv = view.findViewById(R.id.item_user_title);
        askTv = view.findViewById(R.id.item_user_ask);

        ImageView headIv = view.findViewById(R.id.user_answer_head);
        ExpandTextView contentTv = view.findViewById(R.id.user_answer_content);
        answerTimeTv = view.findViewById(R.id.user_answer_time);
        commentIcon = view.findViewById(R.id.comment_icon);
        commentNumTv = view.findViewById(R.id.comment_num);
        praiseView = view.findViewById(R.id.post_praise);
        contRecyclerView = view.findViewById(R.id.cont_recycler_view);

        newContentContainer = view.findViewById(R.id.new_content_container);
        followMoreLabel = view.findViewById(R.id.label_follow_more_load);
        newContentTitle = view.findViewById(R.id.new_content_title);

        //点击布局
        layoutContainer = view.findViewById(R.id.layout_container);
        readMoreLayout = view.findViewById(R.id.ll_read_more);
        dividerTop = view.findViewById(R.id.divider_top);
        dividerBottom = view.findViewById(R.id.divider_bottom);

        askContentTv = view.findViewById(R.id.ask_content);
        expandMoreTv = view.findViewById(R.id.expand_more);
        headDesView = view.findViewById(R.id.ll_head_des);
        // The avatar and the name-and-description block both open the answer author's page.
        userIconHead.setOnClickListener(v -> onUserClick(v));
        headDesView.setOnClickListener(v -> onHeadDesClick(v));
        followMoreLabel.setOnClickListener(v -> onReadMoreClick(v));
        layoutContainer.setOnClickListener(v -> onContainerClick(v));
        newContentTitle.setOnClickListener(v -> onAnswerClick(v));
        expandMoreTv.setOnClickListener(v -> onExpandClick(v));
    }

    private void onHeadDesClick(View v) {
        onUserClick(v);
    }

    private void onReadMoreClick(View v) {
        onReadMore(v);
    }

    private void onContainerClick(View v) {
        onItemClick(v);
    }

    private void onAnswerClick(View v) {
        onReplyClick(v);
    }

    private void onExpandClick(View v) {
        onExpand(v);
    }

    public void onItemClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }

        RouterUtils.switchObject2AllPage(listObject);
    }

    /**
     * Unlike bindData, this leaves the dividers and isGovUser as the previous bind set them.
     */
    public void setData(Context context, ListContObject item, int position) {
        fillContent(context, item, position);
    }


    public void bindData(Context context, ListContObject item, int position, boolean isMarginPortrait, boolean isFirstCard, String isGovUser) {
        dividerBottom.setVisibility(isMarginPortrait ? View.VISIBLE : View.GONE);
        if (position == 0) {
            dividerTop.setVisibility(isFirstCard ? View.VISIBLE : View.GONE);
        } else {
            dividerTop.setVisibility(isFirstCard ? View.GONE : View.VISIBLE);
        }
        // Stored before fillContent because fillContent reads it to decide whether the title is
        // shown.
        this.isGovUser = isGovUser;
        fillContent(context, item, position);
    }

    private void fillContent(Context context, ListContObject item, int position) {
        listObject = item;
        this.position = position;
        if (ConfigChecks.isZeroStrict(isGovUser)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            // Assumes a non-null user info on the item whenever the title is shown.
            titleTv.setText(StringUtils.isNull(item.getUserInfo().getName()));
        }
        askTv.setText(StringUtils.isNull(item.getName()));
        newContentTitle.setText(R.string.member_answer_bu_chong);
        // A null answer list and an empty one are handled the same way: the read-more row is
        // hidden and the answer views are cleared.
        if (item.getAnswerList() == null) {
            readMoreLayout.setVisibility(View.GONE);
            clearAnswer();
            return;
        }
        int count = item.getAnswerList().size();
        if (count == 0) {
            readMoreLayout.setVisibility(View.GONE);
            clearAnswer();
            //无数据
            return;
        } else {
            // Only the first answer is shown, and its id and comment info drive the reply and
            // read-more actions.
            answer = item.getAnswerList().get(0);
            contId = answer.getContId();
            // Assumes the answer has non-null user info.
            loadAvatar(userIconHead, answer.getUserInfo().getPic());
            userNameTv.setText(StringUtils.isNull(answer.getUserInfo().getName()));
            jobTv.setText(StringUtils.isNull(answer.getUserInfo().getDesc()));
            // The full text is kept in the expand view's tag so onExpand can restore it after the
            // text is cut.
            expandMoreTv.setTag(StringUtils.isNull(answer.getName()));
            askContentTv.setText(StringUtils.isNull(answer.getName()));
            // Up to three lines are allowed first, so the pre-draw check can see text that runs
            // past two lines.
            askContentTv.setMaxLines(3);
            // The listener runs before the next draw, once a layout exists, and removes itself at
            // once so later draws do not cut the text again.
            askContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    askContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lines = askContentTv.getLineCount();
                    // Example: text that lays out in three lines is cut to two lines, loses its
                    // last two characters, gets "..." appended and shows the expand control; text
                    // of one or two lines is left as is.
                    if (lines > 2) {
                        //获取layout
                        Layout layout = askContentTv.getLayout();
                        //获取paint字体画笔
                        TextPaint paint = askContentTv.getPaint();
                        //获取前两行的字符串
                        String contentSub = (String) TextLayoutUtils.ellipsizeToLines(askContentTv.getText().toString(), paint, 2, layout.getWidth());
                        //去掉末尾两个字符
                        contentSub = contentSub.substring(0, contentSub.length() - 2);
                        //拼接省略号
                        String contentStr = contentSub + "...";

                        askContentTv.setText(contentStr);
                        //展示text
                        askContentTv.setMaxLines(2);
                        askContentTv.setVisibility(View.VISIBLE);
                        expandMoreTv.setVisibility(View.VISIBLE);
                        askContentTv.refreshDrawableState();
                        expandMoreTv.refreshDrawableState();
                    } else {
                        // INVISIBLE rather than GONE, so the control keeps its space in the
                        // layout.
                        expandMoreTv.setVisibility(View.INVISIBLE);
                        expandMoreTv.refreshDrawableState();
                    }
                    // Returning true lets this draw go ahead.
                    return true;
                }
            });

            answerTimeTv.setText(StringUtils.isNull(answer.getPubTime()));

            if (ConfigChecks.isNotBlankNotZero(answer.getCommentNum())) {
                commentNumTv.setVisibility(View.VISIBLE);
                commentIcon.setVisibility(View.VISIBLE);
                commentNumTv.setText(StringUtils.isNull(answer.getCommentNum()));
            } else {
                commentNumTv.setVisibility(View.GONE);
                commentIcon.setVisibility(View.GONE);
            }
            praiseView.setListContObject(answer);
            praiseView.bind(answer.getContId(), answer.getPraised(), answer.getPraiseTimes(), ConfigChecks.isFlagOneN(
                    answer.getClosePraise()), 1, answer.getPraiseStyle());

            //更多回复
            newContentContainer.setVisibility(View.VISIBLE);
            contRecyclerView.setFocusableInTouchMode(false);
            contRecyclerView.setNestedScrollingEnabled(false);
            // A new layout manager is set on every bind, along with a new nested adapter below.
            contRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            if (answer.getCommentInfo() != null) {

                String surplusCountStr = answer.getCommentInfo().getSurplusCount();
                // Read-more appears only when the surplus count parses to a value above 0; text
                // that is not a number makes parseInt throw NumberFormatException.
                if (TextUtils.isEmpty(surplusCountStr)) {
                    readMoreLayout.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(surplusCountStr) > 0) {
                        readMoreLayout.setVisibility(View.VISIBLE);
                        // Example: a surplus count of "5" gives the read-more string followed by
                        // "(5)".
                        String countStr = itemView.getContext().getResources().getString(R.string.member_answer_read_more) + "(" + answer.getCommentInfo().getSurplusCount() + ")";
                        followMoreLabel.setText(countStr);
                    } else {
                        readMoreLayout.setVisibility(View.GONE);
                    }
                }
                // The nested adapter wraps the answer's own comment list, which appendComments
                // extends in place, so a rebind after a page loads shows every comment so far.
                if (answer.getCommentInfo().getCommentList() != null) {
                    answerAdapter = new UserTopicDetailAskAnswerRecyclerCardItemAdapter(itemView.getContext(),
                            listObject.getAnswerList().get(0).getCommentInfo().getCommentList());
                } else {
                    ArrayList<ListContObject> list = new ArrayList<>();
                    answerAdapter = new UserTopicDetailAskAnswerRecyclerCardItemAdapter(itemView.getContext(), list);
                }
                // Read-more sends this URL, which is the value appendComments last stored on the
                // comment info.
                nextUrl = answer.getCommentInfo().getNextUrl();
                contRecyclerView.setAdapter(answerAdapter);
            } else {
                readMoreLayout.setVisibility(View.GONE);
                nextUrl = "";
                // With no comment info there is nothing to list, and the empty nextUrl stops the
                // adapter from issuing a request.
                contRecyclerView.setAdapter(null);
            }
        }
    }

    public void onReplyClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // contId belongs to the first answer of the last bind, and is empty after clearAnswer.
        RouterUtils.switchToAnswerDialogActivity(listObject, contId);
    }

    /**
     * 用户个人主页
     */
    public void onUserClick(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // answer is null after binding an item with no answers, so nothing opens.
        if (answer == null) {
            return;
        }
        //跳转到个人页
        RouterUtils.switchToMemberMainPage(answer.getUserInfo().getUserId());
    }

    public void onReadMore(View v) {


        // Both checks read the state from the last bind; a non-empty answer list means fillContent
        // set answer to its first entry.
        if (listObject.getAnswerList() == null || listObject.getAnswerList().size() == 0) {
            //无数据
            return;
        }
        if (answer.getCommentInfo() == null) {
            //无数据
            return;
        }
        // position is the adapter position from the last bind, and
        // MemberAnswerAdapter.appendComments later uses it as the index; the callback drops an
        // empty nextUrl.
        callback.onTabChanged(nextUrl, position);


    }

    /**
     * 加载头像
     */
    private void loadAvatar(ImageView imageView, String icon) {
        // Uses the shared head options with the default head image as the placeholder.
        ImageOptions options = ImageLoader2.headOptions();

        options.placeholder(R.drawable.icon_head_default);
        ImageLoader2.getInstance().loadUrlWithOptions(icon, imageView, options);
    }

    /**
     * Clears the answer views left over from a previous bind when the item has no answer.
     */
    private void clearAnswer() {
        // The asker title, the praise view and the read-more row are not changed here; the callers
        // hide read-more themselves.
        answer = null;
        contId = "";
        userIconHead.setImageResource(R.drawable.icon_head_default);
        userNameTv.setText("");
        jobTv.setText("");
        askContentTv.setText("");
        expandMoreTv.setVisibility(View.INVISIBLE);
        answerTimeTv.setText("");
        commentNumTv.setVisibility(View.GONE);
        commentIcon.setVisibility(View.GONE);
        newContentContainer.setVisibility(View.GONE);
    }


    /**
     * Tapping the expand control swaps the cut text for the full text saved in the tag and removes
     * the line limit.
     */
    public void onExpand(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // v is the expand view, whose tag fillContent set to the answer's full text.
        String fullText = (String) v.getTag();
        expandMoreTv.setVisibility(View.INVISIBLE);

        askContentTv.setText(fullText);
        askContentTv.setMaxLines(Integer.MAX_VALUE);
        askContentTv.refreshDrawableState();

    }

}
